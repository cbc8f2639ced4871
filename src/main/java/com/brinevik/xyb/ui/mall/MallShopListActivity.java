/*
 * Lists one brand's goods in a two-column grid with pull-to-refresh and load-more. A sort choice
 * in the adapter header sets order and starts a refresh. Refresh resets pageNo to 1 and load-more
 * increments it, and both request that page with the current order and typeId. getDataSuccess
 * replaces the list on page 1 and appends on later pages. onFailure steps pageNo back so a failed
 * page does not advance it.
 */
package com.brinevik.xyb.ui.mall;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.mall.adapter.MallShopListAdapter;
import com.brinevik.xyb.ui.mall.bean.MallBean;
import com.brinevik.xyb.ui.mall.bean.MallListBean;
import com.brinevik.xyb.ui.mall.bean.MallListType;
import com.brinevik.xyb.ui.mall.contract.MallListContract;
import com.brinevik.xyb.ui.mall.presenter.MallListPresenter;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌精选：品牌头部、排序、该品牌的商品(type_id 为品牌 id)
 */
public class MallShopListActivity extends BaseActivity<MallListPresenter> implements MallListContract.View {

    private SwipeToLoadLayout loadLayout;
    private RecyclerView recyclerView;
    private MallShopListAdapter adapter;
    private List<MallBean> mList = new ArrayList<>();
    private String typeId;
    /**
     * The sort id is sent as a string; it starts at 1 and then holds whatever checkIndex last
     * received.
     */
    private int order = 1;
    /**
     * Pages count from 1; page 1 replaces the list and later pages append to it.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_shop_list);
        createPresenter(new MallListPresenter(this));
        typeId = getIntent().getStringExtra("type_id");
        // The first load starts through the layout's refresh state rather than a direct presenter
        // call, the same way a sort change does.
        loadLayout.setRefreshing(true);
    }

    @Override
    public void initView() {
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        adapter = new MallShopListAdapter(mList, this);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // 头部、底部和空白页占满一行
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only view type 1 takes one of the two columns. Every other type spans 2, so
                // type-1 items sit two per row.
                return adapter.getItemViewType(position) == 1 ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        adapter.setmOnCheck(new MallShopListAdapter.onCheck() {
            @Override
            public void checkIndex(int checkId) {
                // order is updated before the refresh starts, so the new request uses the new
                // sort.
                order = checkId;
                adapter.setSelectIndex(checkId);
                loadLayout.setRefreshing(true);
            }
        });
        loadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                presenter.requestList(null, null, String.valueOf(order), pageNo, typeId, true, MallShopListActivity.this, 0);
            }
        });
        loadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request; onFailure undoes it.
                pageNo++;
                presenter.requestList(null, null, String.valueOf(order), pageNo, typeId, true, MallShopListActivity.this, 0);
            }
        });
    }

    @Override
    public void getDataSuccess(MallListBean bean) {
        // Page 1 comes from a refresh or a sort change, so it replaces the old items.
        if (pageNo == 1) mList.clear();
        mList.addAll(bean.getList());
        // 品牌信息取自商品
        if (!mList.isEmpty()) adapter.setBrandBean(mList.get(0).getBrand());
        // bean.getCount() is the total. With a total of 25 and pages of 10, load-more stays on at
        // 20 items, and at 25 the end marker shows and load-more turns off.
        adapter.setNoData(mList.size() >= bean.getCount());
        loadLayout.setLoadMoreEnabled(mList.size() < bean.getCount());
        // The empty view shows only when no goods have loaded at all.
        adapter.setShowNull(mList.isEmpty());
        adapter.notifyDataSetChanged();
        // Both indicators are stopped, because either a refresh or a load-more may have started
        // this request.
        loadLayout.setRefreshing(false);
        loadLayout.setLoadingMore(false);
    }

    @Override
    public void getTypeSuccess(List<MallListType> listTypes) {
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        // a failed load-more page is asked for again on the next load-more
        if (pageNo > 1) pageNo--;
        loadLayout.setRefreshing(false);
        loadLayout.setLoadingMore(false);
    }

    @Override
    public void onClick(View v) {
    }
}
