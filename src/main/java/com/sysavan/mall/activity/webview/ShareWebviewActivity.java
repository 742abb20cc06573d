/*
 * Shows a web page described by a ShareData intent extra and lets the user share it. initLocalData
 * reads the extra, turns a relative page URL into an absolute one on HttpUrl.server and loads it.
 * The title bar's right button is shown, and pressing it opens a ShareDialog for the same
 * shareObj, after filling in a missing title from the title bar.
 */
package com.sysavan.mall.activity.webview;

import android.widget.ProgressBar;

import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.utils.L;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseWebviewActivity;
import com.sysavan.mall.bean.ShareData;
import com.sysavan.mall.dialog.ShareDialog;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class ShareWebviewActivity extends BaseWebviewActivity {

    /**
     * Set from the "shareObj" intent extra. When the extra is absent it stays null, nothing is
     * loaded and the share button does nothing.
     */
    private ShareData shareObj;

    @Override
    protected void initView() {
        mWebview = (WVJBWebView) findMyViewById(R.id.webview);
        mProgress = (ProgressBar) findMyViewById(R.id.progress);
        initWebView();
    }

    @Override
    protected void initLocalData() {
        shareObj = (ShareData) getIntent().getSerializableExtra("shareObj");
        if (shareObj != null) {
            String pageUrl = shareObj.getPageUrl();
            L.e(pageUrl + "");
            if (!StringUtil.isBlank(pageUrl)) {
                // A URL without an "http" prefix is treated as a path on the server. The prefix
                // test also accepts "https". For example, "/goods/1" becomes HttpUrl.server +
                // "/goods/1".
                if (!pageUrl.startsWith("http")) {
                    pageUrl = HttpUrl.server + pageUrl;
                }
                loadUrl(pageUrl);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        titleBar.showRight();
    }

    @Override
    public void onRightClick() {
        if (shareObj != null) {
            // Only a blank title is replaced. The new title is stored in shareObj, so later taps
            // reuse it.
            if (StringUtil.isBlank(shareObj.getTitle())) {
                String title = titleBar.getTitle();
                if (!StringUtil.isBlank(title)) {
                    shareObj.setTitle(title);
                }
            }
            showShareDialog();
        }
    }

    private void showShareDialog() {
        new ShareDialog(this, shareObj, false).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }
}
