/*
 * Base for the app's fragments. onCreateView inflates the layout from getLayoutId, binds views
 * with ButterKnife, sets the application, context and host activity fields, and then runs
 * initLocalData, initView, initEvent and getServerData in that order, so subclasses can use bound
 * views and those fields in every hook. It also gives shared helpers for starting screens,
 * building an empty-list view, applying a loaded page to a BaseQuickAdapter, asking for a
 * verification code, and opening a customer chat. onDestroyView undoes the view binding and any
 * EventBus registration.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.SearchActivity;
import com.sysavan.mall.activity.webview.ShareWebviewActivity;
import com.sysavan.mall.activity.webview.WebviewActivity;
import com.sysavan.mall.bean.BaseSplitIndexBean;
import com.sysavan.mall.bean.ShareData;
import com.sysavan.mall.dialog.ToastDialog;
import com.sysavan.mall.login.NanLoginActivity;
import com.sysavan.mall.main.fragment.GoodsDetailActivity;
import com.sysavan.mall.view.CountDownTextView;
import com.gyf.barlibrary.SimpleImmersionFragment;
import com.garrino.mo.hx.section.chat.activicy.ChatActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends SimpleImmersionFragment {

    protected MallApplication mApplication;
    protected Context mContext;
    protected BaseActivity mActivity;

    /**
     * One-based number of the page being loaded. handleSplitListData treats 1 as a refresh, so
     * subclasses set it back to 1 to reload and raise it before asking for the next page.
     */
    protected int page = 1;
    /**
     * Default page size for subclasses. handleSplitListData takes its size as a parameter and does
     * not read this field.
     */
    protected int pageSize = 16;
    protected String fileName;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before the hooks below so that every field ButterKnife injects is set when
        // they run. The Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        mApplication = (MallApplication) MallApplication.getInstance();
        mContext = mApplication.getContext();
        // The cast needs the host to be a BaseActivity, otherwise it throws ClassCastException.
        // The navigation helpers below all use mActivity.
        mActivity = (BaseActivity) getActivity();
        initLocalData();
        initView();
        initEvent();
        getServerData();
        return view;
    }

    protected void registerEventBus() {
        // EventBus throws if the same subscriber registers twice, so the check makes repeated
        // calls harmless. onDestroyView removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected abstract int getLayoutId();

    protected void initLocalData() {/* init constants,data,and fresh UI */}

    protected void initView() { }

    protected void initEvent() {}

    protected void getServerData() {}

    @Override
    public void initImmersionBar() {}  // 状态栏解决方案

    /**
     * 跳转到另一个活动
     *
     * @param cls 将要跳转的活动
     */
    protected void skipAnotherActivity(Class<? extends Activity> cls) {
        Intent intent = new Intent(mActivity, cls);
        startActivity(intent);
    }

    protected void jumpToGoodsDetailActivity(String productId) {
        Intent intent = new Intent(mActivity, GoodsDetailActivity.class);
        intent.putExtra("productId", productId);
        startActivity(intent);
    }

    protected void jumpToShopActivity(int company_id) {
    }

    protected void jumpToWebView(String title, String url) {
        Intent intent = new Intent(mActivity, WebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    protected void jumpToShareWebView(ShareData shareObj) {
        Intent intent = new Intent(mActivity, ShareWebviewActivity.class);
        intent.putExtra("shareObj", shareObj);
        startActivity(intent);
    }

    protected void jumpToPlayVideoActivity(final String video_url, String video_title) {
        if (StringUtil.isBlank(video_url)) {
            return;
        }
    }

    /**
     * 显示普通的Toast提示框（一个确认键）
     *
     * @param msg 提示内容
     */
    protected void showCommonToastDialog(String msg) {
        new ToastDialog(mActivity, getString(R.string.toast_warm_prompt), msg, getString(R.string.Sure), new ToastDialog.DialogConfirmListener() {
            @Override
            public void onConfirmClick() {
            }
        }).show();
    }

    protected void jumpToPhotoShowActivity(int position, List<String> mImageList) {
        Intent intent = new Intent(mActivity, PhotoShowActivity.class);
        intent.putExtra("index", position);
        // The list is sent as a Serializable extra, so the list passed in must be Serializable at
        // runtime (for example an ArrayList), or the cast throws ClassCastException.
        intent.putExtra("imgList", (Serializable) mImageList);
        startActivity(intent);
        // The fade transition has to follow startActivity to apply to this switch.
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    protected void jumpToSearchActivity() {
        Intent intent = new Intent(mActivity, SearchActivity.class);
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    protected boolean isLogin() {
        return PrefUtil.isLogin();
    }

    /**
     * 给 RecyclerView、ListView、GradView 等添加无数据时展示的空View；
     * 当数据为空的时候，设置该 Adapter 的空布局；
     * 该方法只适用于非分页加载的数据，分页加载数据时可不调此方法。
     * @param msg 暂无数据时的提示文字
     * @param id  默认icon_ty,不需要更换图标，id传0
     */
    protected View addEmptyView(String msg, int id) {
        // Returns the view for the caller to set on an adapter. A blank msg keeps the layout's own
        // text, and an id of 0 uses the default icon_ty image.
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.empty_view_layout, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView ivNoData = rootView.findViewById(R.id.iv_noData);
        if (!StringUtil.isBlank(msg)) ((TextView) rootView.findViewById(R.id.tv_noData)).setText(msg);
        if (id != 0) {
            ivNoData.setImageResource(id);
        } else {
            ivNoData.setImageResource(R.mipmap.icon_ty);
        }
        return rootView;
    }

    protected void startIntentToLogin(int request_code) {
        Intent intent = new Intent(mActivity, NanLoginActivity.class);
        startActivityForResult(intent, request_code);
    }

    protected void getRegisterCode(String phoneNum, CountDownTextView tvGetAuthCode) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("phone", phoneNum);
        // Posts the phone number. On the success code it shows a "code sent" toast and starts the
        // countdown on the given view; on any other code it shows the server's message and the
        // countdown does not start.
        HttpSender authCodeAsyn = new HttpSender(HttpUrl.sendCode, "获取验证码", param, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    T.ss(getString(R.string.Base_yzmyfs));
                    tvGetAuthCode.start();
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        authCodeAsyn.setContext(mActivity);
        authCodeAsyn.sendPost();
    }

    /**
     * Call after a page has loaded; page must already hold the page that was requested, and a null
     * pageBean is ignored.
     */
    protected void handleSplitListData(BaseSplitIndexBean pageBean, BaseQuickAdapter mAdapter, int mPageSize) {
        // With page 1, pageSize 16 and 10 items returned, the adapter data is replaced and
        // loadMoreEnd(true) runs, because 10 < 16. With page 2, 16 items and lastPage 5, the items
        // are appended and loadMoreComplete lets the next load start.
        if (pageBean != null) {
            int lastPage = pageBean.getLastPage();
            // When the current page equals the server's last page, loading is marked finished
            // before the items are applied.
            if (page == lastPage) {
                mAdapter.loadMoreEnd(); //Loading End
            }
            boolean isRefresh = (page == 1);
            if (!ListUtils.isEmpty(pageBean.getList())) {
                int size = pageBean.getList().size();
                if (isRefresh) {
                    mAdapter.setNewData(pageBean.getList());
                } else {
                    mAdapter.addData(pageBean.getList());
                }
                if (size < mPageSize) {
                    mAdapter.loadMoreEnd(isRefresh);
                } else {
                    mAdapter.loadMoreComplete();
                }
            } else {
                // An empty first page clears the adapter. An empty later page only ends loading
                // with loadMoreEnd(false), so the footer stays visible.
                if (isRefresh) {
                    mAdapter.setNewData(null);
                } else {
                    mAdapter.loadMoreEnd(false);
                }
            }
        }
    }

    protected void jumpChat() {
        // A conversation id saved earlier is reused, so the server is only asked when none is
        // stored.
        String chatId = SharePref.user().getCustomConversationId();
        if (!StringUtil.isBlank(chatId)) {
            ChatActivity.actionStart(mContext, chatId, 2);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        HttpSender httpSender = new HttpSender(HttpUrl.KeFuUrl, "客服", params, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    // The id is saved before the chat opens, so later calls skip the request.
                    SharePref.user().setCustomConversationId(json_data);
                    ChatActivity.actionStart(mContext, json_data, 2);
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the views ButterKnife injected. The EventBus check lets fragments that
        // never called registerEventBus pass through without error.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
