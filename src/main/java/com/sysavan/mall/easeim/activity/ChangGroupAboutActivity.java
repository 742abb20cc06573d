/*
 * Edits one text value of a group: its name when the intent's type is 1 (the default), or the
 * current user's nickname in that group when it is 2. initLocalData must run before initView,
 * because initView reads type, content and maxNumber to set the title, hint, length limit and
 * counter. Pressing the title bar's right button trims the text and posts it to the endpoint for
 * that type. Success shows a toast and closes the screen; otherwise the server's description is
 * shown.
 */
package com.sysavan.mall.easeim.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.common.titlebar.CustomTitleBar;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ChangGroupAboutActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    CustomTitleBar title_bar;

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_number)
    TextView tv_number;

    /**
     * 1 edits the group name and 2 the nickname. Any other value keeps the default title and hint,
     * and the right button then does nothing.
     */
    private int type;
    private String content;
    private String myGroupId;
    /**
     * The character limit, 24 when the intent gives none. The LengthFilter in initView enforces it
     * and the counter displays it.
     */
    private int maxNumber;

    @Override
    protected void initView() {
        super.initView();
        // The counter starts at zero and is overwritten below when prefilled content exists.
        tv_number.setText("0/" + maxNumber);
        if (type == 1) {
            title_bar.setTitle("设置群名");
            et_content.setHint("请输入群名");
        } else if (type == 2) {
            title_bar.setTitle("设置群昵称");
            et_content.setHint("请输入群昵称");
        }
        // Filters also apply to text set afterwards, so 30 characters of prefilled content with
        // maxNumber 24 are cut to 24 before they are shown.
        et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNumber)});//输入内容长度限制


        if (!StringUtil.isBlank(content)) {
            et_content.setText(content);
            // The count uses the untrimmed text, while both post methods trim before sending.
            tv_number.setText(et_content.getText().toString().length() + "/" + maxNumber);
        }


        // The watcher is added after the prefill, so the setText above does not trigger it; the
        // counter was already set by hand.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                tv_number.setText(et_content.getText().toString().length() + "/" + maxNumber);


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initLocalData() {
        super.initLocalData();
        type = getIntent().getIntExtra("type", 1);
        content = getIntent().getStringExtra("content");
        myGroupId = getIntent().getStringExtra("groupId");
        maxNumber = getIntent().getIntExtra("maxNumber", 24);
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        if (type == 1) {
            postChange();
        } else if (type == 2) {
            postChangeNickName();
        }

    }

    private void postChange() {


        String trim = et_content.getText().toString().trim();
        // Blank or whitespace-only input shows a prompt and sends nothing.
        if (StringUtil.isBlank(trim)) {
            T.ss("请输入群名称");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", myGroupId);
        params.put("groupName", trim);


        HttpSender postSender = new HttpSender(HttpUrl.postGroupUpdateInfo, "修改群组信息",
                params,

                new OnHttpResListener() {
                    @Override
                    public void onComplete(String json_root, int data_status, String data_description,
                                           String json_data) {

                        if (data_status == Constants.REQUEST_SUCCESS_CODE) {
                            T.ss("修改成功");
                            back();

                        } else {
                            T.ss(data_description);

                        }

                    }
                }, true
        );
        postSender.setContext(mActivity);
        postSender.sendPost();
    }

    private void postChangeNickName() {


        String trim = et_content.getText().toString().trim();
        if (StringUtil.isBlank(trim)) {
            T.ss("请输入群名称");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", myGroupId);
        params.put("nickname", trim);
        // Unlike the group-name update, this request also carries the signed-in user's ID from
        // PrefUtil.
        params.put("userId", PrefUtil.getUser().getUserId());


        // Success and failure are handled the same way as in postChange; only the URL and the
        // nickname and userId fields differ.
        HttpSender postSender = new HttpSender(HttpUrl.postGroupUpdateNickName, "修改群昵称",
                params,

                new OnHttpResListener() {
                    @Override
                    public void onComplete(String json_root, int data_status, String data_description,
                                           String json_data) {

                        if (data_status == Constants.REQUEST_SUCCESS_CODE) {
                            T.ss("修改成功");
                            back();


                        } else {
                            T.ss(data_description);

                        }

                    }
                }, true
        );
        postSender.setContext(mActivity);
        postSender.sendPost();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_group_about;
    }
}
