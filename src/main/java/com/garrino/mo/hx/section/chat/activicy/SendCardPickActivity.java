/*
 * Lets the user pick contacts and sends each of them a custom "userCard" message carrying the
 * profile card of the user named by the toUser extra. The picker screen comes from
 * GroupPickContactsActivity. initIntent stores toUser, initView adds a row that routes to a
 * group-sharing screen with that same toUser, and onRightClick builds and sends the card messages.
 * The card content is read from the toUser contact's ext JSON, so a contact without a usable ext
 * produces no messages.
 */
package com.garrino.mo.hx.section.chat.activicy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.lib.commom.router.RouterIntentUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.garrino.mo.R;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.common.livedatas.LiveDataBus;
import com.garrino.mo.hx.section.group.activity.GroupPickContactsActivity;
import com.garrino.mo.main.info.MyInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCardPickActivity extends GroupPickContactsActivity {
    /**
     * Container in the inherited layout that receives the extra group-sharing row.
     */
    private LinearLayout ll_group;
    /**
     * Id of the user whose card is shared. It is read in initIntent and used both by the group
     * row's click handler and by onRightClick.
     */
    private String toUser;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SendCardPickActivity.class));
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ll_group = findViewById(R.id.ll_group);
        ll_group.addView(addView());
    }

    private View addView() {
        // The row is inflated with ll_group as parent but attachToRoot false, so it gets that
        // parent's layout params while initView does the actual adding.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_go_to_choose_group, ll_group, false);
        ConstraintLayout cl_content = view.findViewById(R.id.cl_content);
        cl_content.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Passes type 0 and the same toUser to the group route. toUser is read at click time,
            // so it holds whatever initIntent stored.
            bundle.putInt("type", 0);
            bundle.putString("toUser", toUser);
            RouterIntentUtils.jumpTo("/main/share/togroup", bundle);
        });
        return view;
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        toUser = intent.getStringExtra("toUser");
    }

    @Override
    public void onRightClick(View view) {
        List<EaseUser> userList = adapter.getUserList();
        if (adapter.getSelectedMembers().isEmpty()) {
            T.ss("请选择好友");
            return;
        }
        // Card data comes from the toUser contact and is the same for every recipient; only the
        // recipient fields change on each pass of the loop.
        EaseUser userInfo = DemoHelper.getInstance().getUserInfo(toUser);
        MyInfo myInfo = new MyInfo(this);
        boolean sent = false;
        // Builds one message per entry of the adapter's user list, each addressed to that entry's
        // username.
        for (int i = 0; i < userList.size(); i++) {
            EaseUser easeUser = userList.get(i);
            // The sender's nickname, avatar, status and VIP type from MyInfo, plus the recipient's
            // name and avatar, travel as message attributes, while the card itself goes in the
            // body params.
            EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
            msg.setAttribute("messageType", "userCard");
            msg.setAttribute("sendName", myInfo.getUserInfo().getNickname());
            msg.setAttribute("sendHead", myInfo.getUserInfo().getHeadImg());
            msg.setAttribute("sendLH", myInfo.getUserInfo().getLightStatus().toString());
            msg.setAttribute("sendVIP", myInfo.getUserInfo().getVipType().intValue());
            msg.setAttribute("toName", easeUser.getNickname());
            msg.setAttribute("toHead", easeUser.getAvatar());
            EMCustomMessageBody body = new EMCustomMessageBody("userCard");
            Map<String, String> params = new HashMap<>();
            String ext = userInfo.getExt();
            String remarkName;
            String southId;
            // With empty ext nothing is sent, and the failure toast below shows.
            if (!TextUtils.isEmpty(ext)) {
                try {
                    JSONObject jsonObject = new JSONObject(ext);
                    // getString throws JSONException when southId is missing; the catch below then
                    // skips this recipient, and sent stays false if no recipient succeeds.
                    southId = jsonObject.getString("southId");
                    // A blank or absent remarkName falls back to the card owner's nickname.
                    if (StringUtil.isBlank(jsonObject.optString("remarkName"))) {
                        remarkName = userInfo.getNickname();
                    } else {
                        remarkName = jsonObject.getString("remarkName");
                    }
                    // uid and hxName both carry the card owner's username.
                    params.put("uid", userInfo.getUsername());
                    params.put("uNum", southId);
                    params.put("avatar", userInfo.getAvatar());
                    params.put("nickname", remarkName);
                    params.put("hxName", userInfo.getUsername());

                    body.setParams(params);
                    msg.setBody(body);
                    msg.setTo(easeUser.getUsername());
                    EMClient.getInstance().chatManager().sendMessage(msg);
                    sent = true;
                    // Each send posts a message_change event on LiveDataBus so observers of that
                    // key can refresh.
                    LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
                    // finish() only marks the activity to close, so the loop keeps going and sends
                    // to the remaining entries.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // A single toast after the loop reports success if at least one message reached
        // sendMessage.
        T.ss(sent ? "发送成功" : "发送失败");
    }
}
