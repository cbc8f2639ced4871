/*
 * Activity that shows one web page, with the title bar text from the "title" intent extra and the
 * page from the "url" extra, in a WebView that runs JavaScript.
 */
package com.brinevik.xyb;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinevik.xyb.ui.common.BaseActivity;

/**
 * 普通网页：标题 title，地址 url
 */
public class Web1 extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web1);
        titleBar.setTitleContent(getIntent().getStringExtra("title"));
        // webView is assigned in initView, so initView must have run before this line;
        // getStringExtra returns null when the extra is absent.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.web1_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
    }
}
