/*
 * Runs a combined phone/password login and SMS-code registration screen, with two panels toggled
 * by tab-like titles. Each click first copies every input into fields, then onViewClicked
 * validates the chosen action, sets login_type and calls excuteLoginOrRegister, which posts to the
 * login or register endpoint. On a success status the response is parsed into NanUserBean and
 * Olduser_Model.DataDTO, stored in preferences and used to set a push alias, and loginToHXServer
 * starts the LoginViewModel login. That ViewModel's observer closes the loading dialog and
 * navigates by login_type. The agreement flag, kept in sync by the checkbox listener, gates both
 * submissions.
 */
package com.sysavan.mall.login;

import android.content.Intent;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sysavan.lib.commom.bean.NanUserBean;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.lib.commom.common.http.H5Url;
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
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.common.interfaceOrImplement.OnResourceParseCallback;
import com.garrino.mo.main.info.MyInfo;
import com.garrino.mo.main.viewmodels.LoginViewModel;
import com.garrino.mo.model.Olduser_Model;
import com.garrino.mo.network.saveFile;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * The router path lets other modules open this screen by path instead of referencing the class.
 */
@Route(path = "/main/login")
public class NanLoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.login_phone)
    EditText etphone;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.login_line)
    View loginLine;
    @BindView(R.id.login_password)
    EditText et_password;
    @BindView(R.id.register_code)
    EditText reCode;
    @BindView(R.id.login_btn_click)
    TextView loginView;
    @BindView(R.id.register_line)
    View registerLine;
    @BindView(R.id.register_btn_see)
    Button register_see;
    @BindView(R.id.register_password)
    EditText rePass;
    @BindView(R.id.Register_btn_click)
    TextView RegisterView;
    @BindView(R.id.register_phone)
    EditText rePhone;
    @BindView(R.id.tv_getCode)
    CountDownTextView tvGetCode;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.login_btn_see)
    Button login_see;
    /**
     * Created in initViewModel; its login observable is what finally moves the user off this
     * screen after either request succeeds.
     */
    private LoginViewModel loginViewModels;
    /**
     * Refreshed from the inputs at the start of every click, so register, goLogin and getcode send
     * the values present at the moment of that click.
     */
    private String mobile, password, resPhoneString, rePassString, recodeString;
    /**
     * Created lazily by showLoadingDialog, which loginToHXServer calls before starting the
     * ViewModel login whose callbacks dismiss it.
     */
    LoadingDialog mDialog;
    /**
     * Each flag mirrors the selected state of its eye button and whether its password field
     * currently shows plain text.
     */
    private boolean loginPassShow = false, registerPassShow = false;
    /**
     * Starts false and changes only through onCheckedChanged; both the login and the register
     * submit paths stop while it is false.
     */
    private boolean agreement;
    /**
     * Read from the intent in initData; decides where handleLoginJump goes and is forwarded to the
     * code-login screen.
     */
    private boolean fromExitAct;
    /**
     * Set just before excuteLoginOrRegister and read again when the ViewModel callback fires,
     * choosing handleLoginJump (1) or nextJump (2).
     */
    int login_type;//1 登陆 2 注册
    /**
     * Result code returned to the caller when the screen was not opened with fromExitAct.
     */
    public static final int LOGIN = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nan_login;
    }


    @Override
    protected void initLocalData() {
        super.initLocalData();
        // initData runs before the bus registration; once registered, onFinishEvent can receive
        // FinishEvent posts.
        initData();
        registerEventBus();

    }

    /**
     * Only a FinishEvent of type 106 closes this screen; any other type is ignored.
     */
    @Subscribe
    public void onFinishEvent(FinishEvent finishEvent) {
        if (finishEvent.type == 106) {
            back();
        }
    }

    @Override
    protected void initView() {
        // Starts on the login panel: large bold login title and its underline shown, and both eye
        // buttons unselected to match the hidden password fields.
        super.initView();
        loginView.setTextSize(18);
        loginView.getPaint().setFakeBoldText(true);
        loginLine.setVisibility(View.VISIBLE);
        registerLine.setVisibility(View.GONE);
        login_see.setSelected(false);
        register_see.setSelected(false);
        initViewModel();
    }

    private void initViewModel() {
        // The ViewModel is scoped to this activity, and observing with this as lifecycle owner
        // ties delivery of login results to the activity's lifecycle.
        loginViewModels = new ViewModelProvider(this).get(LoginViewModel.class);
        loginViewModels.getLoginObservable().observe(this, tResource -> {
            parseResource(tResource, new OnResourceParseCallback<EaseUser>(true) {
                @Override
                public void onSuccess(EaseUser data) {
                    mDialog.dismiss();
                    Log.e("login", "login success");
                    if (login_type == 1) {
                        handleLoginJump();
                    } else {
                        nextJump();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // The error path navigates exactly like the success path, so a failure of this
                    // second login never keeps the user here; the account request had already
                    // succeeded and been saved.
                    super.onError(errorCode, errorMsg);
                    mDialog.dismiss();
                    if (login_type == 1) {
                        handleLoginJump();
                    } else {
                        nextJump();
                    }
                }
            });
        });
    }

    private void initData() {
        // Defaults to false when the extra is absent.
        fromExitAct = getIntent().getBooleanExtra("fromExitAct", false);
        String phone_n = SharePref.local().getUserPhone();
        // Prefills the last saved phone and puts the cursor after it, e.g. an 11-digit number
        // leaves the cursor at index 11.
        if (!StringUtil.isBlank(phone_n)) {
            etphone.setText(phone_n);//最后一个登录账号
            etphone.setSelection(phone_n.length());//光标定位到最后
        }
    }


    @OnClick({R.id.tv_agreement, R.id.tv_private_policy, R.id.rl_back, R.id.login_btn_clear, R.id.register_btn_see, R.id.register_btn_clear,
            R.id.for_btn, R.id.for_phone_code, R.id.login_btn_click, R.id.Register_btn_click, R.id.btn_login, R.id.tv_getCode, R.id.btn_registerNew
            ,R.id.login_btn_see})
    public void onViewClicked(View view) {
        // All five inputs are read on every click, including clicks that use none of them.
        mobile = StringUtil.getEditText(etphone);
        password = StringUtil.getEditText(et_password);
        resPhoneString = StringUtil.getEditText(rePhone);
        rePassString = StringUtil.getEditText(rePass);
        recodeString = StringUtil.getEditText(reCode);
        switch (view.getId()) {
            // Shows the login panel and styles the titles 18 bold versus 15 regular;
            // Register_btn_click does the mirror image.
            case R.id.login_btn_click:
                LinearLayout loginLayout = (LinearLayout) findViewById(R.id.linear_login);
                LinearLayout registerLayout = (LinearLayout) findMyViewById(R.id.linear_register);
                loginLayout.setVisibility(View.VISIBLE);
                registerLayout.setVisibility(View.GONE);
                loginView.setTextSize(18);
                loginView.getPaint().setFakeBoldText(true);
                RegisterView.setTextSize(15);
                RegisterView.getPaint().setFakeBoldText(false);
                loginLine.setVisibility(View.VISIBLE);
                registerLine.setVisibility(View.GONE);
                break;
            case R.id.Register_btn_click:
                LinearLayout linear_login = (LinearLayout) findViewById(R.id.linear_login);
                LinearLayout linear_register = (LinearLayout) findMyViewById(R.id.linear_register);
                linear_login.setVisibility(View.GONE);
                linear_register.setVisibility(View.VISIBLE);
                loginView.setTextSize(15);
                loginView.getPaint().setFakeBoldText(false);
                RegisterView.setTextSize(18);
                RegisterView.getPaint().setFakeBoldText(true);
                loginLine.setVisibility(View.GONE);
                registerLine.setVisibility(View.VISIBLE);
                break;
            // Checks run in order (phone blank, phone format, password blank, agreement); the
            // first failing check reports its message and returns without any request.
            case R.id.btn_login:
                if (StringUtil.isBlank(mobile)) {
                    T.ss("请输入手机号码");
                    return;
                } else if (!StringUtil.isPhoneNumber(mobile)) {
                    T.ss(getString(R.string.phone_form_error));
                    return;
                }
                if (StringUtil.isBlank(password)) {
                    T.ss("请输入密码");
                    return;
                }
                if (!agreement) {
                    T.sl("请先阅读并同意下方服务条款");
                    return;
                }
                login_type = 1;
                excuteLoginOrRegister();
                break;
            case R.id.rl_back:
                goToBack();
                break;
            // Requesting a code checks only the register phone; the agreement is not required for
            // this step.
            case R.id.tv_getCode:
                if (StringUtil.isBlank(resPhoneString)) {
                    T.ss("请输入手机号码");
                    return;
                } else if (!StringUtil.isPhoneNumber(resPhoneString)) {
                    T.ss(getString(R.string.phone_form_error));
                    return;
                }
                getcode();
                break;
            // Registration checks phone, code, password and then agreement, each failure returning
            // before any request.
            case R.id.btn_registerNew:
                if (StringUtil.isBlank(resPhoneString)) {
                    T.ss("请输入手机号码");
                    return;
                } else if (!StringUtil.isPhoneNumber(resPhoneString)) {
                    T.ss(getString(R.string.phone_form_error));
                    return;
                }
                if (StringUtil.isBlank(recodeString)) {
                    T.ss("请输入手机验证码");
                    return;
                }
                if (StringUtil.isBlank(rePassString)) {
                    T.ss("请输入密码");
                    return;
                }
                if (!agreement) {
                    T.sl("请先阅读并同意下方服务条款");
                    return;
                }
                login_type = 2;
                excuteLoginOrRegister();
                break;
            case R.id.login_btn_clear:
                etphone.setText("");
                break;
            case R.id.register_btn_clear:
                rePhone.setText("");
                break;
            // Both links open NanPhoneCodeLoginActiyity, distinguished by the type extra ("3"
            // here, "2" below); only the code-login link forwards fromExitAct.
            case R.id.for_btn:
                Intent intentfor = new Intent(mActivity, NanPhoneCodeLoginActiyity.class);
                intentfor.putExtra("type", "3");
                startActivity(intentfor);
                break;
            case R.id.for_phone_code:
                Intent intent = new Intent(mActivity, NanPhoneCodeLoginActiyity.class);
                intent.putExtra("type", "2");
                intent.putExtra("fromExitAct", fromExitAct);
                startActivity(intent);
                break;
            case R.id.login_btn_see:
                // Switching the input type between the visible-password and password variations
                // shows or masks the text, and the button's selected state is updated to match.
                if(!loginPassShow){
                    //来设置密码显示的过程;
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    loginPassShow=true;
                    login_see.setSelected(true);
                }else
                {
                    //来设置密码显示的过程;
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);loginPassShow=false;
                    login_see.setSelected(false);
                }
                break;
            case R.id.register_btn_see:
                if(!registerPassShow){
                    //来设置密码显示的过程;
                    rePass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    registerPassShow=true;
                    register_see.setSelected(true);
                }else
                {
                    //来设置密码显示的过程;
                    rePass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    registerPassShow=false;
                    register_see.setSelected(false);
                }
                break;
            // Both policy links open web pages through jumpToWebView with a title and an H5Url
            // address.
            case R.id.tv_agreement://用户协议
                jumpToWebView("用户协议", H5Url.H5UserPolicy);
                break;
            case R.id.tv_private_policy:
                jumpToWebView("隐私政策", H5Url.H5PrivatePolicy);
                break;
            default:
                break;

        }
    }

    private void register() {
        // Sends phone, SMS code and password with osType "2" and the app's version name as a POST.
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", resPhoneString);
        params.put("smsCode", recodeString);
        params.put("password", rePassString);
        params.put("osType", "2");
        params.put("version", AndroidUtil.getVersionName(mContext));
        HttpSender httpSender = new HttpSender(HttpUrl.register, "注册", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int status_code, String message, String json_data) {
                if (status_code == Constants.REQUEST_SUCCESS_CODE) {
                    T.ss("注册成功");
                    // The same json_data is parsed into two models: the DTO goes to MyInfo, while
                    // the bean drives the alias, saved preferences and the second login. If the
                    // bean is null, no second login starts, so no dialog or navigation follows and
                    // the screen stays open.
                    NanUserBean userBean = GsonUtil.getInstance().json2Bean(json_data, NanUserBean.class);
                    Olduser_Model.DataDTO userDTO = GsonUtil.getInstance().json2Bean(json_data, Olduser_Model.DataDTO.class);
                    if (userDTO != null) {
                        new MyInfo(mContext).setUserInfo(userDTO);
                    }
                    if (userBean != null) {
                        // The second argument of JPushInterface.setAlias is a sequence number that
                        // identifies this call in the push library's result callback.
                        JPushInterface.setAlias(mActivity, 100, userBean.getUserId());
                        saveUserInfo(userBean);
                        loginToHXServer(userBean);
                    }
                } else {
                    T.ss(message);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    /**
     * Used after registration: opens RealNameActivity without finishing this screen.
     */
    final void nextJump() {
        startActivity(new Intent(mActivity, RealNameActivity.class));
    }

    /**
     * Requests a code for the register phone by GET; on a success status the countdown on
     * tvGetCode starts.
     */
    private void getcode() {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", resPhoneString);
        params.put("type", "1");//发送验证码
        HttpSender httpSender = new HttpSender(HttpUrl.sendCode, "获取验证码", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int status_code, String message, String json_data) {
                if (status_code == Constants.REQUEST_SUCCESS_CODE) {
                    tvGetCode.start();
                    T.ss(getString(R.string.Base_yzmyfs));
                } else {
                    T.ss(message);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }


    /**
     * With fromExitAct it opens MainActivity and finishes; otherwise it finishes with result LOGIN
     * so the caller can react in its result handler.
     */
    final void handleLoginJump() {
        if (fromExitAct) {
            skipAnotherActivity(MainActivity.class);
            finish();
        } else {
            setResult(LOGIN);
            finish();
        }
    }

    private void saveUserInfo(NanUserBean userBean) {
        String oldUserId = userBean.getUserId();
        // Expects a non-null user id, since equals is called on it. When the id differs from the
        // last stored one, the saved push receiver list is removed before the new user is saved.
        if (!oldUserId.equals(SharePref.server().getOldUserId())) {
            SharePref.server().removeJpushReceiverListJson();
        }
        PrefUtil.saveUser(userBean);
        SharePref.server().setOldUserId(oldUserId);
        // A blank phone from the server leaves the stored one unchanged, so initData keeps
        // prefilling the last non-blank phone.
        if (!StringUtil.isBlank(userBean.getPhoneNum())) {
            SharePref.local().setUserPhone(userBean.getPhoneNum());
        }
    }

    private void goLogin() {
        // Same flow as register, but POSTs only phone and password with osType and version to the
        // account-login endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", mobile);
        params.put("password", password);
        params.put("osType", "2");
        params.put("version", AndroidUtil.getVersionName(mContext));
        HttpSender httpSender = new HttpSender(HttpUrl.accountLogin, "账号密码登录", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int status_code, String message, String json_data) {
                if (status_code == Constants.REQUEST_SUCCESS_CODE) {
                    T.ss("登录成功");
                    NanUserBean userBean = GsonUtil.getInstance().json2Bean(json_data, NanUserBean.class);
                    Olduser_Model.DataDTO userDTO = GsonUtil.getInstance().json2Bean(json_data, Olduser_Model.DataDTO.class);
                    if (userDTO != null) {
                        new MyInfo(mContext).setUserInfo(userDTO);
                    }
                    if (userBean != null) {
                        JPushInterface.setAlias(mActivity, 100, String.valueOf(userBean.getUserId()));
                        saveUserInfo(userBean);
                        loginToHXServer(userBean);
                    }
                } else {
                    T.ss(message);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    private void loginToHXServer(NanUserBean userBean) {
        // The dialog is shown before the ViewModel login so that its callbacks have a dialog to
        // dismiss; getHxUserName is passed for both of the first two arguments.
        showLoadingDialog();
        //noinspection ConstantConditions
        loginViewModels.login(userBean.getHxUserName(), userBean.getHxUserName(), false);
        // After starting the login, auto-login is enabled and the token (under JSESSIONID), phone
        // and user id are stored through saveFile.
        DemoHelper.getInstance().setAutoLogin(true);
        saveFile.saveShareData("JSESSIONID", userBean.getToken(), mContext);
        saveFile.saveShareData("phoneNum", userBean.getPhoneNum(), mContext);
        saveFile.saveShareData("userId", userBean.getUserId(), mContext);
    }


    public void showLoadingDialog() {
        // Reuses one dialog per activity and calls show only when it is not already showing, so
        // repeated calls leave a single visible dialog.
        if (mDialog == null) {
            mDialog = new LoadingDialog(this, "正在登录中...");
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void goToBack() {
        back();
    }

    @Override
    protected void initEvent() {
        // Wires the agreement checkbox; until the user changes it, agreement keeps its false
        // default.
        cbAgreement.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // agreement simply takes the value of isChecked.
        if (isChecked) {
            agreement = true;
        } else {
            agreement = false;
        }
    }

    private void excuteLoginOrRegister() {
        // login_type 1 runs the login request; any other value runs registration.
        if (login_type == 1)
            goLogin();
        else
            register();
    }
}
