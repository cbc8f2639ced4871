/*
 * Entry screen with two links: txt_detail opens InviteDetailActivity and txt_bonus opens
 * InviteBonusActivity.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;

/**
 * 代言人：邀请明细、奖励明细的入口
 */
public class SpokesmanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spokesman);
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.txt_detail).setOnClickListener(this);
        findViewById(R.id.txt_bonus).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only those two views get this listener, so any id other than txt_detail is txt_bonus.
        startActivity(new Intent(this, v.getId() == R.id.txt_detail ? InviteDetailActivity.class : InviteBonusActivity.class));
    }
}
