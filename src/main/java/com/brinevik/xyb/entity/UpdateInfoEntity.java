package com.brinevik.xyb.entity;

/** Latest app version. */
public class UpdateInfoEntity {
    private VersionInfoBean version_info;

    public VersionInfoBean getVersion_info() {
        return version_info;
    }

    /** Version numbers. */
    public static class VersionInfoBean {
        private String codeAndroid;

        public String getCodeAndroid() {
            return codeAndroid;
        }
    }
}
