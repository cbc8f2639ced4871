package com.brinevik.xyb.view.textview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * H5 页面用的 X5 WebView(无 X5 内核时 TBS 退回系统 WebView)，开启 JS 以便调用页面的 videoPlay() 等方法
 */
public class X5WebView1 extends WebView {

    public X5WebView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every subclass inherits this, so pages in any of them can run script and be called
        // through loadUrl("javascript:...").
        getSettings().setJavaScriptEnabled(true);
    }
}
