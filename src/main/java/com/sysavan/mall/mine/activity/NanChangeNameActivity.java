/*
 * Edits the user's nickname, starting from the name stored in SharePref. A TextWatcher keeps a
 * "length/24" counter current and shows a toast while the text is over 24 characters. The top-bar
 * right action submits the name after checking that it is changed and not blank. On success the
 * new name is written back to SharePref before the screen closes.
 */
package com.sysavan.mall.mine.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class NanChangeNameActivity extends BaseActivity {
    @BindView(R.id.reset_name)
    EditText nameText;
    @BindView(R.id.change_name_number)
    TextView numberView;

    @Override
    protected void initView() {
        super.initView();
        // Setting the stored name here runs before the watcher is added, so the counter is not
        // updated for the initial text.
        nameText.setText(SharePref.user().getUserName());
        nameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                judgeButtonIsClickable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Shows a warning but does not trim or block input. For example, 25 characters shows "25/24"
     * and toasts on every further edit while over the limit.
     */
    public void judgeButtonIsClickable() {
        if (StringUtil.getEditText(nameText).length() > 24) {
            T.ss("昵称应小于24个字");
        }
        numberView.setText(StringUtil.getEditText(nameText).length() + "/24");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nan_changename;
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Checks for an unchanged name before checking for a blank one. If the stored name is
        // empty and the field is empty, the "change first" message is shown.
        if (StringUtil.getEditText(nameText).equals(SharePref.user().getUserName())) {
            T.ss("请先修改在提交");
            return;
        }
        if (StringUtil.isBlank(StringUtil.getEditText(nameText))) {
            T.ss("昵称不能为空");
            return;
        }
        ChangeName();
    }

    /**
     * Posts the field text as "nickname". It reads the field again on success, so the stored value
     * is whatever the field holds when the response arrives.
     */
    private void ChangeName() {
        Map map = new HashMap();
        map.put("nickname", StringUtil.getEditText(nameText));
        HttpSender sender = new HttpSender(HttpUrl.ChangeNickName, "设置昵称", map, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int res_code, String res_message, String data) {
                if (res_code == Constants.REQUEST_SUCCESS_CODE) {
                    // Updates the local copy only after the server accepts, so a failed request
                    // keeps the old stored name.
                    SharePref.user().setUserName(StringUtil.getEditText(nameText));
                    back();
                } else {
                    T.ss(res_message);
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendPost();
    }
}
