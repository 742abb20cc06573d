/*
 * Shows the signed-in user's avatar, name, ID and a personal QR code, all read from stored user
 * preferences when the view is set up. The QR bitmap is encoded on a background task and loaded
 * into its image once ready. Save and share both render the whole card container to an image.
 * Share then routes to a friend-share page with the saved file's path.
 */
package com.sysavan.mall.mine.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.sysavan.lib.commom.common.imgloader.ImgLoader;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.router.RouterIntentUtils;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.garrino.mo.staticdata.SaveViewUtils;

/**
 * des:个人二维码
 */
public class NanQRCodeActivity extends BaseActivity {

    @BindView(R.id.qr_user_img)
    ImageView userImage;
    @BindView(R.id.qr_user_name)
    TextView nameView;
    @BindView(R.id.qr_img)
    ImageView qrView;
    @BindView(R.id.qr_user_ID)
    TextView IdView;
    @BindView(R.id.qr_all_bg)
    LinearLayout meAndGroup;

    @Override
    protected void setStatusBar() {
        // Fits content below the system bars, colours the status bar from a colour resource and
        // keeps light status icons because dark font is off.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.text_color_2886f0)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initView() {
        super.initView();
        ImgLoader.getInstance().displayFit(mContext, userImage, SharePref.user().getUserHead(), R.mipmap.img_pic_none_square);
        nameView.setText(SharePref.user().getUserName());
        IdView.setText("ID:" + SharePref.user().getsouthID());
        // Encodes "user-" followed by the user id, so an id of 42 yields "user-42".
        createEnglishQRCode("user-" + SharePref.user().getUserId());

    }

    private void createEnglishQRCode(String content) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Runs off the main thread; the code is 150 dp converted to pixels for this
                // screen's density, drawn in black.
                return QRCodeEncoder.syncEncodeQRCode(content, BGAQRCodeUtil.dp2px(NanQRCodeActivity.this.mActivity, 150), Color.parseColor("#000000"));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Runs back on the main thread; a failed encode gives null and leaves the QR image
                // empty.
                if (bitmap != null) {
                    Glide.with(NanQRCodeActivity.this.mActivity).load(bitmap).into(qrView);
                }
            }
        }.execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nan_qrcode;
    }

    @OnClick({R.id.qr_save_lin, R.id.qr_share_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qr_save_lin:
                // Captures the meAndGroup container as drawn, not just the QR bitmap.
                SaveViewUtils.saveBitmap(mActivity, meAndGroup);
                break;
            case R.id.qr_share_lin:
                // The path returned for the saved image is handed to the share route under the key
                // "path".
                String path = SaveViewUtils.saveBitmap(this, meAndGroup, false);
                Bundle bundle = new Bundle();
                bundle.putString("path", path);
                RouterIntentUtils.jumpTo("/main/share/qrcode/tofriend", bundle);
                break;
        }
    }
}
