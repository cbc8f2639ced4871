/*
 * Shows one goods item fetched by the "goodsId" extra and handles its actions. getDataSuccess
 * fills the views, builds the ShopDialog that picks spec and quantity for both add-to-cart and
 * buy, and records the favorite state. collectSuccess updates that state after each toggle. Every
 * click first goes through AppUtils.toNotLogin. Add-to-cart and buy do nothing until the dialog
 * exists.
 */
package com.brinevik.xyb.ui.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.mall.bean.GoodsInfoBean;
import com.brinevik.xyb.ui.mall.bean.MallGoodsBean;
import com.brinevik.xyb.ui.mall.contract.GoodsInfoContract;
import com.brinevik.xyb.ui.mall.presenter.GoodsInfoPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.dialog.ShopDialog;

/**
 * 商品详情(goodsId)：收藏/取消收藏；加入购物车、立即购买都先在 ShopDialog 里选规格和数量(都要先登录)
 */
public class NewMallInfoActivity extends BaseActivity<GoodsInfoPresenter> implements GoodsInfoContract.View {

    private ImageView img_goods;
    private TextView txt_name, txt_price, txt_spec;
    private TextView txt_collect, txt_car, txt_add_car, txt_buy;
    private ShopDialog shopDialog;
    /**
     * Matches the collect button text and decides whether the next tap adds or removes the
     * favorite.
     */
    private boolean isFav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_info);
        createPresenter(new GoodsInfoPresenter(this));
        presenter.getGoodsInfo(getIntent().getStringExtra("goodsId"));
    }

    @Override
    public void initView() {
        img_goods = (ImageView) findViewById(R.id.img_goods);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_price = (TextView) findViewById(R.id.txt_price);
        txt_spec = (TextView) findViewById(R.id.txt_spec);
        txt_collect = (TextView) findViewById(R.id.txt_collect);
        txt_car = (TextView) findViewById(R.id.txt_car);
        txt_add_car = (TextView) findViewById(R.id.txt_add_car);
        txt_buy = (TextView) findViewById(R.id.txt_buy);
    }

    @Override
    public void bindEvent() {
        txt_collect.setOnClickListener(this);
        txt_car.setOnClickListener(this);
        txt_add_car.setOnClickListener(this);
        txt_buy.setOnClickListener(this);
    }

    @Override
    public void getDataSuccess(GoodsInfoBean bean) {
        MallGoodsBean goods = bean.getMallGoods();
        ImageUtil.loadImage(this, goods.getThumbUrl(), 360, 360, img_goods);
        txt_name.setText(goods.getFullName());
        txt_price.setText(getString(R.string.yuan_number_price, goods.getSellPrice()));
        txt_spec.setText(goods.getSpecification());
        // The dialog stays null until the data arrives, which is why onClick checks it before use.
        shopDialog = new ShopDialog(this, presenter, bean, txt_spec, null, null);
        // Only an isFav value of 1 counts as a favorite.
        setCollect(bean.getIsFav() == 1);
    }

    @Override
    public void collectSuccess(boolean isFav) {
        setCollect(isFav);
        showToast(isFav ? "收藏成功" : "取消收藏成功");
    }

    private void setCollect(boolean fav) {
        // The flag and the button text are set together, so they cannot disagree.
        isFav = fav;
        txt_collect.setText(fav ? "已收藏" : "收藏");
    }

    @Override
    public void addCarSuccess() {
        showToast("加入购物车成功");
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onClick(View v) {
        // A false result stops the click, so all four buttons require the login check to pass.
        if (!AppUtils.toNotLogin(this)) {
            return;
        }
        switch (v.getId()) {
            case R.id.txt_collect:
                // Sends the opposite of the current state, so one button both adds and removes the
                // favorite.
                presenter.collectGoods(getIntent().getStringExtra("goodsId"), !isFav);
                break;
            case R.id.txt_car:
                // Opens MainActivity with index 2 instead of opening a cart screen here.
                AppUtils.toMainActivity(this, 2);
                break;
            case R.id.txt_add_car:
                // The second argument is false for add-to-cart and true for buy.
                if (shopDialog != null) shopDialog.setShow(false, false, mDialog);
                break;
            case R.id.txt_buy:
                if (shopDialog != null) shopDialog.setShow(false, true, mDialog);
                break;
        }
    }
}
