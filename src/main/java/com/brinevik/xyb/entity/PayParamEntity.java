/*
 * Read-only payment parameters: orderString for Alipay, and for WeChat the app id, nonce, package
 * value, partner id, prepay id, sign and timestamp. All are kept as Strings, including the
 * timestamp.
 */
package com.brinevik.xyb.entity;

/** Payment parameters for Alipay or WeChat. */
public class PayParamEntity {
    private String appid;
    private String noncestr;
    private String orderString;
    private String packageValue;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getOrderString() {
        return orderString;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
