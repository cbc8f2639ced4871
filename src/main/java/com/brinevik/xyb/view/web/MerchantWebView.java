/*
 * A web view for merchant detail pages that adds nothing to X5WebView1, so its JavaScript switch
 * comes from that parent's constructor.
 */
package com.brinevik.xyb.view.web;

import android.content.Context;
import android.util.AttributeSet;

import com.brinevik.xyb.view.textview.X5WebView1;

/**
 * 商家(代洗店铺)详情页的 X5 WebView，开启 JS
 */
public class MerchantWebView extends X5WebView1 {

    public MerchantWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
