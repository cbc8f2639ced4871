/*
 * Requests OSS upload credentials from the server and, on success, stores them in the application
 * object along with the current time under a preferences key. The start and failure callbacks do
 * nothing, so the earlier credentials and timestamp stay as they were.
 */
package com.brinevik.xyb.util.utils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.OSSInfoEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.util.SharedPreferenceUtils;

/**
 * 公共请求
 */
public class HttpUtil {

    /**
     * 获取 OSS 上传凭证，保存到 XYBApplication，并记下获取时间（UploadManager 据此判断是否过期）
     */
    public static void ossInfoRequest() {
        NewHttpRequestManager.getInstance().sendRequest("xyb/oss/info", new JsonObject(), OSSInfoEntity.class, new HttpResponseCallBack<OSSInfoEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(OSSInfoEntity ossInfoEntity) {
                XYBApplication.getInstance().setOssInfo(ossInfoEntity);
                // The time is written right after setOssInfo, so the stored timestamp marks when
                // the current credentials arrived.
                SharedPreferenceUtils.putLong("xyt_qlEQk7oFPi", System.currentTimeMillis(), XYBApplication.getInstance());
            }

            @Override
            public void onRequestFailed(String msg, String code) {
            }
        });
    }
}
