/*
 * Reuses the whole request flow of HttpRequestManager but points it at a second base address by
 * overriding getHostUrl. Its own lazily created singleton carries a separate OkHttp client and
 * handler from the parent's.
 */
package com.brinevik.xyb.logic.network;

import android.text.TextUtils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.XYBApplication;

/**
 * 新服务器地址(new_host_url)的请求管理，请求与返回格式同 {@link HttpRequestManager}
 */
public class NewHttpRequestManager extends HttpRequestManager {

    private static NewHttpRequestManager instance;

    public static synchronized NewHttpRequestManager getInstance() {
        if (instance == null) {
            instance = new NewHttpRequestManager();
        }
        return instance;
    }

    @Override
    protected String getHostUrl() {
        XYBApplication app = XYBApplication.getInstance();
        if (!TextUtils.isEmpty(app.getTestHostUrl())) {
            // With a test host set, this adds "api/" where the parent adds "xyb/", so one test
            // root serves both servers.
            return app.getTestHostUrl() + "api/";
        }
        return app.getString(R.string.new_host_url);
    }
}
