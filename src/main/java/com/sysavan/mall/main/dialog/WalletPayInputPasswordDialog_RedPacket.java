/*
 * Shows a centred payment-password dialog for a red-packet or transfer payment, with the amount
 * and the wallet balance above a PayPwdEditText. The constructor stores the amounts and the type,
 * and onCreate builds the view from them. A finished password is handed to
 * onInputCompleteListener. The cancel icon only dismisses the dialog and makes no callback.
 */
package com.sysavan.mall.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.view.PayPwdEditText;

public class WalletPayInputPasswordDialog_RedPacket extends Dialog implements View.OnClickListener, PayPwdEditText.OnTextFinishListener {
    private Context mContext;
    private PayPwdEditText payView;
    private TextView tv_price_red_packet, tv_wallet_yue, tv_type;
    private ImageView iv_cancel;
    private onInputCompleteListener mListener;
    private String red_packet_price;
    private String wallet_price;
    private int type;

    public WalletPayInputPasswordDialog_RedPacket(Context context, String red_packet_price, String wallet_price, int type, onInputCompleteListener mListener) {
        super(context, R.style.CenterDialogStylePay);
        this.mContext = context;
        this.mListener = mListener;
        this.red_packet_price = red_packet_price;
        this.wallet_price = wallet_price;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_input_password_red_packet);
        setCanceledOnTouchOutside(true);
        initView();
        initEvent();

    }

    private void initView() {
        LinearLayout ll_parent = findViewById(R.id.ll_parent);
        // Sizes the root layout to four fifths of the screen width; on a 1080 px screen, 1080 / 5f
        // * 4 gives 864.
        int width = (int) (AndroidUtil.getScreenWidth(mContext) / 5f * 4);
        ViewGroup.LayoutParams layoutParams = ll_parent.getLayoutParams();
        layoutParams.width = width;
        ll_parent.setLayoutParams(layoutParams);


        tv_price_red_packet = findViewById(R.id.tv_price_red_packet);
        tv_wallet_yue = findViewById(R.id.tv_wallet_yue);
        iv_cancel = findViewById(R.id.iv_cancel);
        tv_type = findViewById(R.id.tv_type);
        // A type of 1 selects the red-packet amount label, and every other value selects the
        // transfer label.
        tv_type.setText(type == 1 ? "红包金额" : "转账金额");
        payView = findViewById(R.id.pay_PassWord);
        payView.initStyle(R.color.transparent, 6, 1f, R.color.gray_color, R.color.black, 20);
        tv_wallet_yue.setText(String.format("零钱余额（%s元）", StringUtil.getStringValue(wallet_price)));
        setRedPacketPrice(red_packet_price);
    }

    /**
     * Writes straight to tv_price_red_packet, so it works only after onCreate has run initView;
     * callers can use it to change the amount on a dialog that is already showing.
     */
    public void setRedPacketPrice(String tempRedPacketPrice) {
        this.tv_price_red_packet.setText("￥" + StringUtil.getStringValue(tempRedPacketPrice));
    }

    private void initEvent() {
        payView.setOnTextFinishListener(this);
        iv_cancel.setOnClickListener(this);
    }

    /**
     * Only the cancel icon uses this handler, and closing here tells the listener nothing.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * The dialog stays open after the password is passed on, so the listener decides when to close
     * it.
     */
    @Override
    public void onFinish(String data) {
        mListener.onInputComplete(data);
    }


    public interface onInputCompleteListener {
        void onInputComplete(String payPsd);

    }

}
