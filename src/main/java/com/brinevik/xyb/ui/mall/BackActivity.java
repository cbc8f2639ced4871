/*
 * Opens a secondary mall screen chosen by the "type" extra. Type 1, which is also the default when
 * the extra is absent, hosts a ShopCarFragment in back_content. Any other value shows a plain
 * info-text layout with the customer-service title.
 */
package com.brinevik.xyb.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;

/**
 * 商城二级页：type 1 购物车(与购物车 tab 同一个 ShopCarFragment)，type 2 客服
 */
public class BackActivity extends BaseActivity {

    /**
     * The type becomes the "type" int extra that onCreate reads.
     */
    public static void creat(Context context, int type) {
        context.startActivity(new Intent(context, BackActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra("type", 1) != 1) {
            setContentView(R.layout.activity_info_text);
            titleBar.setTitleContent("客服");
            return;
        }
        setContentView(R.layout.activity_back);
        // When the activity is recreated, the FragmentManager restores the earlier fragment, so
        // adding one only when savedInstanceState is null avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.back_content, new ShopCarFragment()).commit();
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
    }
}
