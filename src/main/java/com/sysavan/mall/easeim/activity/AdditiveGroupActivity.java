/*
 * Shows a group's name, avatar and ID, and lets the user send a request to join it with an
 * optional remark. initLocalData reads the group and inviter IDs from the launching intent. It
 * must run before getServerData, or the group-info GET carries a null groupId. The GET response
 * fills the title bar and the header views. The send button posts the join request with the same
 * two IDs, and a successful reply closes the screen, while a text watcher keeps the remark counter
 * current.
 */
package com.sysavan.mall.easeim.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.titlebar.CustomTitleBar;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.google.gson.Gson;
import com.garrino.mo.model.GruopInfo_Bean;
import com.garrino.mo.network.saveFile;
import com.garrino.mo.staticdata.xUtils3Http;

import java.util.HashMap;
import java.util.Map;

public class AdditiveGroupActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    CustomTitleBar title_bar;

    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id)
    TextView tv_id;


    /**
     * Set only inside the group-info success callback, so it is null until the first response has
     * been parsed.
     */
    GruopInfo_Bean groupModel;
    private String groupId;
    @BindView(R.id.apply_Edit)
    EditText apply_Edit;
    @BindView(R.id.tv_number)
    TextView tv_number;
    private String inviteUserId;
    @BindView(R.id.send_mess_Txt)
    TextView send_mess_Txt;
    int Identity;

    @Override
    protected void initLocalData() {
        super.initLocalData();
        // Both IDs are read once here and reused unchanged by the group-info request and by the
        // join request.
        groupId=getIntent().getStringExtra("groupId");
        inviteUserId=getIntent().getStringExtra("inviteUserId");

    }

    @Override
    protected void getServerData() {
        super.getServerData();
        GroupMethod(this, saveFile.Group_MyGroupInfo_Url);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        send_mess_Txt.setOnClickListener(v -> {
            additiveGroup();
        });

        apply_Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim = s.toString().trim();
                // The count uses the trimmed text, so leading and trailing spaces are not counted:
                // typing "  ab " shows 2/40. The 40 is only displayed; this watcher does not cap
                // input.
                tv_number.setText(trim.length() + "/" + 40);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    //获取群信息
    public void GroupMethod(Context context, String url) {
        // The groupId goes as the only parameter to the given URL. On success the whole body is
        // parsed with Gson into GruopInfo_Bean. On failure nothing happens, so the views keep
        // their layout defaults.
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        xUtils3Http.get(context, url, map, new xUtils3Http.GetDataCallback() {
            @Override
            public void success(String result) {
                Gson gson = new Gson();
                // A body without a "data" object leaves the screen empty.
                groupModel = gson.fromJson(result, GruopInfo_Bean.class);
                GruopInfo_Bean.DataDTO data = groupModel.getData();
                if (data == null) {
                    return;
                }

                // The group name fills both the title bar and the name field.
                title_bar.setTitle(data.getGroupName());

                GlideUtils.loadImage(mActivity,
                        iv_img, data.getGroupHeadImg());
                tv_name.setText(data.getGroupName());

                // The ID shown comes from getGroupSouthId, not from the groupId used in the
                // request.
                tv_id.setText("群ID: " + data.getGroupSouthId());

            }

            @Override
            public void failed(String... str) {

            }


        });
    }

    private void additiveGroup() {
        // A blank remark is left out of the request rather than sent empty: "   " trims to "", so
        // only groupId and inviteUserId are posted.
        String trim = apply_Edit.getText().toString().trim();

        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        if (!StringUtil.isBlank(trim)) {
            params.put("remark", trim);
        }
        params.put("inviteUserId", inviteUserId);

        HttpSender postSender = new HttpSender(HttpUrl.postGroupApplyInto,
                "申请加群（扫码加群）", params,
                new MyOnHttpResListener() {
                    @Override
                    public void onComplete(String json_root, int data_status, String data_description,
                                           String json_data) {
                        // On success the server's data string itself is shown as the toast and the
                        // screen closes. Any other status shows the description and leaves the
                        // screen open for another try.
                        if (data_status == Constants.REQUEST_SUCCESS_CODE) {
                            T.ss(json_data);//加群成功

                            back();

                        } else {
                            T.ss(data_description);
                        }
                    }
                }, false
        );
        postSender.setContext(mActivity);
        postSender.sendPost();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_additive_goroup;
    }
}
