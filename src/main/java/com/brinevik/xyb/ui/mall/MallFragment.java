/*
 * Supplies the mall tab's content. bindEvent asks the presenter for the home data. getDataSuccess
 * puts the result into the list that MallAdapter draws from, so the adapter sees at most one
 * MallDataBean holding every section. onDestroy clears the adapter's countdown timer before the
 * fragment goes away.
 */
package com.brinevik.xyb.ui.mall;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.mall.adapter.MallAdapter;
import com.brinevik.xyb.ui.mall.bean.MallDataBean;
import com.brinevik.xyb.ui.mall.contract.MallContract;
import com.brinevik.xyb.ui.mall.presenter.MallPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城：MainActivity 的商城 tab，首页数据交给 MallAdapter
 */
public class MallFragment extends BaseFragment<MallPresenter> implements MallContract.View {

    /**
     * The adapter receives this same list object, so changes here show after notifyDataSetChanged.
     */
    private List<MallDataBean> mList = new ArrayList<>();
    private MallAdapter adapter;

    @Override
    public int setContentView() {
        return R.layout.fragment_mall;
    }

    @Override
    public void initView(View view) {
        // The presenter must exist before bindEvent calls getMallData.
        createPresenter(new MallPresenter(this));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        adapter = new MallAdapter(mList, getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        presenter.getMallData();
    }

    @Override
    public void getDataSuccess(MallDataBean bean) {
        // Clearing before adding keeps exactly one element, so a second load replaces the data
        // instead of appending.
        mList.clear();
        mList.add(bean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onDestroy() {
        // Called before super so the adapter's countdown timer is dropped while the fragment is
        // still in place.
        adapter.setCountDownTimerNull();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }
}
