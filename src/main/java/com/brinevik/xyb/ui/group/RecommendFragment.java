/*
 * Shows a paged list of posts, filtered by tag, and leaves the loading to the presenter, which
 * reports back through the success and failure callbacks. Pull-to-refresh, tab changes and
 * refreshData reset pageNo to 1 and set isRefresh, while load-more raises pageNo and clears
 * isRefresh. The callbacks read isRefresh to pick which spinner to stop and whether the rows
 * replace or extend the adapter. The tag tabs are rebuilt from a page's tags whenever the filter
 * is "all" (tagId -1), and selecting a tab sets tagId before page 1 is fetched again. Both back
 * routes post RefreshEntity(true) on the default EventBus before leaving.
 */
package com.brinevik.xyb.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.BannerListEntity;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.PostTagEntity;
import com.brinevik.xyb.entity.RefreshEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.adapter.RecommendAdapter;
import com.brinevik.xyb.ui.group.contract.RecommendContract;
import com.brinevik.xyb.ui.group.presenter.RecommendPresenter;
import com.brinevik.xyb.ui.login.LoginActivity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 推荐教学页面
 */
public class RecommendFragment extends BaseActivity<RecommendContract.Presenter> implements RecommendContract.View {
    private SwipeToLoadLayout swipeLayout;
    private ListView listView;
    private RecommendAdapter adapter;
    private TabLayout tabLayout;
    /**
     * -1 means no tag filter and matches the "全部" tab at position 0; any other value is the id of
     * a PostTagEntity from the last tag list.
     */
    private long tagId = -1;
    /**
     * Tag list from the latest non-empty page; a tab position p above 0 maps to index p - 1 here.
     */
    private List<PostTagEntity> postTagEntity;
    /**
     * 1-based number of the last requested page; only load-more raises it, and a failed load-more
     * lowers it again.
     */
    private int pageNo = 1;
    /**
     * True for a request that starts from page 1 (refresh or tab change), false for load-more; the
     * callbacks read it to choose the spinner to stop and to replace or append rows.
     */
    private boolean isRefresh = true;
    private ImageView img_setTop;
    private LinearLayout lay_setTop;

    /**
     * Tab selection calls this to fetch the first page for the current tagId, and it turns the
     * refresh spinner on by hand because no pull gesture started it.
     */
    public void refreshData() {
        isRefresh = true;
        pageNo = 1;
        presenter.postListRequest(pageNo, 1, tagId);
        swipeLayout.setRefreshing(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recommend);
        createPresenter(new RecommendPresenter(this));
        // A non-empty "province" extra asks the presenter for a dialog, which comes back through
        // showH5Dialog; with no extra nothing is requested.
        String province =getIntent().getStringExtra("province");
        if (!TextUtils.isEmpty(province)){
        presenter.getShowDialog(province);
        }
        titleBar.setTitleContent("图文教学");
        // Needs initView to have assigned swipeLayout already; this call only shows the spinner
        // and sends no request.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void initView() {
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);
        tabLayout = (TabLayout) findViewById(R.id.tablayout_main);
        lay_setTop = (LinearLayout) findViewById(R.id.lay_setTop);
        img_setTop = (ImageView) findViewById(R.id.img_setTop);
        adapter = new RecommendAdapter(this);
        listView.setAdapter(adapter);

