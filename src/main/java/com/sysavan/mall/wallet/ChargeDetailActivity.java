/*
 * Shows one wallet transaction in detail. The id arrives as the payID intent extra and is sent as
 * payId in a GET request. The response's data part is parsed into a ChargeDetailBean, which fills
 * every view in a single callback. The pay type decides the icon, whether a product list shows,
 * whether a remark row appears and which label the time row gets; isRefund and isArrival refine
 * that label. Non-200 responses only pass the message to T.ss and leave the views as laid out.
 */
package com.sysavan.mall.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.utils.DateUtil;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.adpter.ChargeDetailAdapter;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.ChargeDetailBean;

import java.util.HashMap;

public class ChargeDetailActivity extends BaseActivity {
    @BindView(R.id.charge_detail_img)
    ImageView typeImage;
    @BindView(R.id.charge_detail_title)
    TextView titleView;
    @BindView(R.id.charge_detail_number)
    TextView numberView;
    @BindView(R.id.charge_status_content)
    TextView statusView;

    @BindView(R.id.Charge_Goods_recycleView)
    RecyclerView mRecyclerView;

    @BindView(R.id.charge_remark_lin)
    LinearLayout remarkLin;
    @BindView(R.id.charge_remark_key)
    TextView remark_keyView;
    @BindView(R.id.charge_remark_value)
    TextView remark_valueView;

    @BindView(R.id.charge_time_key)
    TextView time_keyView;
    @BindView(R.id.charge_time_value)
    TextView time_valueView;
    @BindView(R.id.charge_order_value)
    TextView orderView;
    @BindView(R.id.charge_bg)
    View bgView;

    private ChargeDetailAdapter mAdapter;

    private String payID;

    @Override
    protected void initView() {
        super.initView();
        // The list uses a vertical LinearLayoutManager and starts empty. It is filled only for pay
        // type 1, once the response arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ChargeDetailAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChargeDetailBean.ProductsDTO data = (ChargeDetailBean.ProductsDTO) adapter.getItem(position);
            }
        });
    }

    @Override
    protected void initLocalData() {
        super.initLocalData();
        // getData reads this field, so it relies on this method having run first. Without the
        // extra, payID is null.
        payID = getIntent().getStringExtra("payID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_detail;
    }

    @Override
    protected void getServerData() {
        super.getServerData();
        getData();
    }


    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("payId", payID);
        HttpSender sender = new HttpSender(HttpUrl.ChargeDetail, "获取零钱明细", params,
                new OnHttpResListener() {
                    @Override
                    public void onComplete(String json_root, int code, String msg, String json_data) {
                        if (code == Constants.REQUEST_SUCCESS_CODE) {
                            //类型图标
                            ChargeDetailBean bean = GsonUtil.getInstance().json2Bean(json_data, ChargeDetailBean.class);
                            // Types 3 and 4 share an icon. A type outside 1 to 6 matches no case
                            // and leaves the image background as the layout sets it.
                            switch (bean.getPayType()) {
                                case 1:
                                    typeImage.setBackgroundResource(R.mipmap.icon_change_buy);
                                    break;
                                case 2:
                                    typeImage.setBackgroundResource(R.mipmap.icon_change_zz);
                                    break;
                                case 3:
                                    typeImage.setBackgroundResource(R.mipmap.icon_change_red);
                                    break;
                                case 4:
                                    typeImage.setBackgroundResource(R.mipmap.icon_change_red);
                                    break;
                                case 5:
                                    typeImage.setBackgroundResource(R.mipmap.icon_charge_send);
                                    break;
                                case 6:
                                    typeImage.setBackgroundResource(R.mipmap.icon_charge_wallet);
                                    break;
                            }
                            titleView.setText(StringUtil.getStringValue(bean.getTitleName()));
                            //交易金额

                            if (bean.getIsIncome().intValue() == 0) {
                                numberView.setText(StringUtil.getStringValue("-" + bean.getAmount()));
                            } else {
                                numberView.setText(StringUtil.getStringValue("+" + bean.getAmount()));
                            }

                            statusView.setText(StringUtil.getStringValue(bean.getNowStatus()));
                            //商品列表
                            if (bean.getPayType().intValue() == 1) {
                                bgView.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.VISIBLE);

                                mAdapter.setNewData(bean.getProducts());

                                //时间
                                if (bean.getIsRefund().intValue() == 0) {
                                    time_keyView.setText("支付时间");
                                } else {
                                    time_keyView.setText("退款时间");
                                }


                            } else {
                                bgView.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                            //转账备注
                            if (bean.getPayType().intValue() == 2) {
                                if (StringUtil.isBlank(bean.getTransferExplain())) {
                                    remarkLin.setVisibility(View.GONE);
                                } else {
                                    remarkLin.setVisibility(View.VISIBLE);
                                    remark_keyView.setText("转账说明");
                                    remark_valueView.setText(StringUtil.getStringValue(bean.getTransferExplain()));
                                }

                                if (bean.getIsRefund().intValue() == 0) {
                                    time_keyView.setText("支付时间");
                                } else {
                                    time_keyView.setText("退回时间");
                                }
                            }
                            //红包
                            if (bean.getPayType().intValue() == 3) {

                                // Types 3 and 4 choose the label the same way as type 2: isRefund
                                // 0 gives the pay-time label, and any other value gives the
                                // returned-time label.
                                if (bean.getIsRefund().intValue() == 0) {
                                    time_keyView.setText("支付时间");
                                } else {
                                    time_keyView.setText("退回时间");
                                }

                            }
                            if (bean.getPayType().intValue() == 4) {

                                if (bean.getIsRefund().intValue() == 0) {
                                    time_keyView.setText("支付时间");
                                } else {
                                    time_keyView.setText("退回时间");
                                }
                            }
                            //充值
                            if (bean.getPayType().intValue() == 5) {

                                // Type 5 always uses the recharge-time label, whatever isRefund
                                // holds.
                                time_keyView.setText("充值时间");
                            }
                            //零钱提现
                            if (bean.getPayType().intValue() == 6) {
                                //失败说明
                                if (bean.getIsArrival().intValue() == 2) {
                                    remarkLin.setVisibility(View.VISIBLE);
                                    remark_keyView.setText("失败说明");
                                    remark_valueView.setText(StringUtil.getStringValue(bean.getTransferExplain()));
                                } else {
                                    remarkLin.setVisibility(View.GONE);
                                }
                                //时间
                                if (bean.getIsArrival().intValue() == 0) {
                                    time_keyView.setText("提交时间");
                                } else if (bean.getIsArrival().intValue() == 1) {
                                    time_keyView.setText("到账时间");
                                } else {
                                    time_keyView.setText("提交时间");
                                }

                            }


                            // These two rows are filled for every type. updateTime is passed to
                            // DateUtil.dateToString as a long, and the relation id fills the order
                            // row.
                            time_valueView.setText(StringUtil.getStringValue(DateUtil.dateToString(bean.getUpdateTime().longValue())));
                            orderView.setText(StringUtil.getStringValue(bean.getRelationId()));


                        } else {
                            T.ss(msg);
                        }
                    }
                }, true);
        // The sender is given the activity context before sendGet fires the GET request carrying
        // payId.
        sender.setContext(mActivity);
        sender.sendGet();
    }
}
