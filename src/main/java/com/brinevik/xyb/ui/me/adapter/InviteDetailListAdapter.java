/*
 * Turns each invite record into one text line of name, mobile and time for the shared text-list
 * adapter.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;

import com.brinevik.xyb.ui.me.bean.InviteListBean;

/**
 * 邀请明细列表：第 1 页替换，之后的页追加
 */
public class InviteDetailListAdapter extends TextListAdapter<InviteListBean> {

    public InviteDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String text(InviteListBean bean) {
        return bean.getName() + "  " + bean.getMobile() + "  " + bean.getAddTime();
    }
}
