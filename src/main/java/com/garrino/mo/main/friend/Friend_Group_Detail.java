/*
 * Shows a searched group's avatar, name and ID, with a button that opens the join-request screen
 * for that group. initIntent stores the group id from the intent, and both the apply button and
 * the info request in initData read that field. The request fills the shared profile layout only
 * when the parsed response holds a data object.
 */
package com.garrino.mo.main.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.mall.easeim.activity.AdditiveGroupActivity;
import com.garrino.mo.R;
import com.garrino.mo.hx.section.base.BaseInitActivity;
import com.garrino.mo.model.GruopInfo_Bean;
import com.garrino.mo.network.saveFile;
import com.garrino.mo.staticdata.xUtils3Http;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索到的群：群资料，可申请加入
 */
public class Friend_Group_Detail extends BaseInitActivity implements EaseTitleBar.OnBackPressListener {
    /**
     * Taken from the "groupId" extra; it is null if the screen was started without that extra.
     */
    private String groupId;

    /**
     * Packs the id under the "groupId" key that initIntent reads back.
     */
    public static void actionStart(Context context, String groupId) {
        context.startActivity(new Intent(context, Friend_Group_Detail.class).putExtra("groupId", groupId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_profile;
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        groupId = intent.getStringExtra("groupId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.group_detail));
        titleBar.setOnBackPressListener(this);
        Button btnApply = findViewById(R.id.btn_first);
        btnApply.setVisibility(View.VISIBLE);
        btnApply.setText(R.string.group_apply);
        // The field is read when the button is clicked, not when the listener is set, so the click
        // passes on whatever initIntent stored.
        btnApply.setOnClickListener(v -> startActivity(new Intent(this, AdditiveGroupActivity.class).putExtra("groupId", groupId)));
    }

    @Override
    protected void initData() {
        super.initData();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // The result arrives as raw JSON text. A response without a data object leaves the
        // layout's fields as they were, and the failure callback does nothing, so errors show no
        // message.
        xUtils3Http.get(this, saveFile.Group_MyGroupInfo_Url, params, new xUtils3Http.GetDataCallback() {
            @Override
            public void success(String result) {
                GruopInfo_Bean bean = new Gson().fromJson(result, GruopInfo_Bean.class);
                if (bean != null && bean.getData() != null) {
                    // The views are looked up inside the callback, which runs after the base
                    // activity has set the layout.
                    ImageView ivAvatar = findViewById(R.id.iv_avatar);
                    TextView tvName = findViewById(R.id.tv_name);
                    TextView tvId = findViewById(R.id.tv_id);
                    GlideUtils.loadImage(Friend_Group_Detail.this, ivAvatar, bean.getData().getGroupHeadImg());
                    tvName.setText(bean.getData().getGroupName());
                    tvId.setText("群ID: " + bean.getData().getGroupSouthId());
                }
            }

            @Override
            public void failed(String... strings) {
            }
        });
    }

    @Override
    public void onBackPress(View view) {
        onBackPressed();
    }
}
