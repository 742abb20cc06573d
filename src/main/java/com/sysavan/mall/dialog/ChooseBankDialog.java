/*
 * Bottom sheet that lists the user's bank cards and hands the card the user picks back to the
 * caller. onCreate sizes and docks the window, then initView builds the list and immediately
 * requests the cards from the server. The response fills the adapter through handleData. Tapping a
 * row stores it in mCurrentBankObj and marks it checked. The submit button passes that stored card
 * to onChooseBankListener, and the add row opens the card-adding screen. Both buttons close the
 * sheet afterwards, except a submit with nothing chosen.
 */
package com.sysavan.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpBaseList;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.adpter.ChooseBankCardAdapter;
import com.sysavan.mall.bean.MineBankBean;
import com.sysavan.mall.wallet.AddNewBankCardActivity;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class ChooseBankDialog extends Dialog implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private Context mContext;
    private TextView tv_submit;
    private RecyclerView mRecyclerView;
    private ChooseBankCardAdapter mChooseBankCardAdapter;
    private LinearLayout addBankLin;
    private onChooseBankListener mListener;
    /**
     * Card chosen by the last row tap. It stays null until the user taps one, and while it is
     * null, submit shows a prompt instead of closing.
     */
    private MineBankBean mCurrentBankObj;

    public ChooseBankDialog(Context context,onChooseBankListener listener) {
        super(context, R.style.bottomrDialogStyle);
        this.mContext = context;
        this.mListener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_bank);
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        initView();
        initEvent();
    }

    private void initEvent() {
        tv_submit.setOnClickListener(this);
        addBankLin.setOnClickListener(this);
        mChooseBankCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineBankBean currentChooseObj = (MineBankBean) adapter.getItem(position);
                // A null item or a row that is already checked leaves the selection and the list
                // untouched, so repeated taps on the same row do not redraw.
                if (null == currentChooseObj) {
                    return;
                }
                if (currentChooseObj.isCheck()) {
                    return;
                }
                mCurrentBankObj = currentChooseObj;
                // restData runs on the adapter before the tapped card is marked, and
                // notifyDataSetChanged then redraws every row with the new check states.
                mChooseBankCardAdapter.restData();
                currentChooseObj.setCheck(true);
                mChooseBankCardAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        LinearLayout bank_ll_layout = (LinearLayout) findViewById(R.id.bank_ll_layout);
        // Sheet height is fixed at half the screen height, e.g. 1920 px gives 960, however many
        // cards arrive.
        int sheetHeight = (int) (AndroidUtil.getScreenHeight(mContext) / 2f * 1);
        ViewGroup.LayoutParams lp = bank_ll_layout.getLayoutParams();
        lp.height = sheetHeight;
        bank_ll_layout.setLayoutParams(lp);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        addBankLin = (LinearLayout) findViewById(R.id.add_bank_lin);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mChooseBankCardAdapter = new ChooseBankCardAdapter();
        // The adapter shows this empty view while it holds no cards, including before the request
        // returns.
        mChooseBankCardAdapter.setEmptyView(addEmptyView());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mChooseBankCardAdapter);
        // The request starts here, after the adapter is attached, so handleData always has an
        // adapter to fill.
        getMineBankList();
    }

    private View addEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_layout, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView iv_noData = (ImageView) emptyView.findViewById(R.id.iv_noData);
        TextView tv_noData = (TextView) emptyView.findViewById(R.id.tv_noData);
        tv_noData.setText("暂无银行卡");
        iv_noData.setImageResource(R.mipmap.icon_ty);
        return emptyView;
    }

    //获取银行卡列表
    private void getMineBankList() {
        // The request sends no parameters. On a success code the whole root JSON is parsed;
        // otherwise the server's info text is shown as a toast and the list stays as it was.
        Map<String, String> params = new HashMap<>();
        HttpSender httpSender = new HttpSender(HttpUrl.MineBankList, "我的银行卡", params, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String info, String json_data) {
                if(code == Constants.REQUEST_SUCCESS_CODE){
                    handleData(json_root);
                }else {
                    T.ss(info);
                }
            }
        }, true);
        httpSender.setContext(mContext);
        httpSender.sendGet();
    }

    private void handleData(String json_root) {
        // Parses the root JSON into an HttpBaseList of MineBankBean, using a Gson TypeToken so the
        // generic element type is kept, then replaces the adapter's data with that list.
        HttpBaseList<MineBankBean>  httpBaseList = GsonUtil.getInstance().json2List(json_root, new TypeToken<HttpBaseList<MineBankBean>>() {
        }.getType());
        mChooseBankCardAdapter.setNewData(httpBaseList.getData());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // With no card chosen, the method returns before dismiss, keeping the sheet open.
                if(mCurrentBankObj == null){
                    T.ss("请选择银行卡");
                    return;
                }
                mListener.onChooseBankCard(mCurrentBankObj);
                break;
            case R.id.add_bank_lin:
                Intent intent=new Intent(mContext, AddNewBankCardActivity.class);
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
        // Both the submit and add-card branches reach this line, so the sheet closes after the
        // callback or after the new screen is started.
        dismiss();
    }
    public interface onChooseBankListener{
        void onChooseBankCard(MineBankBean bankBean);
    }
}
