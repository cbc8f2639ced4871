/*
 * Holds two separate lists of VipListBean, list and vipList, each read through its own getter.
 */
package com.brinevik.xyb.ui.mall.bean;

import com.brinevik.xyb.ui.me.bean.VipListBean;

import java.util.List;

/** Privileges of the member centre. */
public class MyPrivilegeBean {
    private List<VipListBean> list;
    private List<VipListBean> vipList;

    public List<VipListBean> getList() {
        return list;
    }

    public List<VipListBean> getVipList() {
        return vipList;
    }
}
