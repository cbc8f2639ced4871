/*
 * Wraps the token payload under data. HttpRequestManager reads data.token into the token header,
 * and leaves the header off while data or token is null.
 */
package com.brinevik.xyb.entity;

/** The user's auth token. */
public class TokenEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** Token, random key and expiry. */
    public static class DataBean {
        /**
         * expire has no getter, so this class only carries it from the JSON.
         */
        private String expire;
        private String randomKey;
        private String token;

        public String getRandomKey() {
            return randomKey;
        }

        public String getToken() {
            return token;
        }
    }
}
