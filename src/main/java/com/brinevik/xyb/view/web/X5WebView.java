package com.brinevik.xyb.view.web;

import android.content.Context;
import android.util.AttributeSet;

import com.brinevik.xyb.view.textview.X5WebView1;

/**
 * 电子取衣单详情页的 X5 WebView(开启 JS，页面方法 takeClothes() 等由 loadUrl("javascript:...") 调用)
 */
public class X5WebView extends X5WebView1 {

    /**
     * Only the (Context, AttributeSet) constructor is declared, the one layout inflation calls.
     */
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
