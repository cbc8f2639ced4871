/*
 * Loads the shop list on start, fills the form from the first shop returned and saves the form
 * back through the presenter. shopId links the two calls. It stays 0 when no shop came back, which
 * the contract treats as create. Otherwise it takes the loaded shop's id, which makes the save an
 * edit. The saved shop is stored on XYBApplication before the screen closes.
 */
package com.brinevik.xyb.ui.find.electronicbill;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.ui.find.electronicbill.contract.InputShopInfoContract;
import com.brinevik.xyb.ui.find.electronicbill.presenter.InputShopInfoPresenter;

/**
 * 店铺信息：显示登录用户的第一家店铺，保存后(没有店铺时新建，即开通电子取衣单)记到 XYBApplication.setShopInfoEntity。
 * extra title 为标题(默认"店铺信息")
 */
public class InputShopInfoActivity extends BaseActivity<InputShopInfoPresenter> implements InputShopInfoContract.View {

    private EditText ed_companyName;
    private EditText ed_Adress;
    private EditText ed_Phone;
    /**
     * Stays 0 until OnSuccessShop finds a shop, and is passed unchanged to editShop.
     */
    private long shopId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_shop_info);
        createPresenter(new InputShopInfoPresenter(this));
        String title = getIntent().getStringExtra("title");
        // An empty or missing title extra falls back to 店铺信息.
        titleBar.setTitleContent(TextUtils.isEmpty(title) ? "店铺信息" : title);
        presenter.getShopInfo();
    }

    @Override
    public void initView() {
        ed_companyName = (EditText) findViewById(R.id.ed_companyName);
        ed_Adress = (EditText) findViewById(R.id.ed_Adress);
        ed_Phone = (EditText) findViewById(R.id.ed_Phone);
    }

    @Override
    public void bindEvent() {
        titleBar.setRightTextOnClickListener(this);
    }

    //保存
    @Override
    public void onClick(View view) {
        String name = ed_companyName.getText().toString().trim();
        String mobile = ed_Phone.getText().toString().trim();
        // The name is checked before the phone, so only the first missing field is reported; the
        // address may be empty.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入店铺名称");
        } else if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
        } else {
            presenter.editShop(shopId, name, ed_Adress.getText().toString().trim(), mobile);
        }
    }

    @Override
    public void OnSuccessShop(ShopListInfoEntity entity) {
        // With a null or empty list the form stays blank and shopId stays 0; when several shops
        // come back, only the first is used.
        if (entity.getList() != null && !entity.getList().isEmpty()) {
            ShopListInfoEntity.ShopInfoEntity shop = entity.getList().get(0);
            shopId = shop.getShopId();
            ed_companyName.setText(shop.getShopName());
            ed_Adress.setText(shop.getAddress());
            ed_Phone.setText(shop.getMobile());
        }
    }

    @Override
    public void OnEditSuccess(ShopListInfoEntity.ShopInfoEntity entity) {
        // Stored on the application object before finish, so the saved shop outlives this screen.
        XYBApplication.getInstance().setShopInfoEntity(entity);
        showToast("保存成功");
        finish();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }
}
