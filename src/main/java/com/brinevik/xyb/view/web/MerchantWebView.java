package com.brinevik.xyb.view.web;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 商户/救治详情页的 X5 WebView(无 X5 内核时 TBS 退回系统 WebView)
 */
public class MerchantWebView extends WebView {

    public MerchantWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
