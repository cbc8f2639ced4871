/*
 * Read-only data for the me tab: profile fields, mall order counts in mall, two HttpDialogBean
 * links in oneH5 and twoH5, and score and VIP values. Every field has a getter and none has a
 * setter.
 */
package com.brinevik.xyb.entity;

import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

/** The user's data shown on the me tab. */
public class HomePageEntity {
    private String avatar;
    /**
     * checkPost and isSign are ints, not booleans; their values are not interpreted here.
     */
    private int checkPost;
    private int isSign;
    /**
     * Object fields such as mall, oneH5 and twoH5 stay null when they are absent, so callers must
     * check them before reading from them.
     */
    private OrderInfo mall;
    private String mallVipName;
    private String mobile;
    private String nickName;
    private HttpDialogBean oneH5;
    private int perScores;
    private HttpDialogBean twoH5;
    private String vipGrowth;

    public String getAvatar() {
        return avatar;
    }

    public int getCheckPost() {
        return checkPost;
    }

    public int getIsSign() {
        return isSign;
    }

    public OrderInfo getMall() {
        return mall;
    }

    public String getMallVipName() {
        return mallVipName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public HttpDialogBean getOneH5() {
        return oneH5;
    }

    public int getPerScores() {
        return perScores;
    }

    public HttpDialogBean getTwoH5() {
        return twoH5;
    }

    public String getVipGrowth() {
        return vipGrowth;
    }
}
