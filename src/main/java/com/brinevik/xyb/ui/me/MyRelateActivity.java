/*
 * Base for the lists of the user's recruit, idle and transfer posts; a subclass supplies
 * relateType, and the title, adapter, edit screen, share dialog and share image all branch on it.
 * MyRelatePresenter loads pages for a given page, type and user: page 1 replaces the rows, later
 * pages append, and load-more stays on while fewer rows are shown than the total. Row buttons come
 * back through the OnTachLisener callbacks to refresh, edit, share or change shelf state. A
 * successful action, or any return to this screen, restarts refreshing, which reloads page 1.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.adapter.EquipmentTransferAdapter;
import com.brinevik.xyb.ui.find.adapter.RecruitAdapter;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferListEntity;
import com.brinevik.xyb.ui.find.recruit.PostRecruitActivity;
import com.brinevik.xyb.ui.find.recruit.RelateDetailActivity;
import com.brinevik.xyb.ui.find.recruit.SendIdleActivity;
import com.brinevik.xyb.ui.me.contract.MyRelateContract;
import com.brinevik.xyb.ui.me.presenter.MyRelatePresenter;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.widget.dialog.DialogToShare;

/**
 * 我发布的招聘/闲置/转让(子类给出 relateType：1 招聘 2 闲置 3 转让)：extras user_id、title(推送打开时没有，用当前用户与默认标题)；
 * 刷新、编辑、分享、上下架；从编辑等页面回来时重新加载
 */
public abstract class MyRelateActivity extends BaseActivity<MyRelatePresenter> implements MyRelateContract.View, RecruitAdapter.OnTachLisener {
    private SwipeToLoadLayout loadLayout;
    private ListView listView;
    /**
     * Typed as the base adapter so both RecruitAdapter and EquipmentTransferAdapter fit; rows are
     * EquipmentTransferEntity either way.
     */
    private BaseListAdapter<EquipmentTransferEntity> adapter;
    private int pageNo = 1;
    private long userId;

    /**
     * Must return 1, 2 or 3, because onClikShare indexes a three-image array with relateType() -
     * 1.
     */
    protected abstract int relateType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_relate);
        createPresenter(new MyRelatePresenter(this));
        // Falls back to the logged-in user when the intent has no user_id.
        userId = getIntent().getLongExtra("user_id", XYBApplication.getInstance().getLoginUserId());
        String title = getIntent().getStringExtra("title");
        // An explicit title wins; otherwise 1 gives the recruit title, 2 the idle title and any
        // other value the transfer title.
        titleBar.setTitleContent(title != null ? title : relateType() == 1 ? "我的招聘" : relateType() == 2 ? "我的闲置" : "我的转让");
        if (relateType() == 1) {
            adapter = new RecruitAdapter(this, this, 2, true);
        } else {
            //转让用 2、3 以外的类型：显示面积、价格按万，并有操作栏
            EquipmentTransferAdapter transferAdapter = new EquipmentTransferAdapter(this, relateType() == 2 ? 2 : 4, true);
            transferAdapter.setOnTachLisener(this);
            adapter = transferAdapter;
        }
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
                presenter.getListData(pageNo, relateType(), userId);
            }
        });
        loadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNo++;
                presenter.getListData(pageNo, relateType(), userId);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen gets the relate type and the tapped row's id.
                startActivity(new Intent(MyRelateActivity.this, RelateDetailActivity.class)
                        .putExtra("type", relateType()).putExtra("relateId", adapter.getItem(position).getId()));
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the edit or detail screens reloads page 1, so changes show.
        loadLayout.setRefreshing(true);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onListSuccess(EquipmentTransferListEntity data) {
        // Both spinners are stopped because either kind of load may have been running.
        loadLayout.setRefreshing(false);
        loadLayout.setLoadingMore(false);
        if (pageNo == 1) {
            adapter.setDataList(data.getRows());
        } else {
            adapter.appendList(data.getRows());
        }
        loadLayout.setLoadMoreEnabled(adapter.getCount() < data.getCount());
    }

    @Override
    public void onActionSuccess(String msg) {
        showToast(msg);
        loadLayout.setRefreshing(true);
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        // Action failures come here too; only a failed load-more steps its page back.
        if (loadLayout.isLoadingMore()) {
            pageNo--;
        }
        // The spinners stop only after isLoadingMore is read above; stopping them first would hide
        // a failed load-more and leave pageNo on the failed page.
        loadLayout.setRefreshing(false);
        loadLayout.setLoadingMore(false);
    }

    @Override
    public void onClikRefrsh(int position) {
        presenter.refresh(adapter.getItem(position).getId());
    }

    @Override
    public void onClikEdit(int position) {
        // Recruit rows open the recruit editor, and idle and transfer rows open the idle editor,
        // each with the row entity as the data extra.
        startActivity(new Intent(this, relateType() == 1 ? PostRecruitActivity.class : SendIdleActivity.class)
                .putExtra("data", adapter.getItem(position)));
    }

    @Override
    public void onClikShare(int position) {
        //DialogToShare 的类型：1 转让 2 闲置 3 招聘
        int[] images = {R.drawable.recruitment_ok, R.drawable.idle, R.drawable.thetransfer};
        // 4 - relateType maps 1, 2 and 3 to dialog types 3, 2 and 1, and images[relateType - 1]
        // picks recruitment_ok, idle or thetransfer.
        new DialogToShare(4 - relateType(), this, this, images[relateType() - 1], adapter.getItem(position)).showAlertDialogTishi(0);
    }

    @Override
    public void onClikUp(int position) {
        EquipmentTransferEntity entity = adapter.getItem(position);
        // State 2 is sent back as 1 and any other state as 2, so each tap flips between the two.
        presenter.updateState(entity.getId(), entity.getState() == 2 ? 1 : 2);
    }
}
