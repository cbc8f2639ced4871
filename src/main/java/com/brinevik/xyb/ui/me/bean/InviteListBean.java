package com.brinevik.xyb.ui.me.bean;

/** Invited user entry. */
public class InviteListBean {
}
