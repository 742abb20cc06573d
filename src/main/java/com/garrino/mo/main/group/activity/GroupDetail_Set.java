/*
 * Group settings screen that shows the group's avatar, ID and name and the user's nickname in the
 * group, with rows to rename the group, change the nickname or invite friends. onResume reloads
 * the group info on every visit and caches it in group. The rename and nickname rows read that
 * cached bean and pass its current value to ChangGroupAboutActivity, so coming back from an edit
 * triggers a fresh load that shows the new value.
 */
package com.garrino.mo.main.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.widget.EaseTitleBar;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.bean.NanGroupBean;
import com.sysavan.mall.easeim.activity.ChangGroupAboutActivity;
import com.garrino.mo.R;
import com.garrino.mo.hx.section.base.BaseInitActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 群设置：群名称、我在本群的昵称（ChangGroupAboutActivity type 1 / 2）、邀请好友（GroupAllMembers_Add）
 */
public class GroupDetail_Set extends BaseInitActivity implements EaseTitleBar.OnBackPressListener {
    private String groupId;
    /**
     * Last group info that loaded successfully; null until the first successful response, and kept
     * as it is when a later request fails.
     */
    private NanGroupBean group;

    public static void actionStart(Context context, String groupId) {
        context.startActivity(new Intent(context, GroupDetail_Set.class).putExtra("groupId", groupId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_set;
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        groupId = intent.getStringExtra("groupId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ((EaseTitleBar) findViewById(R.id.title_bar)).setOnBackPressListener(this);
        // Type 1 edits the group name and type 2 the user's own nickname; both open the same edit
        // screen with the current value filled in.
        findViewById(R.id.tv_group_name).setOnClickListener(v -> change(1, group.getGroupName()));
        findViewById(R.id.tv_my_nick).setOnClickListener(v -> change(2, group.getMyNikeName()));
        findViewById(R.id.tv_invite).setOnClickListener(v -> GroupAllMembers_Add.actionStart(this, groupId));
    }

    /**
     * Does nothing while no group info has loaded. Otherwise it passes the type, the group id, the
     * current text and 24 as "maxNumber".
     */
    private void change(int type, String content) {
        if (group != null) {
            startActivity(new Intent(this, ChangGroupAboutActivity.class).putExtra("type", type)
                    .putExtra("groupId", groupId).putExtra("content", content).putExtra("maxNumber", 24));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        HttpSender httpSender = new HttpSender(HttpUrl.getMyGroupInfo, "群组信息及我的相关", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                // A non-success code or a body that can't be parsed shows the server message and
                // leaves the views and the cached group unchanged.
                NanGroupBean bean = code == Constants.REQUEST_SUCCESS_CODE ? GsonUtil.getInstance().json2Bean(json_data, NanGroupBean.class) : null;
                if (bean == null) {
                    T.ss(msg);
                    return;
                }
                group = bean;
                GlideUtils.loadImage(GroupDetail_Set.this, (ImageView) findViewById(R.id.iv_avatar), bean.getGroupHeadImg());
                ((TextView) findViewById(R.id.tv_id)).setText("群ID: " + bean.getGroupSouthId());
                ((TextView) findViewById(R.id.tv_group_name)).setText(getString(R.string.group_set_name, bean.getGroupName()));
                ((TextView) findViewById(R.id.tv_my_nick)).setText(getString(R.string.group_set_nick,
                        bean.getMyNikeName() == null ? "" : bean.getMyNikeName()));
            }
        }, false);
        httpSender.setContext(this);
        httpSender.sendGet();
    }

    @Override
    public void onBackPress(View view) {
        onBackPressed();
    }
}
