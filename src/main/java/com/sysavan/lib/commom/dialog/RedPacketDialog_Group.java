/*
 * Shows a group variant of the red-packet card on the same layout. It is built from separate
 * values (pay result, sender name and avatar, type, blessing, sender flag) instead of a bean.
 * onCreate inflates the layout and then runs initView, handleRedPacket and initEvent in that
 * order, since the last two depend on the views initView caches. Besides opening, the card can
 * offer a link to check others, reported through a second listener method. Both listener calls
 * pass the stored redPacketId and are followed by dismiss.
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
import com.sysavan.lib.commom.common.imgloader.ImgLoader;
import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;

public class RedPacketDialog_Group extends Dialog {

    private Context mContext;
    /**
     * Only the value 3 is checked, in handleRedPacket.
     */
    private int pay_result;
    private String redPacketId;
    private String send_name;
    private String send_head;
    /**
     * Values 1, 2 and 3 pick the type label and whether the check-other link shows; other values
     * leave the layout defaults.
     */
    private int redType;
    private String bless_word;
    /**
     * Matters only for type 2, where it decides whether the check-other link is visible.
     */
    private boolean isSender;

    private ImageView iv_header_img;
    private TextView tv_name_from;
    private TextView tv_type;
    private TextView tv_remark;
    private TextView tv_out_date;
    private ImageView iv_open;
    private TextView tv_check_other;

    private OpenRedPacketListener mOpenRedPacketListener;

    public RedPacketDialog_Group(Context mContext, int pay_result, String redPacketId, String send_name, String send_head, int redType, String bless_word, boolean isSender, OpenRedPacketListener mOpenRedPacketListener) {
        super(mContext, R.style.CenterDialogStyle);
        this.mContext = mContext;
        this.pay_result = pay_result;
        this.redPacketId = redPacketId;
        this.send_name = send_name;
        this.send_head = send_head;
        this.redType = redType;
        this.bless_word = bless_word;
        this.isSender = isSender;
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
     * Three ids are handled. Cancel only closes the dialog, while open and check-other notify the
     * listener with redPacketId before closing.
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
            } else if (id == R.id.tv_check_other) {
                mOpenRedPacketListener.onCheckOther(redPacketId);
                dismiss();
            }
        }
    };


    private void initView() {
        LinearLayout ll_parent = findViewById(R.id.ll_parent);
        ConstraintLayout mConstraintLayout = findViewById(R.id.mConstraintLayout);
        LinearLayout ll_top = findViewById(R.id.ll_top);
        // Same sizing as the single dialog. A 720 px screen gives width 576, card height 731 (576
        // × 1.27 = 731.52, truncated) and top height 487.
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
        tv_type = findViewById(R.id.tv_type);
        tv_remark = findViewById(R.id.tv_remark);
        tv_out_date = findViewById(R.id.tv_out_date);
        iv_open = findViewById(R.id.iv_open);
        tv_check_other = findViewById(R.id.tv_check_other);
    }

    private void initEvent() {
        findViewById(R.id.ll_cancel).setOnClickListener(mListener);
        iv_open.setOnClickListener(mListener);
        tv_check_other.setOnClickListener(mListener);
    }

    private void handleRedPacket() {
        // A pay result of 3 shows the blessing (or a fixed default text when blank) and the open
        // image, and hides the out-of-date notice. Any other value leaves these views as the
        // layout defines them.
        if (pay_result == 3) {
            tv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(StringUtil.isBlank(bless_word) ? "祝您大吉大利" : bless_word);
            iv_open.setVisibility(View.VISIBLE);
            tv_out_date.setVisibility(View.GONE);
        }

        // The avatar is loaded with a fixed mipmap resource as the loader's last argument. The
        // sender name goes through StringUtil.getStringValue into a fixed title template.
        ImgLoader.getInstance().displayFit(mContext, iv_header_img, send_head, R.mipmap.img_pic_none_square);
        tv_name_from.setText(String.format("来自%s的红包", StringUtil.getStringValue(send_name)));

        // Type 1 shows neither the label nor the link. Type 2 shows one fixed label and shows the
        // link only when isSender is true. Type 3 shows a different label and hides the link. For
        // example, redType 2 with isSender false shows the label but hides the link.
        if (redType == 1) {
            tv_type.setVisibility(View.GONE);
            tv_check_other.setVisibility(View.GONE);
        } else if (redType == 2) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText("拼");
            tv_check_other.setVisibility(isSender ? View.VISIBLE : View.GONE);
        } else if (redType == 3) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText("专属");
            tv_check_other.setVisibility(View.GONE);
        }
    }

    /**
     * Callers implement both methods. onCheckOther fires from taps on the check-other link, which
     * handleRedPacket turns on for type 2 when isSender is true.
     */
    public interface OpenRedPacketListener {
        void onClickOpen(String redPacketId);
        void onCheckOther(String redPacketId);
    }
}
