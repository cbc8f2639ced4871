/*
 * Shows the top-level categories in a four-column grid. onCreate asks MallListPresenter for the
 * categories under parent "0". The presenter answers through getTypeSuccess, whose list is handed
 * to a new HomeMallTypeAdapter. The goods-list callback of the shared contract does nothing here,
 * and failures are shown as a toast.
 */
package com.brinevik.xyb.ui.mall;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.mall.bean.MallListBean;
import com.brinevik.xyb.ui.mall.bean.MallListType;
import com.brinevik.xyb.ui.mall.contract.MallListContract;
import com.brinevik.xyb.ui.mall.presenter.MallListPresenter;
import com.brinevik.xyb.view.adapter.HomeMallTypeAdapter;

import java.util.List;

/**
 * 全部分类：一级分类的宫格，点击进入该分类的商品列表
 */
public class ClassifyActivity extends BaseActivity<MallListPresenter> implements MallListContract.View {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        createPresenter(new MallListPresenter(this));
        //父类 id 为 0 的即一级分类
        presenter.requestType("0", this);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Four columns per row, so for example nine categories fill two full rows and one cell of
        // a third.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void getTypeSuccess(List<MallListType> listTypes) {
        // Each result gets a new adapter, so a repeated callback shows only the latest list.
        recyclerView.setAdapter(new HomeMallTypeAdapter(listTypes, this));
    }

    @Override
    public void getDataSuccess(MallListBean bean) {
    }

    @Override
    public void onFailure(String msg) {
        // A failed request leaves the grid as it was and only shows the message.
        showToast(msg);
    }

    @Override
    public void onClick(View v) {
    }
}
