/*
 * Shows the cart list and keeps its selection and totals in step with the server. Each visible
 * load calls presenter.getList, and getListSuccess fills the adapter, then rebuilds the checked
 * indexes, sum and count from each row's check flag. Quantity, delete, check and invalid-goods
 * actions go straight to the presenter, and onChangeSuccess reloads the whole list instead of
 * patching rows. Settling turns the selected rows into two JSON extras for MallOrderActivity.
 */
package com.brinevik.xyb.ui.mall;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.mall.adapter.ShopCarAdapter;
import com.brinevik.xyb.ui.mall.bean.ShopCarBean;
import com.brinevik.xyb.ui.mall.bean.ShopCarListBean;
import com.brinevik.xyb.ui.mall.bean.ToOrderBean;
import com.brinevik.xyb.ui.mall.contract.ShopCarContract;
import com.brinevik.xyb.ui.mall.presenter.ShopCarPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.GsonUtils;
import com.brinevik.xyb.view.MyDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：MainActivity 的购物车 tab，也由 BackActivity(type 1) 显示。勾选状态以服务端为准，改动后重新加载
 */
public class ShopCarFragment extends BaseFragment<ShopCarPresenter> implements ShopCarContract.View, ShopCarAdapter.hasDataChange {

    private RecyclerView recyclerView;
    private ImageView img_all;
    private TextView txt_total;
    private TextView txt_settle;
    /**
     * Set up in initView with this fragment as its hasDataChange listener, and refilled from every
     * getListSuccess.
     */
    private ShopCarAdapter adapter;

