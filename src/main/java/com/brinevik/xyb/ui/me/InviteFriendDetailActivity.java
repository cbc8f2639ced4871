/*
 * Lists the people the user has invited, paged through InviteDetailPresenter inside a
 * SwipeToLoadLayout. It can also send a reminder to one of them and show the invite rules in a
 * dialog. pageNo is shared by the listeners and callbacks: page 1 clears mLists before adding
 * results, and later pages append to it. Because mLists is the list given to the adapter,
 * notifyDataSetChanged then shows it. isShow is set while refreshData's request is pending, so
 * onRefresh does not send a second request during that time. onFailure takes every presenter
 * failure and rolls pageNo back only when a load-more was running.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.InviteDataEntity;
import com.brinevik.xyb.entity.InviteListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RuleEntity;
import com.brinevik.xyb.entity.RuleListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.electronicbill.bean.ElectronicBillBean;
import com.brinevik.xyb.ui.me.adapter.InviteDetailAdapter;
import com.brinevik.xyb.ui.me.contract.InviteDetailContract;
import com.brinevik.xyb.ui.me.presenter.InviteDetailPresenter;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

/*
 * 邀请好友明细
 * */
public class InviteFriendDetailActivity extends BaseActivity<InviteDetailPresenter> implements InviteDetailContract.View {

    @BindView(R.id.txt_inviteNum)
    TextView txt_inviteNum;//共邀请人数
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout loadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView listView;

    /**
     * The page last requested; refreshComplete uses it to decide which indicator to stop.
     */
    private int pageNo = 1;
    /**
     * True from refreshData until OnSuccess or onFailure. While set, onRefresh sends nothing.
     */
    private boolean isShow = false;
    private LinearLayoutManager linearLayoutManager;

    private InviteDetailAdapter adapter;
    /**
     * The same list object the adapter was built with. It is changed in place and never replaced,
     * so the adapter keeps seeing it.
     */
    private List<InviteDataEntity> mLists;
    /**
     * Empty until OnInviteRuleSuccess replaces it, so an early tap on the rules button shows an
     * empty list.
     */
    private ArrayList<RuleEntity> rule_list;
    /**
     * Sent only with the rule request, and it stays 1.
     */
    private int type = 1;

    @Override
    public void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_detail_layout);
        createPresenter(new InviteDetailPresenter(this));
        // Binding must come before loadLayout and the other annotated views are used below.
        ButterKnife.bind(this);
        rule_list = new ArrayList<>();
        presenter.getInviteRule(type);
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        loadLayout.setOnRefreshListener(onRefreshListener);
        // mLists and adapter are created after this request is sent. OnSuccess needs both, so it
        // relies on the reply arriving after these lines have run.
        refreshData();

        mLists = new ArrayList<>();
        adapter = new InviteDetailAdapter(this, mLists);
        linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new InviteDetailAdapter.OnItemClickListener() {
            @Override
            public void itemClick(String key, ElectronicBillBean value, int position) {

            }
            @Override
            public void sendRemind(String phone, int position) {
                // The row position travels with the request so that OnSendSuccess can mark the
                // same row.
                presenter.sendRemind(phone, position);
            }
        });
    }

    @Override
    public void bindEvent() {
    }

    /**
     * 刷新
     */
    public void refreshData() {
        // isShow is set before setRefreshing(true). If the layout reports that refresh to
        // onRefresh, no second request goes out.
        isShow = true;
        pageNo = 1;
        presenter.getDataList(pageNo);
        loadLayout.setRefreshing(true);
    }

    /**
     * Ends the indicator matching pageNo: page 1 counts as a refresh, and any later page as a
     * load-more.
     */
    private void refreshComplete() {
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    @OnClick({R.id.right_text})
    public void onMyClik(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                // Opens the rules dialog with whatever rule_list holds at that moment.
                mDialog.showInviteDialog(false, rule_list);
                break;
        }
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
        // Rule and reminder failures come here too; only a failed load-more steps its page back.
        boolean loadMoreFailed = loadLayout.isLoadingMore();
        refreshComplete();
        if (loadMoreFailed) pageNo--;
        isShow = false;
    }

    @Override
    public void OnSuccess(InviteListEntity entity) {
        // A null reply leaves the list and both indicators unchanged.
        if(entity == null) return;
        isShow = false;
        // Only the first page replaces the list; every later page is appended to it.
        if (pageNo == 1) mLists.clear();
        mLists.addAll(entity.getList());
        // When the loaded size reaches the server's count, the load-more indicator is stopped
        // here. For example, 20 items with a count of 20 stop it.
        if (mLists.size() == entity.getCount()) loadLayout.setLoadingMore(false);
        // A total count of 0 makes the adapter show its empty-state view instead of rows.
        if (entity.getCount() == 0) {
            adapter.setShowNull(true);
        } else {
            adapter.setShowNull(false);
        }
        adapter.notifyDataSetChanged();
        // The text shows how many entries are loaded so far, not the server's total count.
        txt_inviteNum.setText("共邀请" + mLists.size() + "位");

        refreshComplete();
    }


    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // This skips the request while refreshData's own request is still pending.
            if (!isShow) {
                pageNo = 1;
                presenter.getDataList(pageNo);
            }
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // pageNo is incremented before the request and rolled back in onFailure.
            pageNo++;
            presenter.getDataList(pageNo);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void OnSendSuccess(ResultEntity resultEntity, int position) {
        // Marks the reminder as sent on the row at the position that was passed to sendRemind.
        adapter.setSendRemind(position);
    }

    @Override
    public void OnInviteRuleSuccess(RuleListEntity entity) {
        // Replaces the empty placeholder list with the rules the server returned.
        rule_list = entity.getList();
    }

}
