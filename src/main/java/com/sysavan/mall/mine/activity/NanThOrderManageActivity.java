/*
 * Shows two tabs of order lists, one for refunds in progress and one for completed refunds. Each
 * tab is a NanOrderManageFragment created with the status string "4" or "5", and the "current"
 * intent extra picks the opening tab. When server data loads, the address list is fetched with a
 * GET. A non-empty result replaces the cached list and is posted on the default EventBus as a
 * NanOrderManageEvent of type 1 for any subscriber. A FinishEvent of type 1 repeats that fetch.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;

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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NanThOrderManageActivity extends BaseActivity {

    /**
     * Read once in initView and used only to choose the first tab shown; ViewPager clamps a value
     * outside 0..1 to the nearest tab.
     */
    private  int  currentPage;//0：退款中  1：已退款

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    /**
     * Replaced as a whole on each non-empty address response; an empty response leaves the
     * previous contents in place.
     */
    private List<NanAddressBean> mAddressList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_th_order_manage_nan;
    }

    @Override
    protected void initView() {
        super.initView();

        // Registration is what lets the @Subscribe method onFinishEvent receive FinishEvent posts.
        registerEventBus();

        currentPage=getIntent().getIntExtra("current",0);

        List<Fragment> fragments = new ArrayList<>();

        // Fragments and titles are matched by index, so tab 0 pairs status "4" with the refunding
        // title and tab 1 pairs "5" with the refunded title; reordering one list means reordering
        // the other.
        fragments.add(NanOrderManageFragment.getInstance("4"));
        fragments.add(NanOrderManageFragment.getInstance("5"));

        List<String> titles = new ArrayList<>();
        titles.add("退款中");
        titles.add("已退款");

        TabPageIndicatorAdapter tabAdapter = new TabPageIndicatorAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments, titles);
        view_pager.setAdapter(tabAdapter);
        // The limit equals the page count (2), so both fragments stay alive when switching tabs,
        // while BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible one.
        view_pager.setOffscreenPageLimit(titles.size());
        tab_layout.setupWithViewPager(view_pager);
        // With smoothScroll false, an extra of 1 opens directly on the refunded tab without
        // animating from tab 0.
        view_pager.setCurrentItem(currentPage,false);

    }

    @Override
    protected void getServerData() {
        super.getServerData();
        getAddressList();
    }

    private void getAddressList(){
        Map<String, Object> map = new HashMap<>();

        HttpSender httpSender = new HttpSender(HttpUrl.getAddressList, "我的收货地址", map,
                new MyOnHttpResListener() {
                    @Override
                    public void onComplete(String json_root, int code, String msg, String json_data) {
                        if(code==Constants.REQUEST_SUCCESS_CODE){
                            // Passes json_root, the whole response, because it is parsed into the
                            // HttpBaseList wrapper whose getData() holds the list.
                            handleAddressData(json_root);
                        }else{
                            T.ss(msg);
                        }
                    }
                }, false);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    private void handleAddressData(String json){
        HttpBaseList<NanAddressBean> resp = GsonUtil.getInstance().json2List(json, new TypeToken<HttpBaseList<NanAddressBean>>() {
        }
                .getType());
        // A null or empty list posts nothing, so subscribers keep whatever addresses they last
        // received.
        if(!ListUtils.isEmpty(resp.getData())){
            mAddressList.clear();
            mAddressList.addAll(resp.getData());
            EventBus.getDefault().post(new NanOrderManageEvent(1,resp.getData()));
        }
    }

    @Subscribe
    public void onFinishEvent(FinishEvent event) {
        // Other FinishEvent types are ignored here.
        if (event.type == 1) {
            getAddressList();
        }
    }

    @OnClick({R.id.rl_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                back();
                break;

        }
    }
}
