/*
 * Shows one user's profile and lets the current user send a friend request with a verification
 * message. The intent supplies the target user ID, an addType code and a group name. The code
 * turns addType into a readable source label, fetches the user's profile from the server and fills
 * the views, and remembers the user's IM account name. Sending posts the request to the server
 * and, only on success, also adds the contact through the IM contact manager before closing the
 * screen.
 */
package com.sysavan.mall.easeim.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sysavan.lib.commom.bean.NanUserBean;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.common.titlebar.CustomTitleBar;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.hyphenate.exceptions.HyphenateException;
import com.garrino.mo.hx.DemoHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 加好友页面
 */
public class AddFriendDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    CustomTitleBar titleBar;
    @BindView(R.id.person_img)
    ImageView person_img;
    @BindView(R.id.nick_nameTxt)
    TextView nick_nameTxt;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.send_mess_Txt)
    TextView send_mess_Txt;
    @BindView(R.id.apply_Edit)
    EditText apply_Edit;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.ll_apply)
    LinearLayout ll_apply;

    //其他信息
    private String friendUserId;
    private String addType;
    private String groupName;
    //来源文字：精准查找 / 扫描二维码 / 群名 + 成员查找
    private String mSource;
    /**
     * IM account name of the shown user. It is only set after the profile request succeeds, and
     * addFriend passes it to the IM contact manager.
     */
    private String hxUserName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend_detail;
    }


    @Override
    protected void initView() {
        super.initView();
        // Any of the three extras may be absent, in which case the field stays null. Both
        // getUserInfo and addFriend read friendUserId later.
        friendUserId = getIntent().getStringExtra("friendUserId");
        addType = getIntent().getStringExtra("addType");
        groupName = getIntent().getStringExtra("groupName");
        //addType 类型  1：精准查找  2：扫描二维码   3:群查找
        mSource = source(addType);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        send_mess_Txt.setOnClickListener(view -> {
            addFriend();
        });

        apply_Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The counter shows the trimmed length, so typing "  hi " displays "2/40". The
            // listener only reports the count and does not cut the text.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString().trim();
                tv_number.setText(text.length() + "/40");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void getServerData() {
        super.getServerData();
        getUserInfo();
    }

    /**
     * Requests the profile of friendUserId. A blank ID is left out of the query rather than sent
     * empty.
     */
    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        if (!StringUtil.isBlank(friendUserId)) {
            params.put("friendUserId", friendUserId);
        }
        HttpSender httpSender = new HttpSender(HttpUrl.getFriendInfo, "好友详情", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                // The screen is filled only when the code is a success and the JSON parses into a
                // user. A null parse shows the not-found toast, and any other code shows the
                // server's message.
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    NanUserBean user = GsonUtil.getInstance().json2Bean(json_data, NanUserBean.class);
                    if (user != null) {
                        handleData(user);
                    } else {
                        T.ss("没有搜到");
                    }

                } else {
                    T.ss(msg);
                }
            }
        }, false);

        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    /**
     * 处理数据
     */
    private void handleData(NanUserBean user) {
        this.hxUserName = user.getHxUserName();
        titleBar.setTitle(user.getNickname());
        GlideUtils.loadImage(mActivity, person_img, user.getHeadImg());
        nick_nameTxt.setText(user.getNickname());
        tv_id.setText("ID:" + user.getSouthId());
        // Hiding both the message box and the send button means no request can be sent to oneself
        // or to someone already a friend (isFriend equal to 1).
        if (PrefUtil.getUser().getSouthId().equals(user.getSouthId()) || user.getIsFriend() == 1) {
            ll_apply.setVisibility(View.GONE);
            send_mess_Txt.setVisibility(View.GONE);
        }
        // Only sex value 1 selects the woman icon. Every other value, including 0, falls through
        // to the man icon.
        if (user.getSex() == 1) {
            iv_sex.setImageResource(R.mipmap.ic_sex_woman);
        } else {
            iv_sex.setImageResource(R.mipmap.ic_sex_man);
        }

    }

    /**
     * 添加好友
     */
    private void addFriend() {
        // A message that is empty after trimming stops here with a prompt, so no request is sent.
        String remark = apply_Edit.getText().toString().trim();
        if (StringUtil.isBlank(remark)) {
            T.ss("请输入验证消息");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", friendUserId);
        // 验证消息
        params.put("remark", remark);
        // 来源
        params.put("source", mSource);
        HttpSender httpSender = new HttpSender(HttpUrl.postFriendAdd, "添加好友", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    T.ss("操作成功");
                    try {
                        // The IM contact request runs only after the server has accepted the
                        // friend request. It reuses the same remark as the IM greeting.
                        DemoHelper.getInstance().getContactManager().addContact(hxUserName, remark);
                    } catch (HyphenateException e) {
                        // A HyphenateException is only printed, so the screen still closes after
                        // the server success even when the IM request fails.
                        e.printStackTrace();
                    }
                    AddFriendDetailActivity.this.back();
                } else {
                    T.ss(msg);
                }

            }
        }, false);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    /**
     * Maps addType to the label sent as the request source. "1" and "2" give fixed labels, and "3"
     * puts the group name in front, so groupName "Book Club" gives "Book Club成员查找". Any other
     * value, including null, is returned unchanged.
     */
    private String source(String addType) {
        //addType 类型  1：精准查找  2：扫描二维码   3:群查找
        String source = addType;
        if ("1".equals(source)) {
            source = "精准查找";
        } else if ("2".equals(source)) {
            source = "扫描二维码";
        } else if ("3".equals(source)) {
            source = groupName + "成员查找";
        }
        return source;
    }
}
