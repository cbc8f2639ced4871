/*
 * Shows a paged list of rescue orders with pull-to-refresh and load-more, fed by
 * MyAgmentCurePresenter through the getListSuccess and onFailure callbacks. pageNo, group and
 * isShop are shared state: each request sends pageNo and group, and each reply reads pageNo to
 * decide whether to replace or append. For shop accounts, two tabs appear that set group and
 * isShop and reload from page 1. Tapping a row opens either the shop detail or the web detail for
 * that order, depending on isShop.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.adapter.MyAgmentCureAdapter;
import com.brinevik.xyb.ui.find.agentcure.contract.MyAgmentCureContract;
import com.brinevik.xyb.ui.find.agentcure.presenter.MyAgmentCurePresenter;
import com.brinevik.xyb.ui.find.bean.AgmentCureEntity;
import com.brinevik.xyb.ui.find.bean.AgmentCureListEntity;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyAgmentCureActivity extends BaseActivity<MyAgmentCurePresenter> implements MyAgmentCureContract.View {
    @BindView(R.id.swipe_target)
    ListView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout loadLayout;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.lay_setTop)
    LinearLayout lay_setTop;
    @BindView(R.id.img_setTop)
    ImageView img_setTop;
    private MyAgmentCureAdapter myAgmentCureAdapter;
    /**
     * 1 means the first page and is set by refresh and by the tab switch; any higher value means
     * the rows are being appended.
     */
    private int pageNo =1;
    private int type = 0; //myAgmentCure = 0; other_Agment = 1;
    /**
     * Starts at -1 until a tab is tapped and is sent to the presenter and adapter unchanged; tab 0
     * sets it to 2 and tab 1 sets it to 1.
     */
    private int group = -1;
    /**
     * Mirrors the adapter's rows so that a clicked row position can index an order; null until the
     * first successful load.
     */
    private List<AgmentCureEntity> entityList;
    private int isShop = 0; //isShop = 1{商户},isShop = 0{个人}
    /**
     * Stays true until the first reply marked as a shop, so the server's flag sets isShop only
     * once and later replies cannot undo a tab choice.
     */
    private boolean isOne = true;

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo =1;
            presenter.getListData(pageNo,group);
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page number goes up before the request; getListSuccess and refreshComplete read
            // pageNo to decide between replacing and appending, and onFailure takes it back.
            pageNo++;
            presenter.getListData(pageNo,group);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_myagmentcure);
        createPresenter(new MyAgmentCurePresenter(this));
        ButterKnife.bind(this);
        loadLayout.setRefreshing(true);
        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        // The adapter is created while group is still -1; getListSuccess passes the current group
        // to it after every load.
        myAgmentCureAdapter = new MyAgmentCureAdapter(this,group);
        listView.setAdapter(myAgmentCureAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isShop picks the screen: 1 opens the shop detail with only the order id, while
                // anything else opens the web detail with type 2 as well.
                if(isShop == 1){
                    Intent intent = new Intent();
                    intent.setClass(MyAgmentCureActivity.this,DetailShopAgmentCureActivity.class);
                    intent.putExtra("agmentcure_id",entityList.get(position).getOrderId());
                    MyAgmentCureActivity.this.startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(MyAgmentCureActivity.this,WebDetailAgmentCureActivity.class);
                    intent.putExtra("type",2);
                    intent.putExtra("agmentcure_id",entityList.get(position).getOrderId());
                    MyAgmentCureActivity.this.startActivity(intent);
                }


            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Shows the back-to-top control once row index 20 or higher is the first one
                // visible, so scrolling to row 20 shows it and row 19 hides it.
                if (firstVisibleItem >= 20) {
                    lay_setTop.setVisibility(View.VISIBLE);
                } else {
                    lay_setTop.setVisibility(View.GONE);
                }
            }
        });

        initTab();

    }

    @Override
    public void initView() {

        titleBar.setTitleContent(getIntent().getStringExtra("title"));
    }

    @Override
    public void bindEvent() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLayout.setRefreshing(true);
    }

    @Override
    public void onClick(View v) {
    }

    @OnClick({R.id.img_setTop})
    public void myOnclik(View view) {
        switch (view.getId()) {
            case R.id.img_setTop: {
                // Jumps back to the first row after any header views.
                listView.setSelectionAfterHeaderView();
            }
            break;
        }

    }


    @Override
    public void getListSuccess(AgmentCureListEntity entity) {
        List<AgmentCureEntity> list = entity.getList();
        // keep every loaded page so item positions match the adapter
        if (pageNo > 1 && entityList != null && list != null) {
            // A new list is built instead of adding to the old one, because on page 1 the same
            // list object was also handed to setDataList. Example: two pages of 10 give 20
            // entries, and position 15 maps to the sixth order of page 2.
            entityList = new ArrayList<>(entityList);
            entityList.addAll(list);
        } else {
            entityList = list;
        }
        // The tabs are shown or hidden on every reply, but the shop flag switches isShop to 1 only
        // on the first such reply.
        if(entity.getIsShop() == 1){
            if(isOne){
                isShop = 1;
                isOne = false;
            }
            mTabLayout.setVisibility(View.VISIBLE);
        }else{
            mTabLayout.setVisibility(View.GONE);
        }

        // Must run while pageNo still describes this reply, so that the matching spinner or footer
        // stops.
        refreshComplete();
        setAdapter(entity.getList());
        myAgmentCureAdapter.setGroup(group);
        // Load-more turns off once the adapter holds at least the server's total count: 20 rows of
        // 20 turns it off, while 10 rows of 25 keeps it on.
        if (myAgmentCureAdapter.getCount() >= entity.getCount()) {
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        refreshComplete();
        // A failed load-more steps back, so the next one asks for the same page again.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    /**
     * Used by the tab switch; the request is sent with the new group and the spinner is shown for
     * page 1.
     */
    public void refreshData() {
        pageNo = 1;
        presenter.getListData(pageNo, group);
        loadLayout.setRefreshing(true);
    }

    private void refreshComplete() {
        // Page 1 came from a refresh, so the top spinner stops; any later page came from
        // load-more, so the footer stops.
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    private void setAdapter(List<AgmentCureEntity> list) {
        // Page 1 replaces the adapter's rows and later pages are appended to them, matching how
        // entityList is built.
        if (pageNo == 1) {
            myAgmentCureAdapter.setDataList(list);
        } else {
            myAgmentCureAdapter.appendList(list);
        }
    }

    private void initTab() {
        // Tab order matters: index 0 becomes the tag that the tab listener maps to group 2, and
        // index 1 maps to group 1.
        mTabLayout.addTab(mTabLayout.newTab().setText("我的救治"));
        mTabLayout.addTab(mTabLayout.newTab().setText("他人救治"));
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            final TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            View mView = null;
            try {
                // the tab's own view is not exposed, so it is read by reflection (the field is "view" in support 28)
                Field declaredField = TabLayout.Tab.class.getDeclaredField("view");
                declaredField.setAccessible(true);
                mView = (View) declaredField.get(tabAt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the reflection fails, that tab gets no click listener, and tapping it reloads
            // nothing.
            if (mView != null) {
                // The tab index is stored as the tag and read back as type when the tab is tapped.
                mView.setTag(i);
                mView.setOnClickListener(mTabOnClickListener);
            }
        }
    }

    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only two tabs exist, so the tag is 0 or 1; any other value would leave group and
            // isShop unchanged but still reload.
            type = (int) v.getTag();
            switch (type){
                case 0:
                    group = 2;
                    // Tab 0 requests group 2 and makes rows open the shop detail; tab 1 requests
                    // group 1 and makes rows open the web detail.
                    isShop = 1;
                    break;
                case 1:
                    group = 1;
                    isShop = 0;
                    break;
            }
            refreshData();
        }
    };
}
