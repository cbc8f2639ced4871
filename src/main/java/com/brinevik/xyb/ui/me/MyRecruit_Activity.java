/*
 * Lists the user's recruitment posts by giving MyRelateActivity relate type 1.
 */
package com.brinevik.xyb.ui.me;

/**
 * 我的招聘
 */
public class MyRecruit_Activity extends MyRelateActivity {
    @Override
    protected int relateType() {
        return 1;
    }
}
