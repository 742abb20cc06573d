/*
 * Lets the user pick people to add to a group and submits them. Once the group id is read from the
 * launching intent, initData fires two independent GETs: one returns the candidate members, stored
 * in groupListModel and turned into rows by sortList, the other returns group details into
 * groupModel. Typing in the search box refilters that same stored list through SearchGroupMember,
 * and an empty box restores it. The title's done button posts the ids the adapter reports as
 * selected; on success the page announces the join in the group chat when the details are loaded,
 * then closes.
 */
package com.garrino.mo.main.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.interfaces.OnItemClickListener;
import com.garrino.mo.R;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.section.base.BaseInitActivity;
import com.garrino.mo.hx.section.domain.MyEaseUser;
import com.garrino.mo.main.group.adapter.GroupAddMember_Adapter;
import com.garrino.mo.main.info.MyInfo;
import com.garrino.mo.model.GroupMemberAdd_Bean;
import com.garrino.mo.model.GruopInfo_Bean;
import com.garrino.mo.network.saveFile;
import com.garrino.mo.pinyin.PinyinUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.garrino.mo.staticdata.NoDoubleClickListener;
import com.garrino.mo.staticdata.viewTouchDelegate;
import com.garrino.mo.staticdata.xUtils3Http;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @title  群成员界面
 */
public class GroupAllMembers_Add extends BaseInitActivity {
    private RecyclerView addMembers_Recycler;
    /**
     * Group id from the "groupId" extra; it is sent with both GET requests and with the add
     * request.
     */
    private String groupId;
    /**
     * Title done button; its label shows the selection count and its click submits the additions.
     */
    TextView right_Btn;

    /**
     * 群成员Adapter
     */
    GroupAddMember_Adapter mAdapter;
    /**
     * Null until the member request succeeds; sortList and SearchGroupMember return early while it
     * is.
     */
    GroupMemberAdd_Bean groupListModel;//群成员
    GruopInfo_Bean groupModel;//群信息
    /**
     * When non-null, both list builders hand this array to the adapter as existing members instead
     * of the rows they built.
     */
    private String[] newmembers;//添加已存在的群成员

    //搜索框
    private EditText query_Edit;
    private View search_clear;
    /**
     * Latest search text, replaced on every edit; an empty value means the full list is shown.
     */
    private String keyword = "";//搜索内容

    /**
     * Starts this page for one group, passing the id as the "groupId" extra that initIntent reads
     * back.
     */
    public static void actionStart(Context context, String groupId){
        //启动Activity的公共方法。
        Intent intent =new Intent(context,GroupAllMembers_Add.class);
        intent.putExtra("groupId",groupId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_allmembers_add;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // sortList and the search listener both write into mAdapter, which initMemberList creates
        // at the end of this method.
        super.initView(savedInstanceState);
        query_Edit=findViewById(R.id.query_Edit);
        query_Edit.addTextChangedListener(new query_EditChangeListener());
        search_clear=findViewById(R.id.search_clear);
        search_clear.setOnClickListener(new search_clearClick());

        addMembers_Recycler=findViewById(R.id.addMembers_Recycler);
        initTitle();
        initMemberList(this);
    }

    //初始化标题
    private void initTitle() {
        // Styles the shared title bar white with a slight elevation, titles it 添加成员, and shows
        // both the back and done buttons with widened touch areas.
        View titleView=findViewById(R.id.title_Include);
        titleView.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        titleView.setElevation(2);

        TextView return_Btn=titleView.findViewById(R.id.return_Btn);
        viewTouchDelegate.expandViewTouchDelegate(return_Btn,50,50,50,50);
        return_Btn.setVisibility(View.VISIBLE);
        TextView content=titleView.findViewById(R.id.cententtxt);
        content.setText("添加成员");

        right_Btn=titleView.findViewById(R.id.right_Btn);
        right_Btn.setVisibility(View.VISIBLE);
        right_Btn.setText("完成");
        right_Btn.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_2886F0));
        viewTouchDelegate.expandViewTouchDelegate(right_Btn,50,50,50,50);

