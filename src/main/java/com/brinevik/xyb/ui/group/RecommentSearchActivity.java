/*
 * Searches three kinds of content (videos, goods and articles) and shows one kind at a time in a
 * single RecyclerView. Each request sends the edit text, pageNo and mType to the presenter. Search
 * clicks, tab changes and pull-to-refresh reset pageNo to 1, and load-more raises it.
 * getDataSuccess replaces the adapter's rows on page 1 and appends them otherwise, and both
 * callbacks end in requestEnd, which uses pageNo to choose between finishing a refresh and
 * finishing a load-more. Tapping a result posts its bean on the default EventBus and closes the
 * screen.
 */
package com.brinevik.xyb.ui.group;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.adapter.RecommentSearchAdapter;
import com.brinevik.xyb.ui.group.contract.RecommentSearchContract;
import com.brinevik.xyb.ui.group.presenter.RecommentSearchPresenter;
import com.brinevik.xyb.ui.mall.bean.ArticleListBean;
import com.brinevik.xyb.ui.mall.bean.SeaechMallListBean;
import com.brinevik.xyb.ui.mall.bean.SearchListBean;
import com.brinevik.xyb.ui.mall.bean.VideoListBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明：搜索全部(回复，推荐)
 */
public class RecommentSearchActivity extends BaseActivity<RecommentSearchPresenter> implements RecommentSearchContract.View {
    private TabLayout tablayout;
    private SmartRefreshLayout loadLayout;
    private RecyclerView mRv;
    private LinearLayout lay_back;
    private RecommentSearchAdapter adapter;
    private EditText mEdit;
    /**
     * 1-based page of the last request; on page 1 the result list is replaced, on any higher page
     * it is appended to.
     */
    private int pageNo = 1;
    private ImageView imgSearch;
    /**
     * Content type sent to the presenter: 3 video, 1 goods, 2 article. It starts at 3 to match tab
     * 0, which getTabView styles as selected.
     */
    private int mType = 3;
    /**
     * Tab titles in tab order; positions 0, 1 and 2 map to mType 3, 1 and 2.
     */
    private String[] titles = {"视屏", "商品", "图文"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_recoment_layout);
        createPresenter(new RecommentSearchPresenter(this));
        // Needs initView to have bound mEdit already; the first request uses whatever text the
        // field holds, with pageNo 1 and type 3.
        presenter.requestData(mEdit.getText().toString(), pageNo, mType);
        // The tabs are built after this request and without calling getData, so the first load
        // comes only from the line above.
        ViewData();
    }

    @Override
    public void initView() {
        tablayout = (TabLayout) findViewById(R.id.mTabLayout);
        lay_back = (LinearLayout) findViewById(R.id.lay_back);
        loadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        mRv = (RecyclerView) findViewById(R.id.swipe_target1);
        mEdit = (EditText) findViewById(R.id.new_search_edit);
        imgSearch = (ImageView) findViewById(R.id.sousou);
    }

    @Override
    public void bindEvent() {
        lay_back.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        loadLayout.setOnRefreshListener(onRefreshListener);
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        adapter = new RecommentSearchAdapter(this);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);
        adapter.setOnItemClickListener(onClickListener);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_back:
                finish();
                break;
            case R.id.sousou:
                getData();
                break;
        }
    }
    //视屏 3 商品 1 图文 2
    private void ViewData() {
        // 设置模式
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        // The tabs are added before the listener is registered, so the automatic selection of the
        // first tab does not trigger a second request.
        setupTabIcons();
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Restyles the new tab, maps its position to mType and reloads page 1 with the
                // current search text, e.g. tab 1 sets mType 1 and requests goods.
                changeTabSelect(tab);
                switch (tab.getPosition()) {
                    case 0:
                        mType = 3;
                        break;
                    case 1:
                        mType = 1;
                        break;
                    case 2:
                        mType = 2;
                        break;
                    default:
                        break;
                }
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselecting only changes the styling; reselecting the current tab does nothing.
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 为每个Tab设置布局
     */
    private void setupTabIcons() {
        // All three tabs use custom views, which changeTabSelect and changeTabNormal later read
        // through getCustomView.
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(0)));
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(1)));
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(2)));
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Scrolls to the top and fetches page 1 again without the loading dialog; requestEnd
            // then calls finishRefresh because pageNo is 1.
            pageNo = 1;
            mRv.smoothScrollToPosition(0);
            presenter.requestData(mEdit.getText().toString(), pageNo, mType);
        }

    };
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            // The page is raised before the request is sent; onFailure lowers it again if the
            // request fails.
            pageNo++;
            presenter.requestData(mEdit.getText().toString(), pageNo, mType);
        }
    };
    private RecommentSearchAdapter.OnClickListener onClickListener = new RecommentSearchAdapter.OnClickListener() {
        @Override
        public void onClickReCommentMall(SeaechMallListBean entity) {
            // Each result kind is posted as its own bean type on the default EventBus, and the
            // screen closes right after.
            EventBus.getDefault().post(entity);
            finish();
        }

        @Override
        public void onClickReCommentVideo(VideoListBean entity) {
            EventBus.getDefault().post(entity);
            finish();

        }

        @Override
        public void onClickReCommentGraphic(ArticleListBean entity) {
            EventBus.getDefault().post(entity);
            finish();

        }
    };

    /**
     * 给Tab设置布局
     */
    public View getTabView(int position) {
        // Inflated without a parent. Position 0 gets the selected colour and a visible line
        // because the first tab starts selected; the other tabs get the normal colour and a hidden
        // line.
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab_recomment_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_txt);
        tv.setText(titles[position]);
        View line = view.findViewById(R.id.tab_vertical_line);
        if (position == 0) {
            tv.setTextColor(getResources().getColor(R.color.color_e51c23));
            line.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(getResources().getColor(R.color.content));
            line.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * 设置Tab未选中样式
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView tv = (TextView) view.findViewById(R.id.tab_txt);
        View line = view.findViewById(R.id.tab_vertical_line);
        tv.setTextColor(getResources().getColor(R.color.content));
        line.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置Tab选中样式
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView tv = (TextView) view.findViewById(R.id.tab_txt);
        View line = view.findViewById(R.id.tab_vertical_line);
        tv.setTextColor(getResources().getColor(R.color.color_e51c23));
        line.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDataSuccess(SearchListBean entity) {
        // Page 1 first hands mType to the adapter and clears it, so rows of the previous type are
        // dropped before the new list is set.
        if (pageNo == 1) {
            adapter.setmType(mType);
            adapter.cleanAll();
            switch (mType) {
                case 1:
                    adapter.setMallGoodsList(entity.getMallGoodsList().getList());
                    break;
                case 2:
                    adapter.setArticlePostList(entity.getArticlePostList().getList());
                    break;
                case 3:
                    adapter.setVideoPostList(entity.getVideoPostList().getList());
                    break;
                default:
                    break;
            }


        } else {
            // Later pages append to the list of the current type; an mType outside 1 to 3 adds
            // nothing.
            switch (mType) {
                case 1:
                    adapter.setMallGoodsListAdd(entity.getMallGoodsList().getList());
                    break;
                case 2:
                    adapter.setArticlePostListAdd(entity.getArticlePostList().getList());
                    break;
                case 3:
                    adapter.setVideoPostLisAdd(entity.getVideoPostList().getList());
                    break;
                default:
                    break;
            }
        }

        // Reached on every success, so the dialog and the matching spinner close even when no
        // branch matched.
        requestEnd();
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
        // requestEnd runs before pageNo is lowered so that it still sees the failed page. A failed
        // page 2 therefore calls finishLoadMore; lowering first would make pageNo 1 and call
        // finishRefresh instead.
        requestEnd();
        if (pageNo > 1) {
            pageNo--; // 加载更多失败，页码退回，再次上拉重新请求这一页
        }
    }

    /**
     * 请求结束关闭圈圈，结束刷新加载
     */
    private void requestEnd() {
        // The dismiss also runs when no loading dialog was shown, as after pull-to-refresh and
        // load-more.
        mDialog.dismissLoadingDialog();
        if (pageNo == 1) {
            loadLayout.finishRefresh();
        } else {
            loadLayout.finishLoadMore();
        }

    }

    /**
     * Starts a new search from the first page for the current text and mType, scrolls to the top
     * and shows the loading dialog that requestEnd later dismisses.
     */
    private void getData() {
        pageNo = 1;
        mRv.smoothScrollToPosition(0);

        showLoadingDialog();
        presenter.requestData(mEdit.getText().toString(), pageNo, mType);
    }
}
