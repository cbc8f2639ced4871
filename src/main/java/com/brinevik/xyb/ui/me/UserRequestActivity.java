/*
 * Shows the posts of one user, whose id arrives in the user_id extra, with pull-to-refresh and
 * load-more paging. pageNo decides both which page postRequest asks for and how the result is
 * merged: page 1 replaces the list and later pages append to it. Load-more is turned off once the
 * adapter holds at least the total count the server reports. Tapping a row opens
 * PostDetailActivity for that post.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.me.adapter.MyHelpItemAdapter;
import com.brinevik.xyb.ui.me.contract.PostContract;
import com.brinevik.xyb.ui.me.presenter.PostPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

public class UserRequestActivity extends BaseActivity<PostPresenter> implements PostContract.View {
    public SwipeToLoadLayout loadLayout;
    public ListView listView;
    /**
     * A 1-based page counter. A value of 1 marks a refresh, and any larger value marks a
     * load-more.
     */
    public int pageNo = 1;
    private int dealType = 0;
    private MyHelpItemAdapter adapter;
    /**
     * -1 is kept when the intent has no user_id extra.
     */
    private long userId = -1;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_myrecruit);
        createPresenter(new PostPresenter(this));
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);
        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        userId = getIntent().getLongExtra("user_id", -1);
        title = getIntent().getStringExtra("title");
        titleBar.setTitleContent(title);
        loadLayout.setRefreshing(true);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {
    }

    private void postRequest() {
        // Sends the current pageNo together with userId; the result arrives in onSuccess or
        // onFailure.
        presenter.postListRequest(pageNo, -1, 1, userId);
    }

    /**
     * 刷新加载完成
     */
    public void refreshComplete() {
        // The indicator to stop depends on pageNo: the refresh indicator for page 1, the load-more
        // indicator otherwise.
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onSuccess(PostListEntity data) {
        refreshComplete();
        // The adapter is built on the first successful response, with the image width derived from
        // the screen width.
        if (adapter == null) {
            adapter = new MyHelpItemAdapter(this);
            int imgWidth = AppUtils.getPhotoWidth(this, getScreenWidth());
            adapter.setImageWidth(imgWidth);
            adapter.setScreenWidth(getScreenWidth());
            listView.setAdapter(adapter);
        }
        if (pageNo == 1) {
            adapter.setDataList(data.getRows());
        } else {
            adapter.appendList(data.getRows());
        }
        // For example, 20 rows held against a count of 25 keeps load-more on, and 25 of 25 turns
        // it off.
        if (adapter.getCount() >= data.getCount()) {
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onFailure(String msg) {
        refreshComplete();
        // Only the list request reports here; a failed load-more asks for the same page next time.
        if (pageNo > 1) {
            pageNo--;
        }
        showToast(msg);
    }


    /**
     * 下拉刷新和上拉加载监听
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh always restarts from the first page, which onSuccess then replaces rather
            // than appends.
            pageNo = 1;
            postRequest();
        }
    };
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // pageNo is raised before the request; onFailure lowers it again.
            pageNo++;
            postRequest();
        }
    };


    /**
     * ListView条目点击监听
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(UserRequestActivity.this, PostDetailActivity.class);
            // The clicked position indexes the adapter directly, and the post's id is passed on.
            intent.putExtra("post_id", adapter.getItem(position).getId());
            startActivity(intent);
        }
    };
}
