/*
 * Shows the details of one personal red packet: the sender's avatar, name and blessing, the total
 * amount with an enlarged number, and either a not-received notice or the receiver's avatar, name,
 * amount and time. The data comes from a NanEnvelopeDetailPerBean passed as the "redPacket" extra.
 * When that extra is absent, it comes from a GET request keyed by the "RedPacketId" extra; both
 * paths end in assignment. The right title action opens NanEnvelopeListActivity and closes this
 * screen.
 */
package com.sysavan.mall.mine.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sysavan.lib.commom.bean.NanEnvelopeDetailPerBean;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.imgloader.ImgLoader;
import com.sysavan.lib.commom.common.utils.DateUtil;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.view.RoundImageView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

@Route(path = "/main/RedPacketDetailSingle")
public class NanEnvelopeDetailPersonActivity extends BaseActivity {
    @BindView(R.id.envelope_amount_detail)//列表红包大小
            TextView amountDetailView;
    @BindView(R.id.envelope_per_detail)
    RoundImageView userImageView;//列表用户头像
    @BindView(R.id.envelop_per_topName)//红包来源
            TextView whichTextView;
    @BindView(R.id.envelop_per_topDes)//红包祝福语
            TextView DesView;
    @BindView(R.id.black_userHeader)
    RoundImageView bottomImageView;//中间黑框用户头像
    @BindView(R.id.envelope_user_name)//中间黑框用户名称
            TextView userNameView;
    @BindView(R.id.envelope_time)
    TextView timeView;//中间黑框领取时间
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.ll_have_receive)
    LinearLayout ll_have_receive;
    @BindView(R.id.tv_no_receive)
    TextView tv_no_receive;


    @Override
    protected void setStatusBar() {

        // Fits content to the system windows and colours the status bar with text_color_ED2C39,
        // using non-dark status bar icons.
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.text_color_ED2C39)
                .statusBarDarkFont(false)
                .init();

    }


    @Override
    public void onRightClick() {
        super.onRightClick();
        skipAnotherActivity(NanEnvelopeListActivity.class);
        // finish() removes this screen, so pressing back from the list does not return here.
        finish();
    }

    @Override
    protected void initView() {
        super.initView();

        // A bean passed in the intent is shown directly, and no request is made.
        NanEnvelopeDetailPerBean redPacket = (NanEnvelopeDetailPerBean) getIntent().getSerializableExtra("redPacket");
        if (redPacket != null) {
            assignment(redPacket);
        } else {
            // If "RedPacketId" is also missing, null is sent as redPacketId.
            getData(getIntent().getStringExtra("RedPacketId"));
        }


    }

    //获取个人红包详情
    private void getData(String redPacketId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("redPacketId", redPacketId);
        HttpSender httpSender = new HttpSender(HttpUrl.friendRedPacketDetail, "个人红包详情", map, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    // Only json_data, the data part of the response, is parsed. A null result is
                    // ignored by assignment.
                    NanEnvelopeDetailPerBean envelopeDetailPerBean = GsonUtil.getInstance().json2Bean(json_data, NanEnvelopeDetailPerBean.class);

                    assignment(envelopeDetailPerBean);

                } else {
                    T.ss(msg);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    private void assignment(NanEnvelopeDetailPerBean redPacket) {
        if (redPacket != null) {
            ImgLoader.getInstance().displayFit(mContext, userImageView, redPacket.getFromHeadImg(), R.mipmap.img_pic_none_square);
            whichTextView.setText(redPacket.getFromName());
            DesView.setText(redPacket.getBlessingWord());
            // The total amount is set before the branch, so it is shown in both cases.
            setPriceTextShow(redPacket.getAmount());

            // A payResult of 5 shows the not-received notice and hides the receiver block. Any
            // other value hides the notice and fills in the receiver's details.
            if (redPacket.getPayResult() == 5) {
                //未领取
                tv_no_receive.setVisibility(View.VISIBLE);
                ll_have_receive.setVisibility(View.GONE);
            } else {
                tv_no_receive.setVisibility(View.GONE);
                ll_have_receive.setVisibility(View.VISIBLE);
                ImgLoader.getInstance().displayFit(mContext, bottomImageView, redPacket.getReceiveHeadImg(), R.mipmap.img_pic_none_square);
                amountDetailView.setText(redPacket.getAmount() + "元");
                userNameView.setText(redPacket.getReceiveNickname());
                // receiveTime is formatted as year-month-day hour:minute:second and passed through
                // StringUtil.getStringValue before display.
                String time = DateUtil.dateToString(redPacket.getReceiveTime(), "yyyy-MM-dd HH:mm:ss");
                timeView.setText(StringUtil.getStringValue(time));
            }
        }
    }

    private void setPriceTextShow(String price) {
        // For price "8.88" the text is "8.88元", length 5. The span covers indexes 0 up to 4
        // exclusive, so the digits are drawn 3.4 times larger while the final 元 keeps normal size.
        // A null price gives "null元".
        String show = String.format("%s元", price);
        tv_total_price.setText(show);
        Spannable spanString;
        spanString = new SpannableString(show);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(3.4f);
        spanString.setSpan(relativeSizeSpan, 0, show.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_total_price.setText(spanString);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_nan_envelope_detail_person;
    }
}
