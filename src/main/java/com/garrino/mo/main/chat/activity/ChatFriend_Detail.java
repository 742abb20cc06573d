/*
 * A profile page for another user, opened either with an hxName and an EaseUser or with only a
 * userId. With an EaseUser, the data is shown at once, with contact 0 counting as a friend. A
 * non-friend with no userId is then looked up by the southId from its ext JSON to obtain a userId.
 * With a userId, or after that lookup succeeds, getFriendInfo loads the server profile, which
 * supplies hxName and the friend flag. show fills the views and picks the button: send message for
 * friends, add friend only for non-friends with a known userId.
 */
package com.garrino.mo.main.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.easeui.constants.EaseConstant;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.sysavan.lib.commom.bean.NanUserBean;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.easeim.activity.AddFriendDetailActivity;
import com.garrino.mo.R;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.section.base.BaseInitActivity;
import com.garrino.mo.hx.section.chat.activicy.ChatActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 好友资料：好友可发消息，非好友可去添加
 */
public class ChatFriend_Detail extends BaseInitActivity implements EaseTitleBar.OnBackPressListener {
    /**
     * The chat SDK username used by the send-message button; getFriendInfo replaces it with the
     * server's value.
     */
    private String hxName;
    /**
     * The server-side user id. It stays null until it is known, and the add button stays hidden
     * while it is null.
     */
    private String userId;
    private EaseUser user;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvId;
    private Button btnChat;
    private Button btnAdd;

    /**
     * 已有环信资料（名片、通讯录）
     */
    public static void actionStart(Context context, String hxName, EaseUser user, String from) {
        context.startActivity(new Intent(context, ChatFriend_Detail.class)
                .putExtra("hxName", hxName).putExtra("user", user).putExtra("from", from));
    }

    /**
     * 只有商城用户id（搜索），资料从服务器取
     */
    public static void actionStart(Context context, String userId, String from) {
        context.startActivity(new Intent(context, ChatFriend_Detail.class)
                .putExtra("userId", userId).putExtra("from", from));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_profile;
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        hxName = intent.getStringExtra("hxName");
        userId = intent.getStringExtra("userId");
        // This is null when the activity was started with the userId overload, which sends
        // initData to getFriendInfo.
        user = (EaseUser) intent.getSerializableExtra("user");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.friend_detail));
        titleBar.setOnBackPressListener(this);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvId = findViewById(R.id.tv_id);
        btnChat = findViewById(R.id.btn_first);
        btnChat.setText(R.string.friend_send_message);
        // hxName is read when the button is tapped, so the click uses whatever value getFriendInfo
        // has set by then.
        btnChat.setOnClickListener(v -> ChatActivity.actionStart(this, hxName, EaseConstant.CHATTYPE_SINGLE));
        btnAdd = findViewById(R.id.btn_second);
        btnAdd.setText(R.string.friend_add);
        // The current userId and addType "1" are passed to the add-friend screen.
        btnAdd.setOnClickListener(v -> startActivity(new Intent(this, AddFriendDetailActivity.class)
                .putExtra("friendUserId", userId).putExtra("addType", "1")));
    }

    @Override
    protected void initData() {
        super.initData();
        if (user != null) {
            // An empty nickname falls back to hxName. userId is still null here, so a non-friend
            // shows no add button until findUser resolves one.
            show(user.getAvatar(), TextUtils.isEmpty(user.getNickname()) ? hxName : user.getNickname(), southId(user), user.getContact() == 0);
            // Only a non-friend with no userId triggers the lookup; a friend doesn't need a userId
            // to chat.
            if (user.getContact() != 0 && userId == null) {
                findUser();
            }
        } else {
            getFriendInfo();
        }
    }

    /**
     * Reads "southId" from the ext JSON. An empty ext, invalid JSON or a missing key all give "".
     */
    private static String southId(EaseUser user) {
        if (!TextUtils.isEmpty(user.getExt())) {
            try {
                return new JSONObject(user.getExt()).optString("southId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 名片上的非好友：由环信资料里的ID像搜索一样查出用户，再取详情，才能添加
     */
    private void findUser() {
        // Chain: SDK profile for hxName, then its southId, then the search API, then the userId,
        // then getFriendInfo.
        DemoHelper.getInstance().fetchUserInfo(hxName, new EMValueCallBack<EaseUser>() {
            @Override
            public void onSuccess(EaseUser value) {
                Map<String, Object> params = new HashMap<>();
                params.put("search", southId(value));
                HttpSender httpSender = new HttpSender(HttpUrl.getSearchUser, "查找用户", params, new MyOnHttpResListener() {
                    @Override
                    public void onComplete(String json_root, int code, String msg, String json_data) {
                        // A non-success code is treated the same as finding no user.
                        NanUserBean bean = code == Constants.REQUEST_SUCCESS_CODE ? GsonUtil.getInstance().json2Bean(json_data, NanUserBean.class) : null;
                        if (bean != null) {
                            userId = bean.getUserId();
                            getFriendInfo();
                        } else {
                            // With no match, only the ID line is updated; the add button stays
                            // hidden because userId is still null.
                            tvId.setText("ID:" + southId(value));
                        }
                    }
                }, false);
                httpSender.setContext(ChatFriend_Detail.this);
                httpSender.sendGet();
            }

            @Override
            public void onError(int error, String errorMsg) {
                T.ss(errorMsg);
            }
        });
    }

    private void getFriendInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("friendUserId", userId);
        HttpSender httpSender = new HttpSender(HttpUrl.getFriendInfo, "好友详情", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                NanUserBean bean = code == Constants.REQUEST_SUCCESS_CODE ? GsonUtil.getInstance().json2Bean(json_data, NanUserBean.class) : null;
                if (bean != null) {
                    // The server's hxName replaces the one from the intent, so send message opens
                    // a chat with that account.
                    hxName = bean.getHxUserName();
                    // getIsFriend() == 1 counts as a friend; any other value is treated as not a
                    // friend.
                    show(bean.getHeadImg(), bean.getNickname(), bean.getSouthId(), bean.getIsFriend() == 1);
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        httpSender.setContext(this);
        httpSender.sendGet();
    }

    private void show(String avatar, String name, String southId, boolean isFriend) {
        GlideUtils.loadImage(this, ivAvatar, avatar);
        tvName.setText(name);
        tvId.setText("ID:" + southId);
        btnChat.setVisibility(isFriend ? View.VISIBLE : View.GONE);
        // Adding needs a known userId, because the add screen is passed it as friendUserId.
        btnAdd.setVisibility(!isFriend && userId != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPress(View view) {
        onBackPressed();
    }
}
