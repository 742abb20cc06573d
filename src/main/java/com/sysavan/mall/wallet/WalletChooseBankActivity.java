/*
 * Lists banks from the server so the user can pick one. initView sets up the list and its tap
 * handler, getServerData triggers the GET, and handleData fills the adapter from the reply root. A
 * tap posts a ChooseBankEvent carrying this page and the chosen bank on the default EventBus, then
 * closes the page. Subscribers to that event apply the choice.
 */
package com.sysavan.mall.wallet;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysavan.lib.commom.bean.WalletBankListBean;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.eventbus.ChooseBankEvent;
import com.sysavan.lib.commom.common.http.HttpBaseList;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.adpter.WalletBankListAdapter;
import com.sysavan.mall.base.BaseActivity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择银行卡
 */
public class WalletChooseBankActivity extends BaseActivity {

    @BindView(R.id.Choose_recycleView)
    RecyclerView mRecyclerView;


    private WalletBankListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_choosebank;
    }


    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager mManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mManager);
        mAdapter = new WalletBankListAdapter();
        // The empty view shows while the adapter has no items, both before the reply arrives and
        // when the server returns none.
        mAdapter.setEmptyView(addEmptyView("", 0));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WalletBankListBean bean = (WalletBankListBean) adapter.getItem(position);
                // A null item posts nothing and keeps the page open.
                if (bean != null) {
                    ChooseBankEvent event = new ChooseBankEvent(WalletChooseBankActivity.this, bean);
                    EventBus.getDefault().post(event);
                    // Posting comes before back(), so the choice is sent even though the page then
                    // closes.
                    back();
                }

            }
        });

    }

    @Override
    protected void getServerData() {
        super.getServerData();
        // handleData needs mAdapter, which initView creates.
        getBankList();
    }

    private void getBankList() {

        Map<String, Object> params = new HashMap<>();
        HttpSender sender = new HttpSender(HttpUrl.getAllBankList, "获取银行卡列表", params, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    handleData(json_root);
                } else {
                    T.ss(msg);
                }

            }
        }, true);
        sender.setContext(mActivity);
        sender.sendGet();
    }

    private void handleData(String json_root) {
        Type type = new TypeToken<HttpBaseList<WalletBankListBean>>() {
        }.getType();
        HttpBaseList<WalletBankListBean> bean = GsonUtil.getInstance().json2List(json_root, type);
        // setNewData replaces the whole list, so a repeated load does not append duplicates. An
        // empty result brings back the empty view.
        mAdapter.setNewData(bean.getData());
    }

}
