/*
 * Sends an SMS code to the phone number passed in the intent, then checks the code once at least
 * four characters are typed. The "type" extra picks the route. "4" checks the old phone (when
 * "nowIndex" is "1") or binds a new one. "2" logs in with the code, and any other value checks a
 * forgotten-password code. A code login saves the user, sets the push alias and starts the
 * LoginViewModel login. Its observer then dismisses the loading dialog and leaves through
 * handleLoginJump. FinishEvent types 101 and 103 close the screen, and a successful new-phone
 * binding posts 103 itself.
 */
package com.sysavan.mall.login;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.sysavan.lib.commom.bean.NanUserBean;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.lib.commom.dialog.LoadingDialog;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.view.CountDownTextView;
import com.hyphenate.easeui.domain.EaseUser;
import com.tuo.customview.VerificationCodeView;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.common.interfaceOrImplement.OnResourceParseCallback;
import com.garrino.mo.main.info.MyInfo;
import com.garrino.mo.main.viewmodels.LoginViewModel;
import com.garrino.mo.model.Olduser_Model;
import com.garrino.mo.network.saveFile;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NanGetCodeActivity extends BaseActivity {
    /**
     * Result code handed to setResult when a login finishes and the activity was not opened with
     * "fromExitAct".
     */
    public static final int LOGIN = 3;
    @BindView(R.id.icv)
    VerificationCodeView four_code;
    @BindView(R.id.get_codePhoneNumber)
    TextView phoneNUmberView;
    @BindView(R.id.tv_getCode)
    CountDownTextView tvGetCode;
    /**
     * Read from the "phone" extra and used for display, for the code request and for every check
     * request.
     */
    private String phoneNumber;
    private LoginViewModel loginViewModels;
    LoadingDialog mDialog;
    /**
     * Chooses how handleLoginJump leaves: true opens MainActivity, false posts an event and
     * returns a result.
     */
    private boolean fromExitAct;

    @Override
    protected void initLocalData() {
        super.initLocalData();
        fromExitAct = getIntent().getBooleanExtra("fromExitAct", false);
        phoneNumber = getIntent().getStringExtra("phone");
        phoneNUmberView.setText("+" + phoneNumber);
        four_code.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                Log.i("icv_input", "length " + four_code.getInputContent().length());
                // Nothing is sent below four characters, e.g. three digits only log the length.
                if (four_code.getInputContent().length() >= 4) {
                    finishInPut(four_code.getInputContent());

                }
            }

            @Override
            public void deleteContent() {
                Log.i("icv_delete", "length " + four_code.getInputContent().length());
            }

        });
        // A code is requested as soon as the screen opens; tapping tv_getCode requests another
        // one.
        getcode();
        registerEventBus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nan_get_code;
    }



    @Override
    protected void initView() {
        super.initView();
        initViewModel();
    }

    private void initViewModel() {
        // The view model is scoped to this activity, so the observer below is attached once, from
        // initView.
        loginViewModels = new ViewModelProvider(this).get(LoginViewModel.class);
        // Success and error both dismiss the dialog and call handleLoginJump, so either outcome
        // leaves the screen. The dialog shown by showLoadingDialog is expected to exist by then.
        loginViewModels.getLoginObservable().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<EaseUser>(true) {
            @Override
            public void onSuccess(EaseUser data) {
                mDialog.dismiss();
                Log.e("login", "login success");
                handleLoginJump();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                mDialog.dismiss();
                handleLoginJump();
            }
        }));
    }

    final void handleLoginJump() {
        if (fromExitAct) {
            skipAnotherActivity(MainActivity.class);
        } else {
            // This activity's own onFinishEvent ignores 106, because it only reacts to 101 and
            // 103.
            EventBus.getDefault().post(new FinishEvent(106));
            setResult(LOGIN);
        }
        // Runs on both branches, so the code screen never stays in the back stack after login.
        finish();
    }

    @OnClick({R.id.get_codePhoneNumber, R.id.tv_getCode})
    public void onViewClicked(View view) {
        // Only tv_getCode has an action; clicks on the phone number view reach the default case
        // and do nothing.
        switch (view.getId()) {
            case R.id.tv_getCode:
                getcode();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onFinishEvent(FinishEvent event) {
        // 103 is also posted by the new-phone check in finishInPut, so a successful binding closes
        // this screen too.
        if (event.type == 101) {
            back();
        } else if (event.type == 103) {
            back();
        }
    }

    /**
     * 获取验证码
     */
    private void getcode() {
        Map< String,Object> mMap = new HashMap<>();
        mMap.put("phoneNum", phoneNumber);
        mMap.put("type",getIntent().getStringExtra("type"));
        // The "type" extra must be present, because it is compared with equals directly. Type "4"
        // adds the stored user id to the request.
        if(getIntent().getStringExtra("type").equals("4")){
            mMap.put("userId", SharePref.user().getUserId());
        }
        HttpSender sender = new HttpSender(HttpUrl.sendCode, "获取验证码", mMap, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    // The countdown starts only on the success code; any other code shows the
                    // server message instead.
                    tvGetCode.start();
                    T.ss(getString(R.string.Base_yzmyfs));

                } else {
                    T.ss(msg);
                }
            }
        },true);
        sender.setContext(mActivity);
        sender.sendGet();
    }

    public void finishInPut(String smsCode){
        if(getIntent().getStringExtra("type").equals("4")){
            // The old-phone check sends only the code. On success it opens
            // NanPhoneCodeLoginActiyity with type "4" for the next step and leaves this screen
            // open.
            if(getIntent().getStringExtra("nowIndex").equals("1")){
                Map< String,Object> mMap = new HashMap<>();
                mMap.put("smsCode", smsCode);
                HttpSender sender = new HttpSender(HttpUrl.checkOldPhone, "校验旧手机", mMap, new MyOnHttpResListener() {
                    @Override
                    public void onComplete(String json_root, int code, String msg, String json_data) {
                        if (code == Constants.REQUEST_SUCCESS_CODE) {
                            Intent mIntent=new Intent(mActivity,NanPhoneCodeLoginActiyity.class);
                            mIntent.putExtra("type","4");
                            startActivity(mIntent);

                        } else {
                            T.ss(msg);
                        }
                    }
                },true);
                sender.setContext(mActivity);
                sender.sendGet();
            }else{
                Map< String,Object> mMap = new HashMap<>();
                mMap.put("smsCode", smsCode);
                mMap.put("phoneNum", phoneNumber);
                // The new-phone check is a POST that sends both the code and the number being
                // bound.
                HttpSender sender = new HttpSender(HttpUrl.checkNewPhone, "校验新手机号", mMap, new MyOnHttpResListener() {
                    @Override
                    public void onComplete(String json_root, int code, String msg, String json_data) {
                        if (code == Constants.REQUEST_SUCCESS_CODE) {
                            T.ss("绑定成功");
                            // The local phone number is updated only after the server accepts the
                            // binding.
                            SharePref.local().setUserPhone(phoneNumber);
                            EventBus.getDefault().post(new FinishEvent(103));
                        } else {
                            T.ss(msg);
                        }
                    }
                },true);
                sender.setContext(mActivity);
                sender.sendPost();
            }
        }else if(getIntent().getStringExtra("type").equals("2")){
            codeLogin(smsCode);
        }else{
            Map< String,Object> mMap = new HashMap<>();
            // The forgot-password check sends the code under the key "code", not "smsCode" as the
            // other checks do.
            mMap.put("code", smsCode);
            mMap.put("phoneNum", phoneNumber);
            HttpSender sender = new HttpSender(HttpUrl.checkForPassCode, "校验忘记密码的验证码", mMap, new MyOnHttpResListener() {
                @Override
                public void onComplete(String json_root, int code, String msg, String json_data) {
                    if (code == Constants.REQUEST_SUCCESS_CODE) {
                        // On success it passes the number on as "phoneNumber" so the reset screen
                        // knows which account to change.
                        Intent mIntent=new Intent(mActivity,ReSetPassWordActivity.class);
                        mIntent.putExtra("phoneNumber",phoneNumber);
                        startActivity(mIntent);
                    } else {
                        T.ss(msg);
                    }
                }
            },true);
            sender.setContext(mActivity);
            sender.sendGet();
        }
    }

    private void codeLogin(String smsCode){
        Map< String,Object> mMap = new HashMap<>();
        mMap.put("phoneNum", phoneNumber );
        mMap.put("smsCode",smsCode);
        // Besides the phone and code, the login request carries a fixed "osType" of "2" and the
        // app's version name.
        mMap.put("osType", "2");
        mMap.put("version", AndroidUtil.getVersionName(mContext));
        HttpSender sender = new HttpSender(HttpUrl.accountLogin, "验证码登录", mMap, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {

                    T.ss("登录成功");
                    // The same json_data is parsed into two bean types, and each one is
                    // null-checked on its own. A missing NanUserBean skips the alias, save and
                    // chat login.
                    NanUserBean userBean = GsonUtil.getInstance().json2Bean(json_data, NanUserBean.class);
                    Olduser_Model.DataDTO userDTO = GsonUtil.getInstance().json2Bean(json_data, Olduser_Model.DataDTO.class);
                    if (userDTO != null) {
                        MyInfo myinfos = new MyInfo(mContext);
                        myinfos.setUserInfo(userDTO);
                    }
                    if (userBean != null) {
                        // JPush setAlias takes a sequence number (100 here) and uses the user id
                        // as the alias.
                        JPushInterface.setAlias(mActivity, 100, String.valueOf(userBean.getUserId()));
                        // The user is saved before loginToHXServer runs, which reads the same bean
                        // to store the token and ids.
                        saveUserInfo(userBean);
                        loginToHXServer(userBean);
                    }
                } else {
                    T.ss(msg);
                }
            }
        },true);
        sender.setContext(mActivity);
        sender.sendPost();
    }




    /**
     * 保存用户信息
     */
    private void saveUserInfo(NanUserBean user) {
        String accountId = user.getUserId();
        // The stored push receiver list is cleared only when a different user id logs in than the
        // one saved last time.
        if (!accountId.equals(SharePref.server().getOldUserId())) {
            SharePref.server().removeJpushReceiverListJson();
        }
        PrefUtil.saveUser(user);
        // The old id is overwritten only after the comparison above, so the next login compares
        // against this user.
        SharePref.server().setOldUserId(accountId);
        // A blank phone number does not overwrite the stored one.
        if (!StringUtil.isBlank(user.getPhoneNum())) {
            SharePref.local().setUserPhone(user.getPhoneNum());
        }
    }

    /**
     * 环信登录
     */
    private void loginToHXServer(NanUserBean user) {
        // The dialog is shown first so that the observer in initViewModel has one to dismiss.
        showLoadingDialog();
        // 要桥接环信
        loginViewModels.login(user.getHxUserName(), user.getHxUserName(), false);
        DemoHelper helper = DemoHelper.getInstance();
        helper.setAutoLogin(true);
        // The login token is saved under the key "JSESSIONID", next to the phone number and user
        // id.
        saveFile.saveShareData("JSESSIONID", user.getToken(), mContext);
        saveFile.saveShareData("phoneNum", user.getPhoneNum(), mContext);
        saveFile.saveShareData("userId", user.getUserId(), mContext);
    }

    /**
     * A single dialog is created lazily and reused, and show is skipped while it is visible, so
     * repeated calls never stack dialogs.
     */
    public void showLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(this, "正在登录中...");
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

}
