package com.brinevik.xyb.ui.me.bean;

/** Invitation bonus entry. */
public class InviteBonusListBean {
}
