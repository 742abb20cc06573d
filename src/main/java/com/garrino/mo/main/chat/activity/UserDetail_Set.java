/*
 * Shows the signed-in user's own profile: avatar, name and ID read from SharePref.user(), plus two
 * buttons that open the rename and QR code screens. The base activity inflates the layout from
 * getLayoutId. initView wires the title bar and buttons, and onResume refills the profile fields
 * each time the screen comes back, so a name changed in the rename screen appears on return.
 */
package com.garrino.mo.main.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.widget.EaseTitleBar;
import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.mall.mine.activity.NanChangeNameActivity;
import com.sysavan.mall.mine.activity.NanQRCodeActivity;
import com.garrino.mo.R;
import com.garrino.mo.hx.section.base.BaseInitActivity;

/**
 * 我的资料：头像、昵称、ID，可改昵称、看我的二维码
 */
public class UserDetail_Set extends BaseInitActivity implements EaseTitleBar.OnBackPressListener {

    /**
     * Needs no extras, since the profile values are read from SharePref.user() and not from the
     * intent.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, UserDetail_Set.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_profile;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.user_detail));
        titleBar.setOnBackPressListener(this);
        // Both optional buttons of the layout are made visible and relabelled here: the first
        // opens the rename screen and the second opens the QR code screen.
        Button btnName = findViewById(R.id.btn_first);
        btnName.setVisibility(View.VISIBLE);
        btnName.setText(R.string.user_change_name);
        btnName.setOnClickListener(v -> startActivity(new Intent(this, NanChangeNameActivity.class)));
        Button btnQrCode = findViewById(R.id.btn_second);
        btnQrCode.setVisibility(View.VISIBLE);
        btnQrCode.setText(R.string.user_qrcode);
        btnQrCode.setOnClickListener(v -> startActivity(new Intent(this, NanQRCodeActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 改昵称回来后刷新
        ImageView ivAvatar = findViewById(R.id.iv_avatar);
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvId = findViewById(R.id.tv_id);
        // The values are read again on every resume, so any change that another screen saves to
        // SharePref.user() shows up here.
        GlideUtils.loadImage(this, ivAvatar, SharePref.user().getUserHead());
        tvName.setText(SharePref.user().getUserName());
        tvId.setText("ID:" + SharePref.user().getsouthID());
    }

    @Override
    public void onBackPress(View view) {
        onBackPressed();
    }
}
