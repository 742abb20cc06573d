/*
 * Shows a small popup menu with three entries: add friend, create group and QR code. The
 * constructor inflates pop_message_index and sizes the window to its content's width and a fixed
 * height of 130dp. It then wires each entry so that a tap closes the popup first and then calls
 * the matching OnClickPopCallBack method, if a callback is set. The callback can be given in the
 * constructor or replaced later through setOnPopCallback.
 */
package com.sysavan.mall.easeim.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysavan.lib.commom.common.utils.DisplayUtil;
import com.sysavan.mall.R;

public class MsgIndexPop extends PopupWindow {

    private OnClickPopCallBack mPopCallBack;
    public void setOnPopCallback(OnClickPopCallBack mPopCallBack){
        this.mPopCallBack = mPopCallBack;
    }

    public MsgIndexPop(Context context,OnClickPopCallBack mPopCallBack){
        super(context);

        this.mPopCallBack = mPopCallBack;

        View view = LayoutInflater.from(context).inflate(R.layout.pop_message_index,null,false);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // DisplayUtil turns 130dp into pixels for the current screen density.
        setHeight(DisplayUtil.dip2px(context,130));
        // A background drawable together with focus lets an outside touch or the back key close
        // the popup; being transparent, it leaves the layout's own look visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setAnimationStyle(R.style.dialog);

        initView(view);
    }

    private void initView(View view) {
        TextView tvAddFriend = view.findViewById(R.id.tv_add_friend);
        TextView tvCreatGroup = view.findViewById(R.id.tv_creat_group);
        TextView tvQrCode = view.findViewById(R.id.tv_qr_code);

        tvAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the callback runs, so with no callback set a tap only
                // closes the menu.
                dismiss();

                if(mPopCallBack!=null){
                    mPopCallBack.onAddFriendGroup();
                }
            }
        });

        tvCreatGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if(mPopCallBack!=null){
                    mPopCallBack.onGreatGroup();
                }
            }
        });

        tvQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if(mPopCallBack!=null){
                    mPopCallBack.onQrCode();
                }
            }
        });




    }

    public interface OnClickPopCallBack{

        void onAddFriendGroup();
        void onGreatGroup();
        void onQrCode();

    }


}
