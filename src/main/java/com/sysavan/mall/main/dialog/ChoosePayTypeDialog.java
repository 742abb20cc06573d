/*
 * Bottom sheet that lets the user pay from the wallet balance or from one of their bank cards.
 * onCreate sizes the panel to half the screen, builds the card list, requests cards from the
 * server straight away and then hooks up listeners. The radio group sets choosePayType and shows
 * or hides the list. A card tap stores that card in mCurrentBankObj, and submit reports the choice
 * through onChoosePayTypeListener and closes. Submitting the card option before any card is tapped
 * shows a prompt and keeps the dialog open.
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
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ChoosePayTypeDialog extends Dialog implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private TextView tv_submit;
    private Context mContext;
    private onChoosePayTypeListener mListener;
    private RadioGroup rg_group;
    /**
     * Starting at 1 means a submit with no radio change reports the wallet choice.
     */
    private int choosePayType = 1;//1钱包余额，2银行卡
    private RecyclerView mRecyclerView;
    private ChooseBankCardAdapter mChooseBankCardAdapter;
    /**
     * Set only by a card tap; while it is null, the card option cannot be submitted.
     */
    private MineBankBean mCurrentBankObj;

    /**
     * The listener is called in onClick without a null check, so callers must pass a non-null one.
     */
    public ChoosePayTypeDialog(Context context, onChoosePayTypeListener listener) {
        super(context, R.style.bottomrDialogStyle);
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_pay_type);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // WRAP_CONTENT : 自适应内容大小 MATCH_PARENT : 填充父容器
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        setCanceledOnTouchOutside(true);

        // initView must come first, because initEvent attaches listeners to tv_submit, rg_group
        // and the adapter that initView creates.
        initView();
        initEvent();
    }

    /**
     * Shown by the adapter while it has no cards, which includes the time before the request
     * answers.
     */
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
        // Panel height is half the screen height. For example, 2000 px gives 2000 / 2 * 1 = 1000
        // px, and the float is truncated to an int.
        int height = (int) ((screenHeight / 2) * 1);
        ViewGroup.LayoutParams layoutParams = ll_layout.getLayoutParams();
        layoutParams.height = height;
        ll_layout.setLayoutParams(layoutParams);

        tv_submit = findViewById(R.id.tv_submit);
        rg_group = findViewById(R.id.rg_group);
        mRecyclerView = findViewById(R.id.mRecyclerView);


        //初始化适配器
        mChooseBankCardAdapter = new ChooseBankCardAdapter();
        // The empty view is set before the adapter is attached and before data arrives, so an
        // empty list never shows a blank panel.
        mChooseBankCardAdapter.setEmptyView(addEmptyView());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mChooseBankCardAdapter);


        //请求银行卡列表
        getMineBankList();

    }

    /**
     * Sends a GET with no parameters. The answer arrives later in onComplete: on the success code
     * the full root JSON goes to handleData, and on any other code the server's message is
     * toasted.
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

    /**
     * Parses the root JSON as an HttpBaseList of MineBankBean through a TypeToken, so Gson keeps
     * the generic element type. It then replaces the adapter's data, and no card is pre-selected
     * here.
     */
    private void handleData(String json) {
        //解析数据
        Type type = new TypeToken<HttpBaseList<MineBankBean>>() {
        }.getType();
        HttpBaseList<MineBankBean> dataList = GsonUtil.getInstance().json2List(json, type);
        mChooseBankCardAdapter.setNewData(dataList.getData());
    }


    private void initEvent() {
        tv_submit.setOnClickListener(this);
        rg_group.setOnCheckedChangeListener(this);
        // Tapping a card that is already checked changes nothing. Otherwise the card is stored,
        // restData runs before the tapped bean is marked, and the whole list is redrawn.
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
     * Only the two radio ids are handled. The list is hidden with INVISIBLE, so its space stays
     * reserved, and a card tapped earlier stays stored after switching to the wallet.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_qb://钱包余额

                choosePayType = 1;
                mRecyclerView.setVisibility(View.INVISIBLE);
                break;
            case R.id.rb_card://银行卡

                choosePayType = 2;
                mRecyclerView.setVisibility(View.VISIBLE);
                break;
        }

    }


    @Override
    public void onClick(View v) {
        // The wallet path ignores any stored card. The card path needs mCurrentBankObj, and the
        // early return skips dismiss.
        if (choosePayType == 1) {
            mListener.onChooseWallet();
        } else {
            if (mCurrentBankObj == null) {
                T.ss("请选择银行卡");
                return;
            }
            mListener.onChooseBankCard(mCurrentBankObj);
        }
        dismiss();

    }

    /**
     * Implemented by the caller to receive exactly one of these two calls per successful submit.
     */
    public interface onChoosePayTypeListener {
        void onChooseWallet();//选择钱包余额

        void onChooseBankCard(MineBankBean bean);//选择银行卡

    }
}
