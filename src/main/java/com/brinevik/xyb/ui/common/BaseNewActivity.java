/*
 * Minimal activity base that adds only a static exit, which delegates to
 * XYBApplication.exitApplication.
 */
package com.brinevik.xyb.ui.common;

import android.support.v7.app.AppCompatActivity;

/**
 * 无 P 层页面的基类
 */
public class BaseNewActivity extends AppCompatActivity {

    /**
     * 关闭所有页面，退出应用
     */
    public static void exit() {
        XYBApplication.exitApplication();
    }
}
