package com.garrino.mo.hx.section.conversation.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.utils.L;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.manager.EaseAtMessageHelper;
import com.hyphenate.easeui.manager.EasePreferenceManager;
import com.hyphenate.easeui.modules.conversation.delegate.EaseDefaultConversationDelegate;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationSetStyle;
import com.hyphenate.easeui.provider.EaseConversationInfoProvider;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.utils.EaseDateUtils;
import com.garrino.mo.R;
import com.garrino.mo.main.info.MyInfo;

import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyEaseConversationDelegate extends EaseDefaultConversationDelegate {

    public MyEaseConversationDelegate(EaseConversationSetStyle setModel) {
        super(setModel);
    }

    /**
     * Only items backed by an EMConversation are handled by this delegate. A null item or any
     * other info type is left to other delegates.
     */
    @Override
    public boolean isForViewType(EaseConversationInfo item, int position) {
        if (item != null && item.getInfo() instanceof EMConversation) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the stored customer-service conversation id is non-blank and equals
     * the conversation id of the given message. A null message or a blank stored id gives false.
     */
    private boolean isMOCustomer(EMMessage conMsg) {

        if (conMsg == null) {
            return false;
        }
        String customConversationId = SharePref.user().getCustomConversationId();
        if (StringUtil.isBlank(customConversationId)) {
            return false;
        }
        return conMsg.conversationId().equals(customConversationId);
    }

    @Override
    protected void onBindConViewHolder(ViewHolder holder, int position, EaseConversationInfo bean) {
        Drawable defaultAvatar = null;
        // avatar url and fallback icon of the conversation, reused by the last message handling below
        String avatarUrl = "";
        // A value of 0 means no fallback icon. Only the customer-service, chat room and default
        // branches below assign a real one.
        int defaultIconId = 0;
        EMConversation info = (EMConversation) bean.getInfo();
        Context context = holder.itemView.getContext();
        String conversationId = info.conversationId();
        // A non-empty extension field marks the conversation for the top background. Otherwise the
        // background is cleared, because recycled holders may carry the previous row's background.
        holder.listIteaseLayout.setBackground(!TextUtils.isEmpty(info.getExtField()) ? ContextCompat.getDrawable(context, R.drawable.ease_conversation_top_bg) : null);
        // Hidden first because holders are recycled. It is shown again only by an @ mention or,
        // further down, by an unsent draft.
        holder.mentioned.setVisibility(View.GONE);
        holder.name.setTextColor(ContextCompat.getColor(context, R.color.blacktitle));
        L.e("ouyang", "MyEaseConversationDelegate的会话类型是" + info.getType());
        if (info.getType() == EMConversation.EMConversationType.GroupChat) {
            if (EaseAtMessageHelper.get().hasAtMeMsg(conversationId)) {
                holder.mentioned.setText(R.string.were_mentioned);
                holder.mentioned.setVisibility(View.VISIBLE);
            }

            String groupName = "";
            String groupHead = "";
            // Group name and avatar are read from attributes of the last message. A group with no
            // messages therefore gets neither set in this branch.
            if (info.getAllMsgCount() != 0) {
                if (isMOCustomer(info.getLastMessage())) {//是否是MO客服
                    holder.name.setTextColor(ContextCompat.getColor(context, R.color.blue));
                    defaultIconId = R.mipmap.adress_head_service;
                    // Loading an empty source always falls through to the error drawable, so the
                    // fixed icon is shown.
                    Glide.with(context).load("").error(defaultIconId).into(holder.avatar);
                    holder.name.setText("MO 客服");
                } else {
                    groupName = info.getLastMessage().getStringAttribute("groupName", "");
                    groupHead = info.getLastMessage().getStringAttribute("groupHead", "");
                    // Kept so the "custom" and "groupNotify" handling below can load the same URL
                    // with their own fallback icons.
                    avatarUrl = groupHead;

                    int groupIconId = 0;
                    Glide.with(context).load(groupHead).error(groupIconId).into(holder.avatar);
                    holder.name.setText(groupName);
                }
            }
        } else {
            if (info.getType() == EMConversation.EMConversationType.ChatRoom) {
                defaultIconId = R.drawable.ease_chat_room_icon;
                Glide.with(context).load("").error(defaultIconId).into(holder.avatar);
                holder.name.setText("");
            } else if (info.getType() == EMConversation.EMConversationType.Chat) {
                //自己设置单聊的会话列表
                EaseUserProfileProvider userProvider = EaseIM.getInstance().getUserProvider();
                if (userProvider != null) {
                    EaseUser user = userProvider.getUser(conversationId);
                    if (user != null) {

                        try {
                            String ext = user.getExt();
                            if (!TextUtils.isEmpty(ext)) {
                                JSONObject jsonObject = new JSONObject(ext);
                                String name = "";
                                // An empty or absent remark falls back to the nickname.
                                if (TextUtils.isEmpty(jsonObject.optString("remarkName"))) {
                                    name = user.getNickname();
                                } else {
                                    name = jsonObject.getString("remarkName");
                                }
                                // An empty name leaves the current text in place instead of
                                // blanking it.
                                if (!TextUtils.isEmpty(name)) {
                                    holder.name.setText(name);
                                }
                            } else {
                                holder.name.setText(StringUtil.getStringValue(user.getNickname()));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        if (!TextUtils.isEmpty(user.getAvatar())) {
                            // The drawable already in the view becomes the error fallback, so a
                            // failed load keeps the current avatar rather than showing an empty
                            // image.
                            defaultAvatar = holder.avatar.getDrawable();
                            Glide.with(holder.mContext)
                                    .load(user.getAvatar())
                                    .error(defaultAvatar)
                                    .into(holder.avatar);
                        }
                    }
                }

            } else {
                String sendName = "";
                String sendHead = "";
                // This branch covers conversation types other than group, chat room and single
                // chat. Name and avatar come from the sender attributes of the last message, and
                // are empty when there are no messages.
                defaultIconId = R.drawable.mo_icon;
                if (info.getAllMsgCount() != 0) {
                    sendName = info.getLastMessage().getStringAttribute("sendName", "");
                    sendHead = info.getLastMessage().getStringAttribute("sendHead", "");

                }
                avatarUrl = sendHead;
                // An empty sendHead fails the load, so the fallback icon is shown.
                Glide.with(context).load(sendHead).error(defaultIconId).into(holder.avatar);

                holder.name.setText(sendName);

            }
        }

        // When the provider returns a non-null default avatar for this type name, it is loaded
        // last and overrides whatever avatar the branches above chose.
        EaseConversationInfoProvider infoProvider = EaseIM.getInstance().getConversationInfoProvider();
        if (infoProvider != null) {
            defaultAvatar = infoProvider.getDefaultTypeAvatar(info.getType().name());
            if (defaultAvatar != null) {
                Glide.with(holder.mContext).load(defaultAvatar).error(defaultIconId).into(holder.avatar);
            }
        }

        // Unread counts are shown unless the style hides the dot. When hidden, the views are left
        // untouched.
        if(!setModel.isHideUnreadDot()) {
            showUnreadNum(holder, info.getUnreadMsgCount());
        }
        // Everything in this block depends on a last message existing. A conversation with zero
        // messages keeps the preview, time and failure-state views as they were.
        if(info.getAllMsgCount() != 0){
            EMMessage lastMessage = info.getLastMessage();

            MyInfo myInfo = new MyInfo(context);

            //MO自定义消息在这里添加
            L.e("ouyang", "消息类型" + lastMessage.getType());
            if (lastMessage.getType() == EMMessage.Type.CUSTOM) {
                EMCustomMessageBody body = (EMCustomMessageBody) lastMessage.getBody();
                String event = body.event();
                L.e("ouyang", "自定义消息的event是" + event);
                Map<String, String> params = body.getParams();
                // Each custom event maps to its own preview text. An event not listed here leaves
                // the preview text unchanged.
                if (event.equals("userCard")) {
                    holder.message.setText("[好友名片]");
                } else if (event.equals("redPacket")) {
                    String redPacketRemark = params.get("redPacketRemark");
                    holder.message.setText("[红包消息] " + redPacketRemark);
                } else if (event.equals("receiveSingRed")) {//发送-普通红包（领取之后，红包已领完之后的消息）
                    String sendName = lastMessage.getStringAttribute("sendName", "");
                    String hxUserName = params.get("hxUserName");
                    String content = "";
                    String myAccount = myInfo.getUserInfo().getHxUserName();
                    // The claimer's account is compared with the current user's account. A match
                    // means someone else claimed the current user's packet, and sendName then
                    // names that other user.
                    if (myAccount.equals(hxUserName)) {//别人领取了自己的红包
                        content = String.format("%s领取了你的红包", sendName);
                    } else {
                        content = String.format("你领取了%s的红包", sendName);
                    }
                    holder.message.setText(content);
                } else if (event.equals("groupPacket")) {
                    String redPacketRemark = params.get("redPacketRemark");
                    holder.message.setText("[红包消息] " + redPacketRemark);
                } else if (event.equals("receiveGroupRed")) {//发送-群红包（领取之后，红包已领完之后的消息）
                    String sendName = lastMessage.getStringAttribute("sendName", "");
                    String fromId = params.get("fromeID");
                    String fromName = params.get("from");
                    String isLastOne = params.get("isLastOne");
                    String redType = params.get("redType");
                    String redPackName = "红包";
                    // redType "3" switches the wording to the exclusive packet name. Any other or
                    // missing value keeps the plain one.
                    if ("3".equals(redType)) {
                        redPackName = "专属红包";
                    }
                    String content = "";
                    String myHxusername = myInfo.getUserInfo().getHxUserName();
                    // A packet is the current user's own when fromeID equals their account.
                    // Whether they also claimed it is judged by nickname equality with sendName.
                    if (myHxusername.equals(fromId)) {//群红包自己发的
                        String nickName = myInfo.getUserInfo().getNickname();
                        if (nickName.equals(sendName)) {//自己领取了自己的
                            // isLastOne "1" adds the "all claimed" suffix. For an exclusive packet
                            // claimed by someone else, the suffix is omitted.
                            if ("1".equals(isLastOne)) {
                                content = String.format("你领取了自己的红包，红包已被领完");
                            } else {
                                content = String.format("你领取了自己的红包");
                            }
                        } else {//别人领取了自己的
                            if ("1".equals(isLastOne)) {
                                if ("3".equals(redType)) {
                                    content = String.format("%s领取了你的专属红包", sendName);
                                } else {
                                    content = String.format("%s领取了你的红包，红包已被领完", sendName);
                                }
                            } else {
                                content = String.format("%1$s领取了你的%2$s", sendName, redPackName);
                            }
                        }
                    } else {//自己领取别人
                        content = String.format("你领取了%1$s的%2$s", fromName, redPackName);
                    }
                    holder.message.setText(content);
                } else if (event.equals("transfer")) {//转账
                    String transStatus = params.get("transStatus");
                    // Status "1" through "4" map to fixed texts. Any other non-blank value leaves
                    // the preview unchanged. With no status, direction is decided by comparing the
                    // sender with the current user.
                    if (!StringUtil.isBlank(transStatus)) {
                        if ("1".equals(transStatus)) {
                            holder.message.setText("[转账]已收款");
                        } else if ("2".equals(transStatus)) {
                            holder.message.setText("[转账]已退回");
                        } else if ("3".equals(transStatus)) {
                            holder.message.setText("[转账]已被接收");
                        } else if ("4".equals(transStatus)) {
                            holder.message.setText("[转账]已被退回");
                        }
                    } else {
                        String hxUserName = myInfo.getUserInfo().getHxUserName();
                        if (hxUserName.equals(lastMessage.getFrom())) {
                            holder.message.setText("[转账]你发起一笔转账");
                        } else {
                            holder.message.setText("[转账]你收到一笔转账");
                        }

                    }
                } else if (event.equals("custom")) {
                    // The "custom" event restyles the row as customer service. It loads avatarUrl
                    // from above with the service icon as the fallback.
                    int groupIconId = R.mipmap.adress_head_service;
                    holder.name.setTextColor(ContextCompat.getColor(context, R.color.blue));
                    Glide.with(context).load(avatarUrl).error(groupIconId).into(holder.avatar);
                    holder.name.setText("MO 客服");
                    String content = info.getLastMessage().getStringAttribute("content", "");
                    holder.message.setText(content);
                }

            } else if (lastMessage.getType() == EMMessage.Type.TXT) {
                //群组通知。自定义MO消息在这里添加
                String txt_message_type = lastMessage.getStringAttribute("messageType", "");//获取自定义属性
                // Computed once and used by the branches below to choose between first-person and
                // third-person wording.
                boolean isMySelf = myInfo.getUserInfo().getHxUserName().equals(lastMessage.getFrom());
                L.e("ouyang", "txt_message_type是" + txt_message_type);
                String content;
                if (TextUtils.equals(txt_message_type, "createGroup")) {//创建群聊
                    String userName = lastMessage.getStringAttribute("userName", "");
                    String sendName = lastMessage.getStringAttribute("sendName", "");
                    if (isMySelf) {//自己创建群聊，发出消息
                        content = String.format("我创建了群聊，并邀请 '%s'加入群聊", userName);
                    } else {//对方创建群，收到消息
                        content = String.format("'%1$s'创建了群聊，并邀请 '%2$s'加入群聊", sendName, userName);
                    }
                } else if (TextUtils.equals(txt_message_type, "apply")) {//同意添加好友
                    String toName = lastMessage.getStringAttribute("toName", "");
                    if (isMySelf) {//自己同意添加好友，发出消息
                        content = String.format("您已同意添加了%s，现在可以开始聊天了", toName);
                    } else {//对方同意添加好友，收到消息
                        content = String.format("%s已同意添加好友，现在可以开始聊天了", toName);
                    }
                } else if (TextUtils.equals(txt_message_type, "groupNotify")) {//群通知
                    // Group notices override the row name and color. The avatar falls back to the
                    // notice icon when avatarUrl is empty or fails to load.
                    int groupIconId = R.mipmap.group_notification;
                    holder.name.setTextColor(ContextCompat.getColor(context, R.color.blue));
                    Glide.with(context).load(avatarUrl).error(groupIconId).into(holder.avatar);
                    holder.name.setText("群通知");

                    content = lastMessage.getStringAttribute("content", "");
                } else if (TextUtils.equals(txt_message_type, "groupMessage")) {
                    content = lastMessage.getStringAttribute("content", "");
                } else if (TextUtils.equals(txt_message_type, "updateGroupName")) {//修改群聊名称

                    if (TextUtils.equals(txt_message_type, "updateGroupName") && isMySelf) {//自己修改，发出消息
                        content = "您修改了群聊名称";
                    } else {//别人修改，收到消息
                        content = "群主修改了群聊名称";
                    }
                } else if (TextUtils.equals(txt_message_type, "deletUser")) {//群聊删除成员
                    String sendName = lastMessage.getStringAttribute("sendName", "");
                    String userName = lastMessage.getStringAttribute("userName", "");

                    content = String.format("'%1$s'将 '%2$s'移出群聊", sendName, userName);

                } else if (TextUtils.equals(txt_message_type, "addUser")) {//群聊添加成员
                    String sendName = lastMessage.getStringAttribute("sendName", "");
                    String userName = lastMessage.getStringAttribute("userName", "");
                    content = String.format("'%1$s'邀请 '%2$s'加入群聊", sendName, userName);
                } else if (TextUtils.equals(txt_message_type, "addAdmin")) {//添加管理员
                    String userName = lastMessage.getStringAttribute("userName", "");
                    content = String.format("'%1$s'被添加为管理员", userName);
                } else if (TextUtils.equals(txt_message_type, "deletAdmin")) {//取消管理员
                    String userName = lastMessage.getStringAttribute("userName", "");
                    content = String.format("'%1$s'被取消了管理员", userName);
                } else if (TextUtils.equals(txt_message_type, "anonymousOn")) {//群聊开启匿名聊天
                    content = String.format("群主开启了匿名聊天");
                } else if (TextUtils.equals(txt_message_type, "anonymousOff")) {//群聊关闭匿名聊天
                    content = String.format("群主关闭了匿名聊天");
                } else if (TextUtils.equals(txt_message_type, "muteOn")) {//群聊开启禁言
                    content = String.format("群主开启了群员禁言");
                } else if (TextUtils.equals(txt_message_type, "muteOff")) {//群聊关闭禁言
                    content = String.format("群主关闭了群员禁言");
                } else if (TextUtils.equals(txt_message_type, "protectOn")) {//群聊开启保护
                    content = String.format("群主开启了群员保护");
                } else if (TextUtils.equals(txt_message_type, "protectOff")) {//群聊关闭保护
                    content = String.format("群主关闭了群员保护");
                } else if (TextUtils.equals(txt_message_type, "updateMaster")) {//转让群主
                    String userName = lastMessage.getStringAttribute("userName", "");
                    content = String.format("您将群主转让给'%1$s'", userName);
                } else if (TextUtils.equals(txt_message_type, "pushOn")) {
                    String sendName = lastMessage.getStringAttribute("sendName", "");
                    content = String.format("'%1$s'开启了成员加群/退群通知", sendName);
                } else if (TextUtils.equals(txt_message_type, "pushOff")) {
                    String sendName = lastMessage.getStringAttribute("sendName", "");
                    content = String.format("'%1$s'关闭了成员加群/退群通知", sendName);
                } else if (TextUtils.equals(txt_message_type, "groupLeave")) {
                    String sendName = lastMessage.getStringAttribute("sendName", "");
                    content = String.format("'%1$s'离开了群组", sendName);
                } else if (TextUtils.equals(txt_message_type, "updateGroupDes")) {//修改群简介
                    if (TextUtils.equals(txt_message_type, "updateGroupDes") && isMySelf) {//自己修改，发出消息
                        content = "您修改了群简介";
                    } else {//别人修改，收到通知
                        content = "群主修改了群简介";
                    }
                } else if (TextUtils.equals(txt_message_type, "doubleRecall")) {//撤回所有消息
                    if (TextUtils.equals(txt_message_type, "doubleRecall") && isMySelf) {//自己撤回
                        content = "您撤回了所有消息";
                    } else {//别人撤回，收到通知
                        content = "撤回了所有消息";
                    }
                } else if (TextUtils.equals(txt_message_type, "groupMessage")) {
                    content = lastMessage.getStringAttribute("content", "");

                } else if (TextUtils.equals(txt_message_type, "MOCustomer")) {
                    // Customer-service text messages show the "msg" attribute rather than the
                    // message body.
                    content = lastMessage.getStringAttribute("msg", "");
                } else if (TextUtils.equals(txt_message_type, "custom")) {
                    int groupIconId = R.mipmap.adress_head_service;
                    holder.name.setTextColor(ContextCompat.getColor(context, R.color.blue));
                    Glide.with(context).load(avatarUrl).error(groupIconId).into(holder.avatar);
                    holder.name.setText("MO 客服");
                    content = ((EMTextMessageBody) lastMessage.getBody()).getMessage();
                } else {
                    // Text messages without a recognized messageType show their plain body text.
                    content = ((EMTextMessageBody) lastMessage.getBody()).getMessage();
                }
                holder.message.setText(content);


            } else if (lastMessage.getType() == EMMessage.Type.IMAGE) {
                // Media types get a fixed preview text. Any other type not handled here leaves the
                // preview unchanged.
                holder.message.setText("收到一条[图片]消息");
            } else if (lastMessage.getType() == EMMessage.Type.VIDEO) {
                holder.message.setText("收到一条[视频]消息");
            } else if (lastMessage.getType() == EMMessage.Type.LOCATION) {
                holder.message.setText("收到一条[位置]消息");
            } else if (lastMessage.getType() == EMMessage.Type.VOICE) {
                holder.message.setText("收到一条[语音]消息");
            } else if (lastMessage.getType() == EMMessage.Type.FILE) {
                holder.message.setText("收到一条[文件]消息");
            }



            // The time comes from the last message's timestamp in milliseconds, formatted relative
            // to now by the library helper.
            holder.time.setText(EaseDateUtils.getTimestampString(context, new Date(lastMessage.getMsgTime())));
            // The failure marker is shown only for outgoing messages whose send failed. Incoming
            // or successful messages hide it.
            if (lastMessage.direct() == EMMessage.Direct.SEND &&
                    lastMessage.status() == EMMessage.Status.FAIL) {
                holder.mMsgState.setVisibility(View.VISIBLE);
            } else {
                holder.mMsgState.setVisibility(View.GONE);
            }
        }
        // A saved unsent draft is shown only when the row is not already flagged with an @
        // mention, so the mention wins. The draft reuses the mentioned label and replaces the
        // last-message preview set above.
        if(holder.mentioned.getVisibility() != View.VISIBLE) {
            String unSendMsgInfo = EasePreferenceManager.getInstance().getUnSendMsgInfo(
                    conversationId);
            if(!TextUtils.isEmpty(unSendMsgInfo)) {
                holder.mentioned.setText(R.string.were_not_send_msg);
                holder.message.setText(unSendMsgInfo);
                holder.mentioned.setVisibility(View.VISIBLE);
            }
        }
    }
}
