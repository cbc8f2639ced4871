/*
 * Shows a paged list of posts pending review, loaded through PostCheckPresenter and displayed by
 * PostCheckAdapter inside a SwipeToLoadLayout. pageNo is shared: refresh resets it to 1, load-more
 * increments it before requesting, and a failure steps it back. getListSuccess replaces the list
 * for page 1 and appends otherwise, stops load-more when the list reaches the server count, and
 * shows the empty view when the count is zero. An EventBus subscription, registered in onCreate
 * and removed in onDestroy, restarts loading from page 1 when the matching refresh event arrives.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.adapter.PostCheckAdapter;
import com.brinevik.xyb.ui.me.contract.PostCheckContract;
import com.brinevik.xyb.ui.me.presenter.PostCheckPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostCheckActivity extends BaseActivity<PostCheckPresenter> implements
        PostCheckContract.View{
    private SwipeToLoadLayout loadLayout;
    private RecyclerView mRecycle;
    private PostCheckAdapter mAdapter;
    private List<PostEntity> mLists;

    /**
     * The page most recently requested; it starts at 1 for the first load.
     */
    private int pageNo = 1;

    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycleview_layout);
        createPresenter(new PostCheckPresenter(this));
        // This registration is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        loadLayout.setOnRefreshListener(onRefreshListener);
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);

        // mLists is the list that getListSuccess fills before calling notifyDataSetChanged on the
        // adapter built from it.
        mLists = new ArrayList<>();

        // The listeners are set before this call, and no direct postListRequest is made here, so
        // the first load depends on this refresh reaching onRefreshListener.
        loadLayout.setRefreshing(true);

        mAdapter = new PostCheckAdapter(this,mLists);
        // Image width is derived from the screen width so the adapter can size post photos.
        int width = AppUtils.getPhotoWidth(this,getScreenWidth());
        mAdapter.setImageWidth(width);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycle.setLayoutManager(manager);
        mRecycle.setAdapter(mAdapter);
    }

    @Override
    public void initView() {
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mRecycle = (RecyclerView) findViewById(R.id.swipe_target);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void getListSuccess(PostListEntity result) {
        if (result == null){
            return;
        }

        isShow = false;
        // Page 1 replaces the list, so a refresh does not keep stale posts.
        if (pageNo == 1){
            mLists.clear();
        }
        mLists.addAll(result.getList());
        // With a count of 25 and pages of 10, the list reaches 25 after page 3, so loading more
        // stops there.
        if (mLists.size() == result.getCount()){
            loadLayout.setLoadingMore(false);
        }

        // A zero total count switches the adapter to its empty view.
        if (result.getCount() == 0){
            mAdapter.setShowNull(true);
        }else {
            mAdapter.setShowNull(false);
        }
        mAdapter.notifyDataSetChanged();
        refreshComplete();
    }

    @Override
    public void onFailure(String message) {
        refreshComplete();
        // A failed load-more steps its page back, so the next load-more asks for it again.
        if (pageNo > 1){
            pageNo--;
        }
        showToast(message);
    }

    /**
     * 刷新
     */
    public void refreshData() {
        // Resetting to page 1 before setRefreshing makes the refresh listener request the first
        // page.
        pageNo = 1;
        loadLayout.setRefreshing(true);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 刷新完成
     */
    private void refreshComplete(){
        // Page 1 means a refresh was running, so the refresh indicator stops; any other page stops
        // the load-more indicator.
        if (pageNo == 1){
            loadLayout.setRefreshing(false);
        }else {
            loadLayout.setLoadingMore(false);
        }
    }

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page number moves forward before the request, and onFailure moves it back if
            // the request fails.
            pageNo ++;
            presenter.postListRequest(pageNo);
        }
    };

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            presenter.postListRequest(pageNo);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(ResultEntity entity){
        // Only an event whose text matches exactly triggers the refresh; any other ResultEntity is
        // ignored.
        if ("刷新未审核帖子".equals(entity.getRefrsh())){
            refreshData();
        }
    }
}
