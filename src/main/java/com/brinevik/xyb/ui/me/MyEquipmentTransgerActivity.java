/*
 * Lists the user's transfer posts by giving MyRelateActivity relate type 3.
 */
package com.brinevik.xyb.ui.me;

/**
 * 我的转让
 */
public class MyEquipmentTransgerActivity extends MyRelateActivity {
    @Override
    protected int relateType() {
        return 3;
    }
}
