/*
 * Single-button intro screen. onCreate sets the layout, and bindEvent points the start button at
 * this activity's onClick. The tap stores the app version, clears first_start, opens MainActivity
 * and closes this screen.
 */
package com.brinevik.xyb.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;

/**
 * 首次启动(或升级后)的引导页；点击进入后记下版本，下次启动不再显示
 */
public class GuidePageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindEvent() {
        // Passing this works because BaseActivity implements View.OnClickListener.
        findViewById(R.id.guide_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_start) {
            //与 SplashActivity 的首次启动判断对应
            SharedPreferenceUtils.putString("version_code", AppUtils.getAppVersion(this), this);
            SharedPreferenceUtils.putBoolean("first_start", false, this);
            startActivity(new Intent(this, MainActivity.class));
            // Finishing here keeps Back on the main screen from returning to the guide.
            finish();
        }
    }
}
