/*
 * Turns each invite bonus record into one text line for the shared text-list adapter.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;

import com.brinevik.xyb.ui.me.bean.InviteBonusListBean;

/**
 * 邀请奖励记录：第 1 页替换，之后的页追加
 */
public class InviteBonusListAdapter extends TextListAdapter<InviteBonusListBean> {

    public InviteBonusListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String text(InviteBonusListBean bean) {
        // For example, name A, money 5 and time T give "A  +5元  T".
        return bean.getName() + "  +" + bean.getMoney() + "元  " + bean.getAddTime();
    }
}
