/*
 * Holds the member centre data: avatar, two flat privilege lists, a nested member list, two int
 * scores, the vip name, a vipUser record and the mall vip level. Only mallVips has a setter, so it
 * is the one field callers can replace after loading.
 */
package com.brinevik.xyb.ui.me.bean;

import java.util.List;

/** Member centre data. */
public class MemberCentreBean {
    private String avatar;
    private List<VipListBean> mallVips;
    /**
     * A list of lists: each inner list is a separate group of VipListBean entries.
     */
    private List<List<VipListBean>> member;
    private int score;
    private int userScore;
    private List<VipListBean> vipList;
    private String vipName;
    private VipUserBean vipUser;
    private XybMallVipBean xybMallVip;

    public String getAvatar() {
        return avatar;
    }

    public List<VipListBean> getMallVips() {
        return mallVips;
    }

    /**
     * The only setter on this class, which lets callers swap in their own list.
     */
    public void setMallVips(List<VipListBean> mallVips) {
        this.mallVips = mallVips;
    }

    public List<List<VipListBean>> getMember() {
        return member;
    }

    public int getScore() {
        return score;
    }

    public int getUserScore() {
        return userScore;
    }

    public List<VipListBean> getVipList() {
        return vipList;
    }

    public String getVipName() {
        return vipName;
    }

    public VipUserBean getVipUser() {
        return vipUser;
    }

    public XybMallVipBean getXybMallVip() {
        return xybMallVip;
    }

    /**
     * Expiry date and growth, both kept as text.
     */
    public static class VipUserBean {
        private String expireDate;
        private String growth;

        public String getExpireDate() {
            return expireDate;
        }

        public String getGrowth() {
            return growth;
        }
    }
}
