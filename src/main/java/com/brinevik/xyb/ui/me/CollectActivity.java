/*
 * Shows the user's collected posts as a paged list with pull-to-refresh and load-more, and lets
 * the user select entries and remove them from the collection. Refresh and load-more listeners set
 * pageNo and ask the presenter for that page; the presenter answers through onCollectListSuccess
 * or onFailure. Both callbacks read the shared pageNo to decide whether rows replace or extend the
 * list and which loading indicator to stop. Tapping the title bar's right text toggles edit mode,
 * which shows the delete bar; a successful delete re-enters the refresh state.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.group.VideoDetailActivity;
import com.brinevik.xyb.ui.me.adapter.CollectItemAdapter;
import com.brinevik.xyb.ui.me.adapter.PostPraiseItemAdapter;
import com.brinevik.xyb.ui.me.contract.CollectContract;
import com.brinevik.xyb.ui.me.presenter.CollectPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

public class CollectActivity extends BaseActivity<CollectPresenter> implements CollectContract.View {

    private SwipeToLoadLayout swipeToLoadLayout;
    private ListView listView;
    private CollectItemAdapter adapter;
    private RelativeLayout delLayout;
    private ImageView chooseImg;
    private Button delBtn;

    /**
     * One-based page of the latest list request; 1 marks a refresh, higher values a load-more.
     */
    private int pageNo = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        createPresenter(new CollectPresenter(this));
        // swipeToLoadLayout must already be assigned by initView at this point, otherwise this
        // call throws NullPointerException.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void initView() {
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);
        delLayout = (RelativeLayout) findViewById(R.id.del_layout);
        chooseImg = (ImageView) findViewById(R.id.choose_all_img);
        delBtn = (Button) findViewById(R.id.del_btn);
        swipeToLoadLayout.setOnRefreshListener(refreshListener);
        swipeToLoadLayout.setOnLoadMoreListener(loadMoreListener);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void bindEvent() {
        titleBar.setRightTextOnClickListener(this);
        chooseImg.setOnClickListener(this);
        delBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.right_text) {
            edit();
        } else if(view.getId() == R.id.choose_all_img) {
            // Acts as a toggle: if every item is chosen, all are cleared, otherwise all are
            // chosen. With three items and two chosen, checkAll ends false, so all three become
            // chosen and the icon shows selected.
            boolean checkAll = true;
            for(PostEntity entity : adapter.getData()) {
                if(!entity.isChoose()) {
                    checkAll = false;
                    break;
                }
            }
            for(PostEntity entity : adapter.getData()) {
                entity.setChoose(!checkAll);
            }
            adapter.notifyDataSetChanged();
            chooseImg.setImageResource(checkAll?R.drawable.notselected:R.drawable.selected);
        } else if(view.getId() == R.id.del_btn) {
            // Joins the getIsFav values of chosen items with commas, e.g. "12,15"; with nothing
            // chosen the presenter receives an empty string.
            StringBuilder idStr = new StringBuilder();
            for(PostEntity entity : adapter.getData()) {
                if(entity.isChoose()) {
                    if(idStr.toString().length() > 0) idStr.append(",");
                    idStr.append(entity.getIsFav());
                }
            }
            presenter.cancelCollectRequest(idStr.toString());
        }
    }

    @Override
    public void onCollectListSuccess(PostListEntity entity) {
        refreshComplete();
        // The adapter is created on the first successful load. Thumbnails share the screen width
        // minus 100dp in three columns, e.g. (1080 - 300) / 3 = 260px on a 1080px screen at
        // density 3.
        if (adapter == null) {
            adapter = new CollectItemAdapter(this);
            int imageWidth = (getScreenWidth() - AppUtils.dip2px(this, 100)) / 3;
            adapter.setImageWidth(imageWidth);
            adapter.setListener(changeListener);
            listView.setAdapter(adapter);
        }
        // Page 1 replaces the rows; later pages are appended after the rows already shown.
        if(pageNo == 1)
            adapter.setDataList(entity.getRows());
        else
            adapter.appendList(entity.getRows());
        // Load-more stays enabled only while fewer rows are shown than the server's total count,
        // e.g. 20 of 45 keeps it on and 45 of 45 turns it off.
        if (adapter.getCount() >= entity.getCount()) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onCancelCollectSuccess() {
        // Deleted entries leave the screen by entering the refresh state, the same path onCreate
        // uses for the first load.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onFailure(String errorMessage) {
        // Delete failures come here too; only a failed load-more steps its page back.
        boolean loadMoreFailed = swipeToLoadLayout.isLoadingMore();
        // refreshComplete reads pageNo before the decrement below, so a failed page 3 stops the
        // load-more indicator and only then steps back to page 2.
        refreshComplete();
        if(loadMoreFailed)
            pageNo--;
        showToast(errorMessage);
    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh() {
            pageNo = 1;
            presenter.collectListRequest(pageNo);
        }

    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // The counter is bumped before the request and rolled back in onFailure, so a failed
            // load-more asks for the same page on the next attempt.
            pageNo++;
            presenter.collectListRequest(pageNo);
        }

    };

    /**
     * Keeps the select-all icon in step after a single item's choice changes; it scans every item
     * without stopping early, and an empty list counts as all chosen.
     */
    private PostPraiseItemAdapter.OnChooseChangeListener changeListener = new PostPraiseItemAdapter.OnChooseChangeListener() {
        @Override
        public void onChange() {
            boolean checkAll = true;
            for(PostEntity entity : adapter.getData()) {
                if(!entity.isChoose()) {
                    checkAll = false;
                }
            }
            chooseImg.setImageResource(checkAll ? R.drawable.selected : R.drawable.notselected);
        }
    };

    /**
     * pageNo tells which indicator is running: 1 means the refresh spinner, anything higher the
     * load-more footer.
     */
    private void refreshComplete() {
        if(pageNo == 1)
            swipeToLoadLayout.setRefreshing(false);
        else
            swipeToLoadLayout.setLoadingMore(false);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            System.out.println("........getPostType........"+adapter.getItem(position).getPostType());
            System.out.println("........getType........"+ adapter.getItem(position).getType());
            // Video posts open the video detail screen, everything else the post detail screen
            if(adapter.getItem(position).getPostType() == 2 && adapter.getItem(position).getType() == 3) {
                Intent intent = new Intent(CollectActivity.this, VideoDetailActivity.class);
                intent.putExtra("post_id", adapter.getItem(position).getId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(CollectActivity.this, PostDetailActivity.class);
                intent.putExtra("post_id", adapter.getItem(position).getId());
                startActivity(intent);
            }
        }
    };

    /**
     * Does nothing until the first page has created the adapter. All choices are cleared before
     * edit mode flips, so entering or leaving edit mode starts with nothing selected. The delete
     * bar and the title text then follow the new edit state.
     */
    public void edit(){
        if(adapter == null) return;
        if(adapter.getData() != null) {
            for (PostEntity entity : adapter.getData()) {
                entity.setChoose(false);
            }
        }
        adapter.setEdit(!adapter.getEdit());
        chooseImg.setImageResource(R.drawable.notselected);
        delLayout.setVisibility(adapter.getEdit() ? View.VISIBLE : View.GONE);
        titleBar.setRightTextContent(adapter.getEdit() ? R.string.complete : R.string.edit);
    }

}
