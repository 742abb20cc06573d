/*
 * Lets the user pick an image from the gallery, decodes a QR code from it with ZXing, and routes
 * by the decoded text's prefix. "user-" opens the add-friend screen, "group-" opens the join-group
 * request screen, and anything else shows a toast. It reuses the profile layout, turning tv_name
 * into a hint and btn_first into the pick button. Control goes from the pick button through
 * startActivityForResult to onActivityResult, which decodes the image and hands the text to
 * recognizeData.
 */
package com.garrino.mo.main.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.easeim.activity.AddFriendDetailActivity;
import com.sysavan.mall.easeim.activity.AdditiveGroupActivity;
import com.garrino.mo.R;
import com.garrino.mo.hx.section.base.BaseInitActivity;

import java.io.InputStream;

/**
 * 扫一扫：识别图片中的二维码，"user-用户id"打开加好友，"group-群id"打开申请加群
 */
public class Discover_QRCode extends BaseInitActivity implements EaseTitleBar.OnBackPressListener {
    /**
     * Request code that onActivityResult matches to recognise the result of the image pick.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, Discover_QRCode.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_profile;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.qrcode_scan));
        titleBar.setOnBackPressListener(this);
        TextView tvName = findViewById(R.id.tv_name);
        tvName.setText(R.string.qrcode_pick_hint);
        Button btnPick = findViewById(R.id.btn_first);
        btnPick.setVisibility(View.VISIBLE);
        btnPick.setText(R.string.qrcode_pick);
        btnPick.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK_IMAGE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a content URI, is ignored without any message.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Stays null if any step below fails: an unreadable stream, an image BitmapFactory
            // cannot decode (it returns null, so the next line throws), or no code found by the
            // reader. The catch then lets recognizeData report the image as unknown.
            String content = null;
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Copies ARGB pixels row by row with stride equal to the width into one array; for
                // example, a 200x100 image gives 20000 ints, which RGBLuminanceSource turns into
                // grey levels for the binarizer.
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
                content = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recognizeData(content);
        }
    }

    private void recognizeData(String content) {
        // The prefix is cut off before the id is passed on, so "user-42" sends friendUserId "42"
        // with addType "2". finish() closes the scanner, so pressing back skips it.
        if (content != null && content.startsWith("user-")) {
            startActivity(new Intent(this, AddFriendDetailActivity.class)
                    .putExtra("friendUserId", content.substring("user-".length()))
                    .putExtra("addType", "2"));
            finish();
        } else if (content != null && content.startsWith("group-")) {
            startActivity(new Intent(this, AdditiveGroupActivity.class).putExtra("groupId", content.substring("group-".length())));
            finish();
        } else {
            T.ss(getString(R.string.qrcode_unknown));
        }
    }

    @Override
    public void onBackPress(View view) {
        onBackPressed();
    }
}
