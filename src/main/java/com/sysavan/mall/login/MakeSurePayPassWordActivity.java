/*
 * Second step of setting a payment password. It reads the first entry from the "pass" extra and
 * compares it with the new entry when PayPwdEditText reports a finished entry. A mismatch shows a
 * toast and calls back(). A match posts the password to the setPayPassWord endpoint. On the
 * success code, the user's pay-password flag is set to 1, MainActivity opens and this screen
 * finishes; other codes show the server message.
 */
package com.sysavan.mall.login;

import butterknife.BindView;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.view.PayPwdEditText;

import java.util.HashMap;

public class MakeSurePayPassWordActivity extends BaseActivity implements PayPwdEditText.OnTextFinishListener{
    /**
     * description:再次输入支付密码
     */

    @BindView(R.id.paySure_PassWord)
    PayPwdEditText payView;

    private String PassString; //密码
    private String OldPassString; //密码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_makesure_paypassword;
    }

    @Override
    protected void initView() {
        super.initView();
        payView.initStyle(R.color.transparent, 6, 1, R.color.gray_color, R.color.black, 20);
        payView.setOnTextFinishListener(this);
    }

    @Override
    protected void initLocalData() {
        super.initLocalData();
        // Missing extra leaves this null, and then no entry can ever match.
        OldPassString = getIntent().getStringExtra("pass");
    }

    @Override
    public void onFinish(String password) {
        // Compared in this order because password comes from the view; a null OldPassString simply
        // counts as a mismatch.
        if (!password.equals(OldPassString)) {
            T.ss("两次输入不一致");
            back();
        } else {
            setPayPassWord(password);
        }
    }

    private void setPayPassWord(String password){
        HashMap map = new HashMap<>();
        // The request body carries only the confirmed password under the key "password".
        map.put("password",password);

        HttpSender sender = new HttpSender(HttpUrl.setPayPassWord, "设置支付密码", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if(code == Constants.REQUEST_SUCCESS_CODE){
                    T.ss("设置成功");
                    SharePref.user().setIsPayPassword(1);
                    skipAnotherActivity(MainActivity.class);
                    finish();
                }else{
                    T.ss(msg);
                }

            }
        },true);
        // The context is set before sendPost, which is the last step here.
        sender.setContext(mActivity);
        sender.sendPost();
    }
}
