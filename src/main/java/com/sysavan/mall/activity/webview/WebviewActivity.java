/*
 * Shows a plain web page with no share option. initView wires the webview and progress bar, then
 * loads the "url" intent extra, adding HttpUrl.server in front when it does not start with "http".
 * The title bar's right button is hidden.
 */
package com.sysavan.mall.activity.webview;

import android.widget.ProgressBar;

import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.utils.L;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseWebviewActivity;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class WebviewActivity extends BaseWebviewActivity {

    @Override
    protected void initView() {
        mWebview = (WVJBWebView) findViewById(R.id.webview);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        initWebView();
        String pageUrl = getIntent().getStringExtra("url");
        L.e(pageUrl + "");
        // A null or blank extra leaves the webview empty. For example, "/help" loads
        // HttpUrl.server + "/help".
        if (!StringUtil.isBlank(pageUrl)) {
            if (!pageUrl.startsWith("http")) {
                pageUrl = HttpUrl.server + pageUrl;
            }
            loadUrl(pageUrl);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        titleBar.hideRight();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }
}
