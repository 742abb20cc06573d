/*
 * Lets the user pick one or more groups from their group list and forwards either a local image or
 * another user's contact card into each picked group as a group chat message. initView reads the
 * "type" extra to choose the mode: 1 means an image taken from "path", and any other value means a
 * card for the user in "toUser". It also sets up the list and keeps selectedList in step with each
 * item's selected flag. getServerData fills the adapter through groupData. onRightClick, fired by
 * the title bar's right button, walks selectedList and sends one message per group. It then posts
 * a "message_change" event so conversation screens refresh.
 */
package com.sysavan.mall.easeim.activity;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sysavan.lib.commom.common.titlebar.CustomTitleBar;
import com.sysavan.lib.commom.common.utils.ListUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.easeim.adapter.ShareToGroupAdapter;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.common.livedatas.LiveDataBus;
import com.garrino.mo.main.info.MyInfo;
import com.garrino.mo.model.Friend_MyGroupBean;
import com.garrino.mo.network.saveFile;
import com.garrino.mo.staticdata.xUtils3Http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/share/togroup")
public class ShareToGroupActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    CustomTitleBar title_bar;
    @BindView(R.id.group_Rv)
    RecyclerView group_Rv;

    private ShareToGroupAdapter mAdapter;
    /**
     * Groups currently ticked, in tap order. The right button sends one message to each entry, and
     * the button text shows how many there are.
     */
    private List<Friend_MyGroupBean.DataDTO> selectedList = new ArrayList<>();
    /**
     * Id of the user whose card is shared. It is read only when mType is not 1.
     */
    private String toUser;
    Friend_MyGroupBean model;
    /**
     * Local image file path. It is read only when mType is 1.
     */
    private String mPath;
    private int mType;//0：名片  1：图片

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_to_group;
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extra defaults to 0, so the screen runs in card mode unless the caller passes
        // 1.
        mType = getIntent().getIntExtra("type",0);
        if(mType == 1){
            mPath = getIntent().getStringExtra("path");
        }else{
            toUser = getIntent().getStringExtra("toUser");
        }

        group_Rv.setLayoutManager(new LinearLayoutManager(this));
        group_Rv.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ShareToGroupAdapter();
        group_Rv.setAdapter(mAdapter);
        // Tapping toggles the item's flag and mirrors it into selectedList. Deselecting removes
        // entries whose groupId matches. Selecting first removes any entry with the same groupId
        // and then appends, so a group is not listed twice. Example: tapping A, then B, then A
        // again leaves [B], and the title reads "继续(1)".
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Friend_MyGroupBean.DataDTO item = mAdapter.getItem(position);
            if(item != null){
                if(item.getIsSelected()){
                    item.setIsSelected(false);
                    for (int i = 0;i < selectedList.size();i++) {
                        if(TextUtils.equals(selectedList.get(i).getGroupId(),item.getGroupId())){
                            selectedList.remove(i);
                        }
                    }
                }else{
                    item.setIsSelected(true);
                    for (int i = 0;i < selectedList.size();i++) {
                        if(TextUtils.equals(selectedList.get(i).getGroupId(),item.getGroupId())){
                            selectedList.remove(i);
                        }
                    }
                    selectedList.add(item);
                }
            }
            // The count is refreshed after every tap, even when the tapped item was null.
            titleBar.setRightText("继续"+"("+selectedList.size()+")");
            // A full refresh so each row redraws its check state from the item's flag.
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void getServerData() {
        super.getServerData();
        groupData(this, saveFile.Group_MyGroupList_Url);
    }

    /**
     * GETs the URL with no parameters and parses the reply into model. Only a non-empty group list
     * replaces the adapter data, so an empty reply leaves the list as it was. Failures are
     * ignored.
     */
    public void groupData(final Context context, String Url) {
        xUtils3Http.get(context, Url, new HashMap<>(), new xUtils3Http.GetDataCallback() {
            @Override
            public void success(String result) {
                model = new Gson().fromJson(result, Friend_MyGroupBean.class);
                if(model != null && model.getData() != null && model.getData().size() > 0){
                    mAdapter.setNewData(model.getData());
                }
            }

            @Override
            public void failed(String... strings) {
            }
        });
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Nothing is sent until at least one group is ticked.
        if(ListUtils.isEmpty(selectedList)){
            T.ss("请选择群组");
            return;
        }
        if(mType == 1){//发送图片
            // Image mode sends one image message per selected group, addressed to that group's
            // getGroupHxId and marked as group chat. A blank mPath skips every group, yet the
            // success toast below still appears.
            for (int i = 0;i < selectedList.size();i++) {
                Friend_MyGroupBean.DataDTO dto = selectedList.get(i);
                if(StringUtil.isBlank(mPath)){
                    continue;
                }
                // Passing false tells the SDK not to send the original-size image.
                EMMessage sendMessage = EMMessage.createImageSendMessage(mPath, false, dto.getGroupHxId());
                try {
                    sendMessage.setChatType(EMMessage.ChatType.GroupChat);
                    sendMessage.setAttribute("groupName",dto.getGroupName());
                    sendMessage.setAttribute("groupHead",dto.getGroupHeadImg());
                    EMClient.getInstance().chatManager().sendMessage(sendMessage);
                    LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
                    // finish() does not stop this loop. The activity only closes after
                    // onRightClick returns, so every selected group is still visited.
                    ShareToGroupActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            T.ss("发送成功");
        }else{
            // Card mode with a blank toUser returns without sending or showing a toast.
            if(StringUtil.isBlank(toUser)){
                return;
            }else{
                // The shared user's profile is looked up once and reused for every group.
                EaseUser toUserInfo = DemoHelper.getInstance().getUserInfo(toUser);
                MyInfo myInfo = new MyInfo(this);
                boolean sent = false;
                for (int i = 0;i < selectedList.size();i++) {
                    Friend_MyGroupBean.DataDTO dto = selectedList.get(i);
                    // A custom "userCard" message. Its attributes carry the sender's own nickname
                    // and avatar plus the group's name and head image. toName and toHead also take
                    // the group's values.
                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                    message.setAttribute("messageType","userCard");
                    //自己名字
                    message.setAttribute("sendName", myInfo.getUserInfo().getNickname());
                    //自己头像
                    message.setAttribute("sendHead", myInfo.getUserInfo().getHeadImg());
                    //群名称
                    message.setAttribute("groupName", dto.getGroupName());
                    //群头像
                    message.setAttribute("groupHead", dto.getGroupHeadImg());
                    //对方名字
                    message.setAttribute("toName", dto.getGroupName());
                    //对方头像
                    message.setAttribute("toHead", dto.getGroupHeadImg());
                    // The card parameters come from the profile's ext JSON. If ext is empty,
                    // nothing is sent to this group. If ext lacks "southId", getString throws
                    // JSONException, which is caught, and this group is skipped.
                    EMCustomMessageBody body = new EMCustomMessageBody("userCard");
                    Map<String , String> params = new HashMap<>();
                    String easeUserExt = toUserInfo.getExt();
                    if(!TextUtils.isEmpty(easeUserExt)){
                        try {
                            JSONObject jsonObject = new JSONObject(easeUserExt);
                            String southId = jsonObject.getString("southId");
                            String nickname;
                            // A blank or absent remark name falls back to the profile nickname.
                            if(StringUtil.isBlank(jsonObject.optString("remarkName"))){
                                nickname = toUserInfo.getNickname();
                            }else{
                                nickname = jsonObject.getString("remarkName");
                            }
                            // "uid" and "hxName" both carry the username.
                            params.put("uid",toUserInfo.getUsername());                   //用户id
                            params.put("uNum",southId);
                            params.put("avatar",toUserInfo.getAvatar());                  //用户头像
                            params.put("nickname", nickname);                             //用户昵称
                            params.put("hxName",toUserInfo.getUsername());                //环信ID
                            body.setParams(params);
                            message.setBody(body);
                            message.setTo(dto.getGroupHxId());
                            message.setChatType(EMMessage.ChatType.GroupChat);
                            EMClient.getInstance().chatManager().sendMessage(message);
                            sent = true;
                            LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
                            ShareToGroupActivity.this.finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                T.ss(sent ? "发送成功" : "发送失败");
            }
        }
    }
}
