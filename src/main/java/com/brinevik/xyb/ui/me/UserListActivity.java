/*
 * Lists users of one kind, chosen by the type extra, for a given user, a page at a time through
 * UserListPresenter. Refresh resets pageNo to 1 and load-more increments it; page 1 replaces the
 * rows, later pages append, and a failed load-more steps the page back. Each row's follow button
 * goes through onAttentionClick, which follows or unfollows depending on favId. onAttentionSuccess
 * then stores the new favId, so the row flips.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.me.adapter.UserListAdapter;
import com.brinevik.xyb.ui.me.contract.UserListContract;
import com.brinevik.xyb.ui.me.presenter.UserListPresenter;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 用户列表：extras type(0/2 关注的人，1/3 粉丝，4 点赞的人，6 打赏的人；见 UserListPresenter)、title、user_id；
 * 每行可关注或取消关注
 */
public class UserListActivity extends BaseActivity<UserListPresenter> implements UserListContract.View,
        UserListAdapter.OnAttentionClickListener {
    private SwipeToLoadLayout loadLayout;
    private ListView listView;
    private UserListAdapter adapter;
    private int pageNo = 1;
    private int type;
    private long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_myrecruit);
        createPresenter(new UserListPresenter(this));
        // A missing type reads as 0.
        type = getIntent().getIntExtra("type", 0);
        // Falls back to the logged-in user when the intent has no user_id.
        userId = getIntent().getLongExtra("user_id", XYBApplication.getInstance().getLoginUserId());
        titleBar.setTitleContent(getIntent().getStringExtra("title"));
        adapter = new UserListAdapter(this, this);
        listView.setAdapter(adapter);
        // Turns on refreshing; the page-1 request comes from the refresh listener set in
        // bindEvent.
        loadLayout.setRefreshing(true);
    }

    @Override
    public void initView() {
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);
    }

    @Override
    public void bindEvent() {
        loadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                presenter.userListRequest(type, userId, pageNo);
            }
        });
        loadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNo++;
                presenter.userListRequest(type, userId, pageNo);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onAttentionClick(int position) {
        UserListEntity.UserEntity entity = adapter.getItem(position);
        // A favId of 0 means the user is not followed, so the code follows by their user id;
        // otherwise it cancels by the follow record id.
        if (entity.getFavId() == 0) {
            presenter.addAttentionRequest(position, entity.getUserId());
        } else {
            presenter.cancelAttentionRequest(position, entity.getFavId());
        }
    }

    @Override
    public void onUserListSuccess(UserListEntity entity) {
        refreshComplete();
        if (pageNo == 1) {
            adapter.setDataList(entity.getRows());
        } else {
            adapter.appendList(entity.getRows());
        }
        // Load-more stays on while fewer rows are shown than the server total.
        loadLayout.setLoadMoreEnabled(adapter.getCount() < entity.getCount());
    }

    /**
     * @param result 新的关注记录 id，取消关注时为 0
     */
    @Override
    public void onAttentionSuccess(int position, long result) {
        // Storing the result flips the next tap: it is 0 after unfollowing and a record id such as
        // 57 after following.
        adapter.getItem(position).setFavId(result);
        adapter.notifyDataSetChanged();
        showToast(result == 0 ? "已取消关注" : "关注成功");
    }

    @Override
    public void onFailure(String msg) {
        // Follow failures come here too; only a failed load-more steps its page back, so the next
        // load-more asks for the same page.
        boolean loadMoreFailed = loadLayout.isLoadingMore();
        // refreshComplete still sees the failed page; for example, page 4 stops the load-more
        // spinner, and only then does pageNo drop to 3.
        refreshComplete();
        if (loadMoreFailed) {
            pageNo--;
        }
        showToast(msg);
    }

    private void refreshComplete() {
        // Page 1 means refresh was running; any later page means load-more was running.
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }
}