        return_Btn.setOnClickListener(new return_Btn());//返回
        right_Btn.setOnClickListener(new right_Btn());//添加成员
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // getStringExtra gives null when the extra is absent, and that null then goes into the
        // adapter flag and every request.
        groupId = intent.getStringExtra("groupId");
    }

    @Override
    protected void initData() {
        super.initData();
        // The two requests run independently, and either may finish first. groupModel can still be
        // null when a later add succeeds; no join notice is sent then.
        GroupMemberListMethod(this,saveFile.Friend_InviteToGroup_Url);//获取群成员

        GroupMethod(this,saveFile.Group_MyGroupInfo_Url);//获取群详情
    }

    //群成员列表方法
    public void initMemberList(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        addMembers_Recycler.setLayoutManager(layoutManager);
        addMembers_Recycler.setHasFixedSize(true);

        // The flag passed to the adapter is true when groupId is null or empty at this point.
        mAdapter = new GroupAddMember_Adapter(TextUtils.isEmpty(groupId));
        addMembers_Recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });

        // Runs whenever the selection changes; with three picked the button reads the finish
        // string followed by (3).
        mAdapter.setOnSelectListener(new GroupAddMember_Adapter.OnSelectListener() {
            @Override
            public void onSelected(View v, List<String> selectedMembers) {
                right_Btn.setText(getString(R.string.finish)+"("+selectedMembers.size()+")");
            }
        });
    }
    //群成员方法
    public void GroupMemberListMethod(Context context, String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);

        // A failed request does nothing, so the list stays as it was and searches keep returning
        // early while groupListModel is null.
        xUtils3Http.get(context, url, params, new xUtils3Http.GetDataCallback() {
            @Override
            public void success(String json) {
                //获取群成员
                groupListModel = new Gson().fromJson(json, GroupMemberAdd_Bean.class);
                // Parsing replaces any earlier model, and sortList rebuilds every row from it.
                sortList();
            }

            @Override
            public void failed(String... strings) {

            }
        });
    }

    /**
     * Sort List
     */
    private void sortList() {
        if (groupListModel == null) {//成员还没有返回
            return;
        }
        List<MyEaseUser> datas = new ArrayList<>();//暂时用于存储好友列表数据
        // Rows keep the order the server returned; each only gains a grouping letter here.
        for (int i = 0; i < groupListModel.getData().size(); i++) {
            GroupMemberAdd_Bean.DataDTO data=groupListModel.getData().get(i);
            MyEaseUser member = new MyEaseUser();
            member.setUsername("");
            // Falls back to the remark name when the nickname is empty; with neither the member
            // goes under "#".
            String nickName = StringUtil.getStringValue(TextUtils.isEmpty(data.getNickname()) ? data.getRemarkName() : data.getNickname());
            member.setNickname(nickName);
            // The first character of the pinyin, uppercased, becomes the letter: a nickname whose
            // pinyin is zhangsan gives Z. Appending # keeps substring from failing on an empty
            // result, which then yields #.
            String firstName = (PinyinUtils.getPingYin(nickName) + "#").substring(0, 1).toUpperCase();
            // Anything outside A to Z, such as a digit or symbol, is grouped under #.
            if (firstName.matches("[A-Z]")) {
                member.setInitialLetter(firstName);
            } else {
                member.setInitialLetter("#");
            }
            member.setAvatar(data.getHeadImg());//头像
            // Contact and gender are fixed at 0 for every row, and username stays empty.
            member.setContact(0);
            member.setGender(0);
            member.setUserId(data.getUserId());//UserId
            member.setSouthId(data.getSouthId());
            datas.add(member);
        }

        // When newmembers is set the built rows are not passed on; the adapter gets that array as
        // existing members instead.
        if (newmembers != null) {
            mAdapter.setExistMember(Arrays.asList(newmembers));
        } else {
            mAdapter.setData(datas);
        }
    }

    /**
     * @title 群成员搜索
     */
    private void SearchGroupMember(String keyword) {
        if (groupListModel == null) {//成员还没有返回
            return;
        }
        List<MyEaseUser> datas = new ArrayList<>();//暂时用于存储好友列表数据
        // Filters the stored list rather than asking the server again; a member matches when the
        // keyword is a case-sensitive substring of the display name or of southId, e.g. keyword 12
        // matches southId 81234.
        for (int i = 0; i < groupListModel.getData().size(); i++) {
            GroupMemberAdd_Bean.DataDTO data=groupListModel.getData().get(i);
            String nickName = StringUtil.getStringValue(TextUtils.isEmpty(data.getNickname()) ? data.getRemarkName() : data.getNickname());
            String southId=data.getSouthId();
            if (nickName.contains(keyword)
                    || southId.contains(keyword)) {
                MyEaseUser member = new MyEaseUser();
                member.setUsername("");
                member.setNickname(nickName);
                // Rows are built exactly as in sortList, so grouping letters agree between the
                // filtered and full views.
                String firstName = (PinyinUtils.getPingYin(nickName) + "#").substring(0, 1).toUpperCase();
                if (firstName.matches("[A-Z]")) {
                    member.setInitialLetter(firstName);
                } else {
                    member.setInitialLetter("#");
                }
                member.setAvatar(data.getHeadImg());//头像
                member.setContact(0);
                member.setGender(0);
                member.setUserId(data.getUserId());//UserId
                member.setSouthId(data.getSouthId());
                datas.add(member);
            }
        }

        if (newmembers != null) {
            mAdapter.setExistMember(Arrays.asList(newmembers));
        } else {
            mAdapter.setData(datas);
        }
    }

    //获取群信息
    public void GroupMethod(Context context,String url) {
        Map<String, Object> param=new HashMap<>();
        param.put("groupId",groupId);
        // Only stores the parsed details; a failed request leaves groupModel as it was, which is
        // null unless an earlier call succeeded.
        xUtils3Http.get(context,url, param,new xUtils3Http.GetDataCallback() {
            @Override
            public void success(String json) {
                groupModel = new Gson().fromJson(json, GruopInfo_Bean.class);
            }

            @Override
            public void failed(String... strings) {

            }
        });
    }

    //成员管理
    public void AddGroupMemberMethod(Context context,String url) {
        // Selected entries are joined with commas, e.g. 12 and 34 become 12,34, and sent with type
        // 1.
        List<String> userAccount=mAdapter.getSelectedMembers();
        String userIds = String.join(",", userAccount);

        Map<String, Object> param=new HashMap<>();
        param.put("groupId",groupId);
        param.put("type","1");
        param.put("userIds",userIds);
        xUtils3Http.post(context,url, param,new xUtils3Http.GetDataCallback() {
            @Override
            public void success(String json) {
                Toast.makeText(context,"添加成功",Toast.LENGTH_SHORT).show();
                // The join notice needs the group details fetched in initData; it is sent only
                // when that request has returned.
                if (groupModel != null) {
                    sendMes(groupModel);
                }
                // The page closes only on success; on failure it stays open with the selection
                // unchanged.
                finish();
                right_Btn.setEnabled(true);
            }

            @Override
            public void failed(String... strings) {
                // Failure shows no message and keeps the page open so the user can press done
                // again.
                right_Btn.setEnabled(true);
            }
        });
    }

    /**
     * 成功后环信进群通知
     *
     * @param Model
     */
    private void sendMes(GruopInfo_Bean Model) {
        // Builds a group-chat text message with an empty body, addressed to the chat group id from
        // the details response; the join details travel only in its string attributes.
        MyInfo myInfo=new MyInfo(mContext);
        String hxGroupId=Model.getData().getGroupHxId();
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        EMTextMessageBody txtBody = new EMTextMessageBody("");
        message.addBody(txtBody);
        message.setTo(hxGroupId);
        message.setChatType(EMMessage.ChatType.GroupChat);

        message.setAttribute("messageType", "addUser");//消息类型
        message.setAttribute("userName", getUserName());//被邀请人，多个用逗号分隔
        message.setAttribute("sendName", myInfo.getUserInfo().getNickname());//发送人
        message.setAttribute("sendHead", myInfo.getUserInfo().getHeadImg());//发送人头像
        // getLightStatus must return non-null here, since toString is called on it.
        message.setAttribute("sendLH", myInfo.getUserInfo().getLightStatus().toString());//发送人亮灯状态
        message.setAttribute("groupName", Model.getData().getGroupName());//群名字
        message.setAttribute("groupHead", Model.getData().getGroupHeadImg());//群头像

        DemoHelper.getInstance().getChatManager().sendMessage(message);
    }

    //获取用户名字
    private String getUserName() {
        // Collects the nicknames from the adapter's user list, comma-joined; an empty list yields
        // an empty string.
        List<EaseUser> userList=mAdapter.getUserList();
        List<String> userName=new ArrayList<>();
        for (int i=0;i<userList.size();i++){
            userName.add(userList.get(i).getNickname());
        }
        return String.join(",", userName);
    }
    /**
     * 返回
     */
    private class return_Btn extends NoDoubleClickListener {
        @Override
        protected void onNoDoubleClick(View v) {
            finish();
        }
    }

    /**
     * 成员添加
     */
    private class right_Btn extends NoDoubleClickListener {
        @Override
        protected void onNoDoubleClick(View v) {
            // Requires at least one selection; a null or empty list only shows a toast and sends
            // nothing.
            List<String> selectedMembers = mAdapter.getSelectedMembers();
            if (selectedMembers != null && selectedMembers.size() >= 1) {
                AddGroupMemberMethod(GroupAllMembers_Add.this,saveFile.group_MangerUser_Url);
            } else {
                Toast.makeText(GroupAllMembers_Add.this,"请添加邀请人", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 搜索框
     */
    private class query_EditChangeListener implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit refilters from the full stored list; clearing the text restores it
            // through sortList and hides the clear button.
            keyword = s.toString();
            if (!TextUtils.isEmpty(keyword)) {
                search_clear.setVisibility(View.VISIBLE);
                SearchGroupMember(keyword);
            } else {
                search_clear.setVisibility(View.INVISIBLE);
                sortList();
            }
        }
    }

    private class search_clearClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Clearing the text fires afterTextChanged with an empty keyword, which hides this
            // button and reloads the full list; sortList then rebuilds it once more.
            query_Edit.getText().clear();
            sortList();
        }
    }
}
