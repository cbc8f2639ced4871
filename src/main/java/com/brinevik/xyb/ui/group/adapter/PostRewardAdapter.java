/*
 * Holds no fields or methods of its own, only a nested no-argument listener interface.
 */
package com.brinevik.xyb.ui.group.adapter;

/**
 * 金额格子里自定义金额输入框内容变化的回调(充值页面的 RechargeItemAdapter 用它)
 */
public class PostRewardAdapter {

    public interface OnEditContentChangeListener {
        void onChange();
    }
}