        // The title-bar back button posts the same RefreshEntity(true) event as the hardware back
        // key in onKeyDown, then closes the screen.
        titleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RefreshEntity(true));

                finish();
            }
        });
        swipeLayout.setOnRefreshListener(refreshListener);
        swipeLayout.setOnLoadMoreListener(loadMoreListener);
        listView.setOnItemClickListener(itemClickListener);
        img_setTop.setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top bar appears once the first visible row index reaches 20 and
                // hides below that, e.g. index 19 hides it and index 20 shows it.
                if (firstVisibleItem >= 20) {
                    lay_setTop.setVisibility(View.VISIBLE);
                } else {
                    lay_setTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_setTop:
                // Jumps to the first row; the bar hides again once onScroll reports an index below
                // 20.
                listView.setSelectionAfterHeaderView();
                break;
        }
    }

    //刷新监听
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            isRefresh = true;
            pageNo = 1;
            presenter.postListRequest(pageNo, 1, tagId);
        }
    };

    //加载更多监听
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            isRefresh = false;
            pageNo++;
            presenter.postListRequest(pageNo, 1, tagId);
        }
    };

    //item点击监听
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // An empty session key counts as logged out, so the tap opens LoginActivity instead of
            // the post.
            if (TextUtils.isEmpty(XYBApplication.getInstance().getSessionKey())) {//未登录跳转登录
                //登录页面
                startActivity(new Intent(RecommendFragment.this, LoginActivity.class));
            } else {// 跳转详情页
                toPostDetail(adapter.getItem(position).getId());
            }
        }
    };

    @Override
    public void onPostListSuccess(PostListEntity entity) {
        // Stops only the spinner that matches the request kind, as isRefresh recorded it when the
        // request was sent.
        if (isRefresh) {
            swipeLayout.setRefreshing(false);
        } else {
            swipeLayout.setLoadingMore(false);
        }

        // On an empty or null page the spinner is already stopped; a refresh (a new tag) empties
        // the rows, but the tabs and the load-more state are left unchanged.
        if (entity == null || entity.getRows() == null || entity.getRows().isEmpty()) {
            if (isRefresh) {
                setAdapter(new ArrayList<PostEntity>());
            }
            return;
        }
        postTagEntity = entity.getTags();
        // With no tag filter the tabs are rebuilt from this page's tags. This runs on every
        // non-empty "all" page, load-more pages included, and selects tab 0 again.
        if (tagId == -1) {
            ViewDataMain();
        }
        setAdapter(entity.getRows());

        // Load-more stays on until the adapter holds as many rows as the server count. For
        // example, with a count of 45 and pages of 20, 20 and 5 rows, the third page brings the
        // total to 45 and turns it off.
        if (adapter.getData().size() == entity.getCount()) {
            swipeLayout.setLoadMoreEnabled(false);
        } else {
            swipeLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onPostListFailure(String message) {
        // A failed refresh leaves pageNo at 1; only the load-more branch has to step it back.
        if (isRefresh) {
            swipeLayout.setRefreshing(false);
        } else {
            swipeLayout.setLoadingMore(false);
            pageNo--; // 加载更多失败，页码退回
        }
        showToast(message);
    }

    /**
     * The banner, attention and generic failure callbacks of the contract have no work on this
     * screen and do nothing.
     */
    @Override
    public void onBannerSuccess(BannerListEntity entity) {

    }

    @Override
    public void onBannerFailure(String message) {

    }

    @Override
    public void onAttentionSuccess(int type, long authorId) {

    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void showH5Dialog(HttpDialogBean httpDialogBean) {
        mDialog.showH5Dialog(httpDialogBean);
    }

    /**
     * Replaces the rows on a refresh and appends them on load-more; initView already creates the
     * adapter, so the null branch only covers its absence.
     */
    private void setAdapter(List<PostEntity> rows) {
        if (adapter == null) {
            adapter = new RecommendAdapter(this);
            listView.setAdapter(adapter);
        }
        if (isRefresh) {
            adapter.setDataList(rows);
        } else {
            adapter.appendList(rows);
        }
    }

    private void toPostDetail(long postId) {
        Intent intent = new Intent(this, PostDetailActivity.class);
        intent.putExtra("post_id", postId);
        startActivity(intent);
    }

    private void ViewDataMain() {
        // The listener is detached while the tabs are rebuilt. Adding tabs selects the first one,
        // and with the listener attached that would fire onTabSelected and start a request.
        tabLayout.removeAllTabs();
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        for (int i = 0; i < postTagEntity.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(postTagEntity.get(i).getTagName()));
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // The first addTab already selected tab 0, so this select() only reports a reselect, which
        // is ignored, and no extra request is sent.
        recomputeMain(0);
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Position 0 is the "全部" tab, so positions shift by one into postTagEntity, e.g. tab 2
            // uses postTagEntity.get(1).
            if (tab.getPosition() > 0) {
                tagId = postTagEntity.get(tab.getPosition() - 1).getId();
            } else {
                tagId = -1;
            }
            refreshData();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private void recomputeMain(int position) {
        if (tabLayout.getTabAt(position) != null) {
            tabLayout.getTabAt(position).select();
        }
        // The offset is computed in dp and scaled by screen density into pixels. The scroll is
        // posted so it runs later on the UI thread rather than during the tab rebuild.
        final int width = (int) (getTablayoutOffsetWidth(position) * getResources().getDisplayMetrics().density);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.smoothScrollTo(width, 0);
            }
        });
    }

    //计算标签偏移量
    private int getTablayoutOffsetWidth(int position) {
        // Estimates a tab's dp offset as 14 per character of the preceding tag names plus 12 per
        // tab. For example, position 2 with tags "AB" and "CDE" gives 5 * 14 + 2 * 12 = 94, and
        // position 0 gives 0.
        String name = "";
        for (int i = 0; i < position; i++) {
            name = name + postTagEntity.get(i).getTagName();
        }
        return name.length() * 14 + position * 12;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key posts RefreshEntity(true) on the default EventBus, the same event as the
        // title-bar back button, before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new RefreshEntity(true));

            super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);

    }
}
