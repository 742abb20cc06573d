/*
 * Shows three login switches (password login, SMS-code login, new-device SMS) that mirror
 * server-side user settings. initLocalData loads the settings through getData. Each switch change
 * sends a single field as "1" or "0" through changeUserSet, which calls getData again on success
 * so the switches show what the server stored. On failure a toast shows the server's description,
 * and the switch keeps its local state.
 */
package com.sysavan.mall.mine.activity;

import butterknife.BindView;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.UserInfoSetBean;
import com.liys.lswitch.BaseSwitch;
import com.liys.lswitch.LSwitch;

import java.util.HashMap;

public class NanLoginSetActivity extends BaseActivity {
    @BindView(R.id.login_set_password)
    LSwitch passSwitch;
    @BindView(R.id.login_set_code)
    LSwitch codeSwitch;
    @BindView(R.id.login_set_newDevice)
    LSwitch newDeviceSwitch;
    private UserInfoSetBean userBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_set;
    }

    @Override
    protected void initView() {
        super.initView();
        // Each switch maps to exactly one setting key. Checked sends 1 and unchecked sends 0.
        passSwitch.setOnCheckedListener(new BaseSwitch.OnCheckedListener() {
            @Override
            public void onChecked(boolean isChecked) {
                if (isChecked) {
                    changeUserSet("isPasswordLogin",1);
                } else {
                    changeUserSet("isPasswordLogin",0);
                }
            }
        });
        newDeviceSwitch.setOnCheckedListener(new BaseSwitch.OnCheckedListener() {
            @Override
            public void onChecked(boolean isChecked) {
                if (isChecked) {
                    changeUserSet("isNewEquipmentSms",1);
                } else {
                    changeUserSet("isNewEquipmentSms",0);
                }
            }
        });
        codeSwitch.setOnCheckedListener(new BaseSwitch.OnCheckedListener() {
            @Override
            public void onChecked(boolean isChecked) {
                if (isChecked) {
                    changeUserSet("isSmsLogin",1);
                } else {
                    changeUserSet("isSmsLogin",0);
                }
            }
        });
    }

    @Override
    protected void initLocalData() {
        super.initLocalData();
        // Switch states come only from the server, so they are set once the first GET returns.
        getData();

    }

    /**
     * 1.判断当前字段修改哪一个
     * 2.修改成功后重新获取数据
     * 3.重新设置开关的显示
     *
     * @param whichType
     */
    private void changeUserSet(String whichType, int isCheck) {

        HashMap<String, String> map = new HashMap<>();
        // Only the changed key is posted. For example, turning on the code switch sends
        // {isSmsLogin: "1"}.
        map.put(whichType, String.valueOf(isCheck));

        HttpSender httpSender = new HttpSender(HttpUrl.SetUserInfoSet,
                "修改个人设置", map, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int status_code, String description, String json_data) {
                if (status_code == Constants.REQUEST_SUCCESS_CODE) {
                    // The settings are fetched again rather than trusting the local switch, so all
                    // three switches are reset from the server's values.
                    getData();
                } else {
                    com.sysavan.lib.commom.common.utils.T.ss(description);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();

        HttpSender httpSender = new HttpSender(HttpUrl.getUserInfoSet,
                "获取个人设置", map, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int status_code, String description, String json_data) {
                if (status_code == Constants.REQUEST_SUCCESS_CODE) {
                    String passData = GsonUtil.getInstance().getValue(json_data, "isPasswordLogin");
                    String codeData = GsonUtil.getInstance().getValue(json_data, "isSmsLogin");
                    String newDeviceData = GsonUtil.getInstance().getValue(json_data, "isNewEquipmentSms");
                    // Only an exact "1" counts as on. "0" and any other value turn the switch off.
                    if (passData.equals("1")) {
                        NanLoginSetActivity.this.passSwitch.setChecked(true);
                    } else {
                        NanLoginSetActivity.this.passSwitch.setChecked(false);
                    }
                    if (codeData.equals("1")) {
                        NanLoginSetActivity.this.codeSwitch.setChecked(true);
                    } else {
                        NanLoginSetActivity.this.codeSwitch.setChecked(false);
                    }
                    if (newDeviceData.equals("1")) {
                        NanLoginSetActivity.this.newDeviceSwitch.setChecked(true);
                    } else {
                        NanLoginSetActivity.this.newDeviceSwitch.setChecked(false);
                    }
                } else {
                    com.sysavan.lib.commom.common.utils.T.ss(description);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }
}
