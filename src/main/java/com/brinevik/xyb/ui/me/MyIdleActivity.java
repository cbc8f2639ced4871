/*
 * Lists the user's idle-item posts by giving MyRelateActivity relate type 2.
 */
package com.brinevik.xyb.ui.me;

/**
 * 我的闲置
 */
public class MyIdleActivity extends MyRelateActivity {
    @Override
    protected int relateType() {
        return 2;
    }
}
