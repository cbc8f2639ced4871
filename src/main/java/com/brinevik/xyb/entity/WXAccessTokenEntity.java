/*
 * Read-only mapping of WeChat's token reply. The field names keep the reply's snake_case keys so
 * that Gson fills them by name.
 */
package com.brinevik.xyb.entity;

/** WeChat's access token answer. */
public class WXAccessTokenEntity {
    private String access_token;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