    @Override
    public int setContentView() {
        return R.layout.fragment_shop_car;
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        img_all = (ImageView) view.findViewById(R.id.img_all);
        txt_total = (TextView) view.findViewById(R.id.txt_total);
        txt_settle = (TextView) view.findViewById(R.id.txt_settle);
        // The presenter is created here, and every later handler calls it.
        createPresenter(new ShopCarPresenter(this));
        adapter = new ShopCarAdapter(getContext());
        adapter.setHasDataChange(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        img_all.setOnClickListener(this);
        txt_settle.setOnClickListener(this);
    }

    /**
     * Loads only while the tab is visible, so a hidden tab does not fetch until onHiddenChanged
     * reports it shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            presenter.getList();
        }
    }

    /**
     * Switching fragments by show and hide calls onHiddenChanged rather than onResume, so this is
     * the reload path when the tab comes back.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.getList();
        }
    }

    /**
     * The rows are set before the selection is rebuilt, so the indexes refer to the new list, and
     * notifyDataSetChanged runs once at the end.
     */
    @Override
    public void getListSuccess(ShopCarListBean bean) {
        adapter.setInvalidList(bean.getInvalidList());
        adapter.setmList(bean.getList(), 0);
        adapter.addBottomItem(bean.getGoodsList(), true);
        //按服务端的勾选状态重建选中下标和合计
        List<Integer> select = adapter.getSelectIndex();
        // The list is cleared and refilled in place and never passed back, so the rebuild works
        // only on the list the adapter itself reads.
        select.clear();
        BigDecimal sum = new BigDecimal(0);
        int num = 0;
        for (int i = 0; i < bean.getList().size(); i++) {
            ShopCarBean car = bean.getList().get(i);
            if (car.isCheck()) {
                select.add(i);
                // Going through String.valueOf and BigDecimal keeps decimal sums exact: 0.1 plus
                // 0.2 as doubles gives 0.30000000000000004, here it gives 0.3.
                sum = sum.add(new BigDecimal(String.valueOf(car.getPic())));
                num += car.getNum();
            }
        }
        // Example: checked rows with getPic 12.5 and 3.5 and quantities 2 and 1 give sum 16.0 and
        // num 3.
        adapter.setmSum(sum.doubleValue(), num, sum.doubleValue());
        // An empty cart shows the unchecked image because isEmpty is tested first; a partial
        // selection shows it too.
        setAllImage(!select.isEmpty() && select.size() == bean.getList().size());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChangeSuccess() {
        presenter.getList();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void nullClick() {
        AppUtils.toMainActivity(getContext(), 1);
    }

    /**
     * Sends the current count plus one to the server, so 2 sends 3; the row changes only after the
     * reload.
     */
    @Override
    public void add(int pisition) {
        ShopCarBean bean = adapter.getShopCarBean(pisition);
        presenter.changeNum(bean.getCartId(), bean.getNum() + 1);
    }

    /**
     * Counts above 1 are lowered on the server, so 3 sends 2; at 1 the user must confirm, and a
     * confirmed dialog deletes the cart entry instead of sending 0. Cancel leaves the row at 1.
     */
    @Override
    public void remove(int pisition) {
        final ShopCarBean bean = adapter.getShopCarBean(pisition);
        if (bean.getNum() > 1) {
            presenter.changeNum(bean.getCartId(), bean.getNum() - 1);
            return;
        }
        new MyDialog(getActivity()).showRemindDialog("删除商品", "确定要删除该商品吗？", true, new MyDialog.Dialogvalue() {
            @Override
            public void ensure(Object value) {
                presenter.delete(bean.getCartId());
            }

            @Override
            public void cancel() {
            }
        }, null);
    }

    /**
     * Updates the all icon at once, then sends each selected row's cart id followed by a comma, so
     * ids 12 and 15 give "12,15,"; with no selection the string is empty.
     */
    @Override
    public void selectAll(boolean isAll) {
        setAllImage(isAll);
        StringBuilder ids = new StringBuilder();
        for (ShopCarBean bean : adapter.getSelectList()) {
            ids.append(bean.getCartId()).append(",");
        }
        presenter.check(ids.toString());
    }

    /**
     * Only sum and num are shown; sum is formatted to two decimals, so 16.5 becomes "16.50", using
     * the default locale's decimal mark.
     */
    @Override
    public void dataChange(double sum, int num, int Changmoney, double noExpsum) {
        txt_total.setText(getString(R.string.yuan_number, String.format("%.2f", sum)));
        txt_settle.setText("结算(" + num + ")");
    }

    /**
     * The ids string is passed unchanged to the same delete call used for a single row.
     */
    @Override
    public void deleteInvalidGoods(String cartIds) {
        presenter.delete(cartIds);
    }

    private void setAllImage(boolean isAll) {
        img_all.setImageResource(isAll ? R.drawable.button_choose_new : R.drawable.button_choose_un_new);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_all:
                // Toggling is left to the adapter, which keeps the selection indexes.
                adapter.setSelectAll();
                break;
            case R.id.txt_settle:
                List<ShopCarBean> list = adapter.getSelectList();
                // Settling needs at least one selected row; nothing is started otherwise.
                if (list.isEmpty()) {
                    showToast("请选择商品");
                    return;
                }
                // Each order line keeps only goods id, property ids and quantity; the full rows
                // travel in a separate extra.
                List<ToOrderBean> numList = new ArrayList<>();
                for (ShopCarBean bean : list) {
                    ToOrderBean orderBean = new ToOrderBean();
                    orderBean.setGoodsId(bean.getGoodsId());
                    orderBean.setGoodsPropertyIds(bean.getGoodsPropertyIds());
                    orderBean.setNum(bean.getNum());
                    numList.add(orderBean);
                }
                // Both lists go through the same Gson instance into String extras, so
                // MallOrderActivity has to parse them back with matching types.
                startActivity(new Intent(getContext(), MallOrderActivity.class)
                        .putExtra("goods_list_bean", GsonUtils.gosnUtils().getGson().toJson(list))
                        .putExtra("goods_list", GsonUtils.gosnUtils().getGson().toJson(numList)));
                break;
        }
    }
}
