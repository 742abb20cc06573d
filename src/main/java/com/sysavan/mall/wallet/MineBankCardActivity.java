/*
 * Lists the user's bank cards and links to the card detail and add-card screens. The list comes
 * from a GET with no parameters. The whole response is parsed into an HttpBaseList and handed to
 * the adapter, replacing any earlier rows. Tapping a card forwards its display fields to
 * NanBankDetailActivity as extras, and the add row opens AddNewBankCardActivity.
 */
package com.sysavan.mall.wallet;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpBaseList;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.adpter.MineBankListAdapter;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.MineBankBean;
import com.sysavan.mall.mine.activity.NanBankDetailActivity;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class MineBankCardActivity extends BaseActivity {
    @BindView(R.id.Mine_Bank_RecyclerView)
    RecyclerView mRecyclerView;

    private MineBankListAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();

        LinearLayoutManager  layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new MineBankListAdapter();
        // The adapter shows this empty view whenever it has no rows, both before the response
        // arrives and when the list comes back empty.
        mAdapter.setEmptyView(addEmptyView("",0));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineBankBean data = (MineBankBean) adapter.getItem(position);
                // Extras are keyed bg, logo, name, bank_id, icon and number, and the detail screen
                // must read them under the same keys. A null item opens nothing.
                if (data !=null){
                    Intent intent = new Intent(mActivity, NanBankDetailActivity.class);
                    intent.putExtra("bg",data.getColour());
                    intent.putExtra("logo",data.getLogo());
                    intent.putExtra("name",data.getBankName());
                    intent.putExtra("bank_id",data.getBankCardId());
                    intent.putExtra("icon",data.getIcon());
                    intent.putExtra("number",data.getCardNum());

                    startActivity(intent);
                }



            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_bankcard;
    }


    @Override
    protected void getServerData() {
        super.getServerData();
        getMineBankList();
    }

    private void getMineBankList(){
        HashMap<String ,String > params = new HashMap<>();

        HttpSender sender =new HttpSender(HttpUrl.MineBankList, "我的银行卡", params,
                new OnHttpResListener() {
                    @Override
                    public void onComplete(String json_root, int code, String msg, String json_data) {
                        // Only code 200 reaches handleData. Any other code just passes msg to T.ss
                        // and leaves the list as it was.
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

    private void handleData(String json){
        // Unlike the detail screen, this parses json_root, the full response, into HttpBaseList
        // and takes its data list. The anonymous TypeToken subclass keeps the generic element
        // type, so Gson builds MineBankBean items.
        HttpBaseList<MineBankBean> mineBankBeans = GsonUtil.getInstance().json2List(json, new TypeToken<HttpBaseList<MineBankBean>>() {
        }.getType());
        // setNewData replaces the whole list, so repeated loads do not append duplicate rows.
        mAdapter.setNewData(mineBankBeans.getData());

    }


    @OnClick({R.id.add_bank_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_bank_lin:
                skipAnotherActivity(AddNewBankCardActivity.class);
                break;
            default:
                break;
        }
    }


}
