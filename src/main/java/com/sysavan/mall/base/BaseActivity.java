/*
 * Base activity that runs a fixed startup order in onCreate and gives subclasses shared helpers.
 * Subclasses supply the layout id and override the empty hooks; views are bound right after the
 * layout is set, so bound fields are ready in initLocalData and every later hook. The title bar,
 * found by id, forwards its left click to back and takes its text from the title field or the
 * activity label. The other helpers cover navigation, dialogs, an empty-list view, login checks, a
 * customer-service chat entry and Resource handling, and onDestroy releases EventBus and the
 * bindings.
 */
package com.sysavan.mall.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garrino.mo.hx.common.enums.Status;
import com.garrino.mo.hx.common.interfaceOrImplement.OnResourceParseCallback;
import com.garrino.mo.hx.common.net.Resource;
import com.garrino.mo.hx.section.chat.activicy.ChatActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.titlebar.CustomTitleBar;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.webview.WebviewActivity;
import com.sysavan.mall.dialog.ToastDialog;
import com.sysavan.mall.login.NanLoginActivity;
import com.sysavan.mall.main.fragment.GoodsDetailActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity 基类：setContentView(getLayoutId()) → 绑定控件 → 标题栏(title_bar) → setStatusBar → initLocalData
 * → initView → initEvent → getServerData。
 */
public abstract class BaseActivity extends AppCompatActivity implements CustomTitleBar.OnTitleClickListener {

    /**
     * Both fields point at this activity and are set first in onCreate, so hooks and anonymous
     * callbacks can use them.
     */
    protected BaseActivity mActivity;
    protected Context mContext;
    /** 布局中 id 为 title_bar 的标题栏，没有时为 null */
    protected CustomTitleBar titleBar;
    /** initLocalData 中设置后显示在标题栏上 */
    protected String title;

    /**
     * Held so onDestroy can release the bound views.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        setContentView(getLayoutId());
        // Must come after setContentView, because binding looks up views in the content that was
        // just set.
        unbinder = ButterKnife.bind(this);
        titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setOnTitleClickListener(this);
        }
        setStatusBar();
        initLocalData();
        // A title set in initLocalData wins; otherwise the activity's own label is used only when
        // it differs from the application label, so an activity without its own label keeps the
        // title bar's default text.
        if (titleBar != null && !StringUtil.isBlank(title)) {
            titleBar.setTitle(title);
        } else if (titleBar != null && !getTitle().equals(getApplicationInfo().loadLabel(getPackageManager()))) {
            // 代码里没设标题的页面用清单里 activity 的 label
            titleBar.setTitle(getTitle().toString());
        }
        // These three hooks run last, so they see the title bar and any data prepared in
        // initLocalData.
        initView();
        initEvent();
        getServerData();
    }

    protected abstract int getLayoutId();

    /**
     * 状态栏：默认白底黑字
     */
    protected void setStatusBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    protected void initLocalData() {}

    protected void initView() {}

    protected void initEvent() {}

    protected void getServerData() {}

    /**
     * 标题栏左边：返回
     */
    @Override
    public void onLeftClick() {
        back();
    }

    /**
     * Does nothing by default; a subclass overrides it when its bar shows a right-hand action.
     */
    @Override
    public void onRightClick() {}

    /**
     * The check avoids the exception EventBus throws when the same subscriber registers twice;
     * onDestroy unregisters it.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findMyViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * 跳转到另一个活动
     */
    protected void skipAnotherActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    protected void back() {
        finish();
    }

    protected void jumpToGoodsDetailActivity(String productId) {
        Intent intent = new Intent(mActivity, GoodsDetailActivity.class);
        intent.putExtra("productId", productId);
        startActivity(intent);
    }

    protected void jumpToWebView(String title, String url) {
        Intent intent = new Intent(mActivity, WebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * The list goes in as a Serializable extra, and PhotoShowActivity reads it under "imgList"
     * together with the starting "index".
     */
    protected void jumpToPhotoShowActivity(int position, List<String> mImageList) {
        Intent intent = new Intent(mActivity, PhotoShowActivity.class);
        intent.putExtra("index", position);
        intent.putExtra("imgList", (Serializable) mImageList);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 显示普通的提示框（一个确认键）
     *
     * @param msg  提示内容
     * @param type 0：普通提示，确认后关闭提示框
     */
    protected void showCommonToastDialog(String msg, int type) {
        // The title and button text come from string resources, so only the message changes
        // between calls.
        new ToastDialog(mActivity, getString(R.string.toast_warm_prompt), msg, getString(R.string.Sure), new ToastDialog.DialogConfirmListener() {
            @Override
            public void onConfirmClick() {
            }
        }).show();
    }

    /**
     * 列表无数据时显示的空 View
     *
     * @param msg 暂无数据时的提示文字
     * @param id  图标，传 0 用默认的 icon_ty
     */
    protected View addEmptyView(String msg, int id) {
        // The view is inflated without a parent, so its layout params are set by hand to fill the
        // host.
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.empty_view_layout, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView ivNoData = rootView.findViewById(R.id.iv_noData);
        if (!StringUtil.isBlank(msg)) ((TextView) rootView.findViewById(R.id.tv_noData)).setText(msg);
        // An id of 0 selects the default icon; for example, addEmptyView("", 0) keeps the layout's
        // text and shows icon_ty.
        ivNoData.setImageResource(id != 0 ? id : R.mipmap.icon_ty);
        return rootView;
    }

    protected boolean isLogin() {
        return PrefUtil.isLogin();
    }

    protected void startIntentToLogin(int request_code) {
        // The login result comes back to onActivityResult with the given request code.
        startActivityForResult(new Intent(mActivity, NanLoginActivity.class), request_code);
    }

    /**
     * 联系客服：有缓存的会话 id 直接进入，否则先向服务器获取
     */
    protected void jumpChat() {
        // A cached conversation id skips the network request; after a successful request, the id
        // from the server is cached for the next call.
        String chatId = SharePref.user().getCustomConversationId();
        if (!StringUtil.isBlank(chatId)) {
            ChatActivity.actionStart(mContext, chatId, 2);
            return;
        }
        HttpSender httpSender = new HttpSender(HttpUrl.KeFuUrl, "客服", new HashMap<String, Object>(), new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    SharePref.user().setCustomConversationId(json_data);
                    // json_data is used directly as the conversation id.
                    ChatActivity.actionStart(mContext, json_data, 2);
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    /**
     * 处理 ViewModel 返回的 Resource
     */
    public <T> void parseResource(Resource<T> response, @NonNull OnResourceParseCallback<T> callback) {
        // A null response is ignored, and no callback method is called.
        if (response == null) {
            return;
        }
        // Success and error both hide the loading state before delivering; error also shows a
        // toast unless hideErrorMsg is set; loading passes along whatever data the Resource
        // carries; any other status reaches no branch.
        if (response.status == Status.SUCCESS) {
            callback.hideLoading();
            callback.onSuccess(response.data);
        } else if (response.status == Status.ERROR) {
            callback.hideLoading();
            if (!callback.hideErrorMsg) {
                showToast(response.getMessage());
            }
            callback.onError(response.errorCode, response.getMessage());
        } else if (response.status == Status.LOADING) {
            callback.onLoading(response.data);
        }
    }

    protected void showToast(String msg) {
        T.ss(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registerEventBus, or a subclass, registered this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clears the fields that were bound in onCreate.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
