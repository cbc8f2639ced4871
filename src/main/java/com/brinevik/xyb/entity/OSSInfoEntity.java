/*
 * Read-only Aliyun OSS settings, each kept as a String: an access key id and secret, the bucket
 * name in buketName, an endpoint, and a security value.
 */
package com.brinevik.xyb.entity;

/** Aliyun OSS credentials and bucket. */
public class OSSInfoEntity {
    private String accessKeyId;
    private String accessKeySecret;
    private String buketName;
    private String endPoint;
    private String security;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getBuketName() {
        return buketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getSecurity() {
        return security;
    }
}
