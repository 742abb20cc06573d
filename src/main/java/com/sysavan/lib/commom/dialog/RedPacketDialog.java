/*
 * Shows a centered modal card for one received red packet, filled from a NanEnvelopeDetailPerBean
 * given at construction. onCreate inflates the layout, then runs initView, handleRedPacket and
 * initEvent. That order matters because the later two steps use the view fields initView sets.
 * initView sizes the card from the screen width and caches its views, handleRedPacket fills them
 * from the bean, and initEvent wires the clicks. Tapping the open image hands the stored
 * redPacketId to the caller's OpenRedPacketListener and closes the dialog. The cancel area or a
 * touch outside only closes it.
 */
package com.sysavan.lib.commom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysavan.lib.commom.R;
import com.sysavan.lib.commom.bean.NanEnvelopeDetailPerBean;
import com.sysavan.lib.commom.common.imgloader.ImgLoader;
import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;

public class RedPacketDialog extends Dialog {

    private Context mContext;

    /**
     * May be null; handleRedPacket then leaves every view as the layout defines it.
     */
    private NanEnvelopeDetailPerBean redPacketDetailBean;

    private ImageView iv_header_img;
    private TextView tv_name_from;
    private TextView tv_remark;
    private TextView tv_out_date;
    private ImageView iv_open;

    private OpenRedPacketListener mOpenRedPacketListener;

    /**
     * Passed back unchanged to the listener; it is kept apart from the bean and not read from it.
     */
    private String redPacketId;

    public RedPacketDialog(Context mContext, NanEnvelopeDetailPerBean mData, String redPacketId, OpenRedPacketListener mOpenRedPacketListener) {
        super(mContext, R.style.CenterDialogStyle);
        this.mContext = mContext;
        this.redPacketDetailBean = mData;
        this.redPacketId = redPacketId;
        this.mOpenRedPacketListener = mOpenRedPacketListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_packet_layout);
        setCanceledOnTouchOutside(true);
        initView();
        handleRedPacket();
        initEvent();
    }


    /**
     * One listener serves both the cancel area and the open image, told apart by view id. For
     * open, the caller is notified before dismiss. A cancel tap notifies no one.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_cancel) {
                dismiss();
            } else if (id == R.id.iv_open) {
                mOpenRedPacketListener.onClickOpen(redPacketId);
                dismiss();
            }
        }
    };


    private void initView() {
        LinearLayout ll_parent = findViewById(R.id.ll_parent);
        ConstraintLayout mConstraintLayout = findViewById(R.id.mConstraintLayout);
        LinearLayout ll_top = findViewById(R.id.ll_top);
        // Card width is four fifths of the screen width. With a 1080 px screen that is 864, the
        // card height is 864 × 1.27 = 1097 after truncation, and the top part is two thirds of
        // that, 731.
        int width = (int) (AndroidUtil.getScreenWidth(mContext) / 5f * 4);
        ViewGroup.LayoutParams parentParams = ll_parent.getLayoutParams();
        parentParams.width = width;
        ll_parent.setLayoutParams(parentParams);

        ViewGroup.LayoutParams cardParams = mConstraintLayout.getLayoutParams();
        int cardHeight = (int) (width * 1.27f);
        cardParams.height = cardHeight;
        mConstraintLayout.setLayoutParams(cardParams);

        ViewGroup.LayoutParams topParams = ll_top.getLayoutParams();
        topParams.height = (int) (cardHeight / 3f * 2f);
        ll_top.setLayoutParams(topParams);

        iv_header_img = findViewById(R.id.iv_header_img);
        tv_name_from = findViewById(R.id.tv_name_from);
        tv_remark = findViewById(R.id.tv_remark);
        tv_out_date = findViewById(R.id.tv_out_date);
        iv_open = findViewById(R.id.iv_open);
    }

    private void initEvent() {
        findViewById(R.id.ll_cancel).setOnClickListener(mListener);
        iv_open.setOnClickListener(mListener);
    }

    private void handleRedPacket() {
        if (null != redPacketDetailBean) {
            // A pay result of 3 shows the out-of-date notice and hides the blessing and the open
            // image, so the packet cannot be opened from here. A result of 4 shows the blessing
            // and the open image. Any other value leaves visibility as the layout sets it.
            if (redPacketDetailBean.getPayResult() == 3) {
                tv_out_date.setVisibility(View.VISIBLE);
                tv_remark.setVisibility(View.GONE);
                iv_open.setVisibility(View.GONE);
            } else if (redPacketDetailBean.getPayResult() == 4) {
                tv_remark.setVisibility(View.VISIBLE);
                // When StringUtil.isBlank reports the blessing blank, a fixed default greeting is
                // shown instead.
                tv_remark.setText(StringUtil.isBlank(redPacketDetailBean.getBlessingWord()) ? "祝您大吉大利" : redPacketDetailBean.getBlessingWord());
                iv_open.setVisibility(View.VISIBLE);
                tv_out_date.setVisibility(View.GONE);
            }

            //发送者头像
            ImgLoader.getInstance().displayFit(mContext, iv_header_img, redPacketDetailBean.getFromHeadImg(), R.mipmap.img_pic_none_square);
            // The sender name, passed through StringUtil.getStringValue, is inserted into a fixed
            // title template.
            tv_name_from.setText(String.format("来自%s的红包", StringUtil.getStringValue(redPacketDetailBean.getFromName())));
        }
    }

    /**
     * Implemented by the caller to act on the open tap; it receives the id given to the
     * constructor.
     */
    public interface OpenRedPacketListener {
        void onClickOpen(String redPacketId);
    }
}
