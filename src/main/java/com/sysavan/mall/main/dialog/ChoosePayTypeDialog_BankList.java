/*
 * Bottom sheet for picking among the user's bank cards, opening with the card whose id was passed
 * in already checked. onCreate sizes it to half the screen, builds the list and fires the card
 * request. When the response arrives, handleData finds the matching card, marks and stores it, and
 * then hands the list to the adapter. Taps move the check to another card; submit returns the
 * stored card through onChoosePayBankListener and closes, or shows a prompt if no card is stored.
 */
package com.sysavan.mall.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.adpter.ChooseBankCardAdapter;
import com.sysavan.mall.bean.MineBankBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ChoosePayTypeDialog_BankList extends Dialog implements View.OnClickListener {
    private TextView tv_submit;
    private Context mContext;
    private onChoosePayBankListener mListener;
    private RecyclerView mRecyclerView;
    private ChooseBankCardAdapter mChooseBankCardAdapter;
    /**
     * Filled either by the id match in handleData or by a tap; while it is null, submit only shows
     * a prompt.
     */
    private MineBankBean mCurrentBankObj;
    /**
     * Used as the receiver of equals against each card's id, so it must be non-null whenever the
     * server returns any cards.
     */
    private String mCurrentBankId;


    /**
     * The listener is invoked on submit without a null check, so it must be supplied.
     */
    public ChoosePayTypeDialog_BankList(Context context, String currentBankId, onChoosePayBankListener listener) {
        super(context, R.style.bottomrDialogStyle);
        mContext = context;
        mCurrentBankId = currentBankId;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_pay_type_bank_list);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // WRAP_CONTENT : 自适应内容大小 MATCH_PARENT : 填充父容器
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        setCanceledOnTouchOutside(true);

        // initView creates tv_submit and the adapter that initEvent then attaches listeners to, so
        // this order is required.
        initView();
        initEvent();
    }

    private View addEmptyView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_view_layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = view.findViewById(R.id.iv_noData);
        TextView tv_noData = view.findViewById(R.id.tv_noData);
        tv_noData.setText("暂无银行卡");
        imageView.setImageResource(R.mipmap.icon_ty);
        return view;
    }

    private void initView() {
        LinearLayout ll_layout = findViewById(R.id.ll_layout);
        float screenHeight = AndroidUtil.getScreenHeight(mContext);
        // Half the screen height, truncated to an int; for example, 1920 px gives 960 px.
        int height = (int) ((screenHeight / 2) * 1);
        ViewGroup.LayoutParams layoutParams = ll_layout.getLayoutParams();
        layoutParams.height = height;
        ll_layout.setLayoutParams(layoutParams);

        tv_submit = findViewById(R.id.tv_submit);
        mRecyclerView = findViewById(R.id.mRecyclerView);


        //初始化适配器
        mChooseBankCardAdapter = new ChooseBankCardAdapter();
        mChooseBankCardAdapter.setEmptyView(addEmptyView());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mChooseBankCardAdapter);


        //请求银行卡列表
        getMineBankList();

    }

    /**
     * Same empty-parameter GET as the two-option pay dialog. On success the root JSON is parsed;
     * otherwise the message is toasted and the list stays empty.
     */
    private void getMineBankList() {
        Map<String, Object> map = new HashMap<>();
        HttpSender sender = new HttpSender(HttpUrl.MineBankList, "我的银行卡", map, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    handleData(json_root);
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        sender.setContext(mContext);
        sender.sendGet();
    }

    private void handleData(String json) {
        //解析数据
        Type type = new TypeToken<HttpBaseList<MineBankBean>>() {
        }.getType();
        // The TypeToken keeps the MineBankBean element type so the list items come back as beans
        // rather than plain maps.
        HttpBaseList<MineBankBean> dataList = GsonUtil.getInstance().json2List(json, type);
        //判断选中
        if (!ListUtils.isEmpty(dataList.getData())){
            for (int i = 0; i <dataList.getData().size() ; i++) {
               if (mCurrentBankId.equals(dataList.getData().get(i).getBankCardId())){
                   dataList.getData().get(i).setCheck(true);
                   mCurrentBankObj = dataList.getData().get(i);
                   break;
               }

            }

        }

        // The data is set after marking, so the first draw already shows the pre-selected card.
        mChooseBankCardAdapter.setNewData(dataList.getData());
    }


    private void initEvent() {
        tv_submit.setOnClickListener(this);
        // Tapping the checked card does nothing; otherwise restData runs, the tapped bean is
        // marked and stored, and the whole list is redrawn.
        mChooseBankCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineBankBean bankBean = (MineBankBean) adapter.getItem(position);
                if (bankBean != null && !bankBean.isCheck()) {
                    mCurrentBankObj = bankBean;
                    mChooseBankCardAdapter.restData();
                    bankBean.setCheck(true);
                    mChooseBankCardAdapter.notifyDataSetChanged();
                }
            }
        });

    }



    /**
     * With no wallet option here, submit always needs a card, and the early return leaves the
     * dialog open.
     */
    @Override
    public void onClick(View v) {

            if (mCurrentBankObj == null) {
                T.ss("请选择银行卡");
                return;
            }
            mListener.onChooseBankCard(mCurrentBankObj);


        dismiss();

    }

    /**
     * The only callback, fired once per successful submit, just before the dialog closes.
     */
    public interface onChoosePayBankListener {
        void onChooseBankCard(MineBankBean bean);//选择银行卡

    }
}
