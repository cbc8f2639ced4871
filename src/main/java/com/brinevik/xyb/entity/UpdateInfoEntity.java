/*
 * Carries the latest-version info nested under version_info. The field names match the JSON keys,
 * underscore included, because Gson maps fields by name unless they are annotated. Only getters
 * exist.
 */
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
        private String content;

        public String getCodeAndroid() {
            return codeAndroid;
        }

        /** 更新说明，各条以"；"分隔 */
        public String getContent() {
            return content;
        }
    }
}
