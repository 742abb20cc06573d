/*
 * Base for in-app browser screens: it reads the title from the Intent before the base startup
 * runs, configures the WebView once a subclass has assigned it, and shows load progress and page
 * titles. loadUrl may be called before the WebView exists; the address is then kept and loaded at
 * the end of initWebView.
 */
package com.sysavan.mall.base;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.sysavan.lib.commom.common.utils.StringUtil;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * 内置浏览器基类：标题取 Intent 的 "title"（为空时显示网页标题），子类给 mWebview/mProgress 赋值后调用
 * initWebView，再 loadUrl
 */
public abstract class BaseWebviewActivity extends BaseActivity {

    protected WVJBWebView mWebview;
    protected ProgressBar mProgress;
    /** 在 initWebView 之前请求的地址 */
    private String pendingUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class's title logic sees it after initLocalData.
        title = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
    }

    protected void initWebView() {
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWebview.setWebViewClient(new WebViewClient());
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgress != null) {
                    mProgress.setProgress(newProgress);
                    // The bar hides at 100 and shows again at any lower value, so a new page load
                    // brings it back.
                    mProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A page title is used only when no title came in the Intent.
                if (titleBar != null && StringUtil.isBlank(title) && !StringUtil.isBlank(pageTitle)) {
                    titleBar.setTitle(pageTitle);
                }
            }
        });
        if (pendingUrl != null) {
            mWebview.loadUrl(pendingUrl);
            // Cleared so a later initWebView call does not load the same address again.
            pendingUrl = null;
        }
    }

    protected void loadUrl(String url) {
        // Only the last address requested before initWebView is kept.
        if (mWebview == null) {
            pendingUrl = url;
        } else {
            mWebview.loadUrl(url);
        }
    }
}
