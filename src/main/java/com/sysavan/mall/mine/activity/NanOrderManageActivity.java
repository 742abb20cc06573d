/*
 * Hosts the order list as five tabs, each a NanOrderManageFragment built with its own status code,
 * and opens on the tab index from the "current" extra. It talks to other components only through
 * EventBus. A search submitted from the keyboard posts NanOrderManageEvent type 2 with the trimmed
 * key. The user's address list is loaded in getServerData, and again on FinishEvent type 1, then
 * posted as type 1 with the list.
 */
package com.sysavan.mall.mine.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.bean.NanAddressBean;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.lib.commom.common.eventbus.NanOrderManageEvent;
import com.sysavan.lib.commom.common.http.HttpBaseList;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.mine.fragment.NanOrderManageFragment;
import com.sysavan.mall.view.TabPageIndicatorAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NanOrderManageActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Tab index from the "current" extra, defaulting to 0 (全部); ViewPager clamps an out-of-range
     * index to the valid pages.
     */
    private int currentPage;
    /**
     * Holds the last nonempty address list loaded; it is replaced only when a response carries
     * data.
     */
    private List<NanAddressBean> mAddressList=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_manage_nan;
    }

    @Override
    protected void initView() {//获取Intent中传过来的值在此方法中赋值
        super.initView();
        // Registration is what lets onFinishEvent receive FinishEvent.
        registerEventBus();
        currentPage=getIntent().getIntExtra("current",0);
        List<Fragment> fragments=new ArrayList<>();
        // The status codes passed to fragments ("0","1","2","6","7") are not the payStatus values
        // used by the detail screen. Each one must stay at the same index as its title in titles.
        fragments.add(NanOrderManageFragment.getInstance("0"));
        fragments.add(NanOrderManageFragment.getInstance("1"));
        fragments.add(NanOrderManageFragment.getInstance("2"));
        fragments.add(NanOrderManageFragment.getInstance("6"));
        fragments.add(NanOrderManageFragment.getInstance("7"));
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("待评价");
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the selected tab's fragment reach the
        // resumed state; the others stop at started.
        TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter (getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments, titles);
        view_pager.setAdapter (adapter);
        // A limit equal to the tab count (5) keeps every page's fragment once created, since at
        // most four pages are ever off screen.
        view_pager.setOffscreenPageLimit (titles.size());
        tab_layout.setupWithViewPager (view_pager);
        // Set after the adapter and tab setup so the matching tab is selected; false jumps there
        // without a scroll animation.
        view_pager.setCurrentItem(currentPage,false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    String searchKey = etSearch.getText().toString().trim();
                    // Type 2 carries the search key; an empty box posts an empty string, since the
                    // text is trimmed but never checked.
                    EventBus.getDefault().post(new NanOrderManageEvent(2,searchKey));
                    AndroidUtil.hideKeyboard(etSearch);
                }
                // Returning false leaves the action to the EditText's default handling as well.
                return false;
            }
        });
    }

    @Override
    protected void getServerData() {
        super.getServerData();
        // The address request is sent after the base class's own getServerData work.
        getAddressList();
    }

    @OnClick(R.id.rl_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                back();
                break;
            default:
                break;
        }
    }

    /**
     * 获取收货地址列表
     */
    private void getAddressList() {
        HashMap<String, Object> map = new HashMap<>();
        HttpSender httpSender = new HttpSender(HttpUrl.getAddressList, "我的收货地址", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String result_json, int status, String resp_msg, String resp_data) {
                if (status == Constants.REQUEST_SUCCESS_CODE) {
                    handleAddressData(result_json);
                } else {
                    T.ss(resp_msg);
                }
            }
        }, false);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    /**
     * 处理地址列表数据-分发数据
     */
    private void handleAddressData(String result_json) {
        HttpBaseList<NanAddressBean> httpBaseList = GsonUtil.getInstance().json2List(result_json, new TypeToken<HttpBaseList<NanAddressBean>>() {
        }.getType());
        // An empty list neither clears mAddressList nor posts an event.
        if (!ListUtils.isEmpty(httpBaseList.getData())) {
            mAddressList.clear();
            mAddressList.addAll(httpBaseList.getData());
            // Type 1 carries the address list to NanOrderManageEvent subscribers.
            EventBus.getDefault().post(new NanOrderManageEvent(1,httpBaseList.getData()));
        }
    }

    @Subscribe
    public void onFinishEvent(FinishEvent event){
        // Only FinishEvent type 1 reloads the addresses, which re-posts them when the new list is
        // nonempty.
        if (event.type==1) {
            getAddressList();
        }
    }
}
