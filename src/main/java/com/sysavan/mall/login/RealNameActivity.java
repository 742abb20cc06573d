/*
 * Runs a real-name check. On load it fetches OCR session parameters (app id, version, user id,
 * nonce, order number, signature) from the server into fields. The scan button hands those fields
 * to the WeBank cloud OCR SDK, which logs in, opens its scanner and writes the recognised name and
 * card number back into the two text boxes. The submit button posts the name and number to the
 * real-name endpoint; a result of "0" marks the user as authenticated and opens the pay-password
 * screen. Scanning reads the fields the signature request fills, so that request must finish
 * before a scan.
 */
package com.sysavan.mall.login;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;
import com.sysavan.mall.base.BaseActivity;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXIDCardResult;
import com.webank.mbank.ocr.tools.WbCloudOcrConfig;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/main/RealName")
public class RealNameActivity extends BaseActivity {
    private String userName;
    private String idcardNumber;
    @BindView(R.id.real_name_name)
    EditText nameView;
    @BindView(R.id.real_idNumber)
    EditText idcadView;
    private ProgressDialog progressDlg;
    private int typeIdCard = 1; // 身份证
    private int typeVehicleLicense = 1;
    /**
     * Scanner mode passed to startActivityForOcr; onViewClicked sets it to the front-side mode
     * before every scan, so scans from this screen never use this initial vehicle-licence value.
     */
    private WbCloudOcrSDK.WBOCRTYPEMODE type = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseNormal;
    private SignUseCase signUseCase;
    private EXIDCardResult result;


    /**
     * These session values are filled by getSigData from the server response and reused unchanged
     * by startOcrDemo and getSign; they stay null until that request succeeds.
     */
    private String nonce;
    private String userId;
    private String newSign;

    private String orderNo;
    private String appId;
    private String openApiAppVersion;
    /**
     * isIpv6, retCrop and title are only read here, so the OCR config gets false for both flags
     * and the title bar content is null.
     */
    private boolean isIpv6;
    private boolean retCrop;
    private String envUrl = "https://ida.webank.com"; // 配置API接口环境
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name;
    }


    @Override
    protected void initView() {
        super.initView();
        initProgress();
        // getSign depends on signUseCase, which is created here and reports back through an
        // AppHandler bound to this activity.
        AppHandler appHandler = new AppHandler(RealNameActivity.this);
        signUseCase = new SignUseCase(appHandler);
        initProgress();
        // Requests storage and camera access up front, ahead of the scanner that uses the camera;
        // 0x02 is the request code.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                .WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0x02);

    }

    @Override
    protected void initLocalData() {
        super.initLocalData();
        // Fetched once when the screen loads, before any button press, so the OCR fields can be
        // ready when the user taps scan.
        getSigData();
    }

    /**
     * 获取签名
     */
    private void getSigData() {
        Map<String, String> params = new HashMap<>();
        // GET with an empty parameter map; on success every session field is overwritten from
        // json_data, otherwise only the server message is shown and the fields keep their earlier
        // values.
        HttpSender httpSender = new HttpSender(HttpUrl.ocrSign, "身份证识别获签名", params, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    appId = GsonUtil.getInstance().getValue(json_data, "appId");
                    openApiAppVersion = GsonUtil.getInstance().getValue(json_data, "version");
                    userId = GsonUtil.getInstance().getValue(json_data, "userId");
                    nonce = GsonUtil.getInstance().getValue(json_data, "nonce");
                    orderNo = GsonUtil.getInstance().getValue(json_data, "orderNo");
                    newSign = GsonUtil.getInstance().getValue(json_data, "sign");


                } else {
                    T.ss(msg);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendGet();

    }

    /**
     * 点击事件
     * @param view
     */
    @OnClick({R.id.real_put, R.id.real_qr})
    public void onViewClicked(View view) {
        // Both boxes are read on every click, but only the submit branch checks them.
        userName = StringUtil.getEditText(nameView);
        idcardNumber = StringUtil.getEditText(idcadView);
        switch (view.getId()) {
            case R.id.real_put:
                // A blank name or number stops here with a toast, so next() only posts non-blank
                // values.
                if (StringUtil.isBlank(userName)) {
                    T.ss("请输入您的姓名");
                    return;
                }
                if (StringUtil.isBlank(idcardNumber)) {
                    T.ss("请输入你的身份证号");
                    return;
                }
                next();
                break;
            case R.id.real_qr:
                type = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide;
                // Uses the signature stored by getSigData; before that request succeeds it is
                // still null.
                startOcrDemo(newSign);
                break;
        }
    }

    private void gostartOcr() {
        progressDlg.show();
        getSign(AppHandler.DATA_MODE_OCR);
    }

    /**
     * This parameter shadows the scanner-mode field: it is the data mode handed to SignUseCase
     * along with the stored appId, userId and nonce, against envUrl.
     */
    private void getSign(String type) {
        signUseCase.setBaseUrl(envUrl);
        signUseCase.execute(type, appId, userId, nonce);
    }

    // 用何隐藏对话框
    public void hideLoading() {
        // The null check lets this run even before initView has created the dialog.
        if (progressDlg != null) {
            progressDlg.dismiss();
        }
    }

    public void startOcrDemo(String sign) {

        Bundle bundle = new Bundle();
        // InputData bundles the six session values; the other keys set up the SDK's scanner
        // screen, including a fixed watermark and a scan_time of 20000.
        bundle.putSerializable("inputData", new WbCloudOcrSDK
                .InputData(orderNo, appId, openApiAppVersion, nonce, userId, sign));
        bundle.putString("title_bar_color", "#ffffff");
        bundle.putString("title_bar_content", title);
        bundle.putString("water_mask_text", "仅供本次业务使用");
        bundle.putLong("scan_time", 20000);
        bundle.putString("ocr_flag", "1");
        WbCloudOcrConfig.getInstance().setIpv6(isIpv6);
        //设置静默截图
        WbCloudOcrConfig.getInstance().setRetCrop(retCrop);


        // init logs in asynchronously; only in onLoginSuccess is the dialog dismissed and the
        // scanner opened with the current type field.
        WbCloudOcrSDK.getInstance().init(mActivity, bundle, new WbCloudOcrSDK.OcrLoginListener() {
            @Override
            public void onLoginSuccess() {
                if (progressDlg != null) {
                    progressDlg.dismiss();
                }
                WbCloudOcrSDK.getInstance().startActivityForOcr(mActivity, new WbCloudOcrSDK.IDCardScanResultListener() {
                    @Override
                    public void onFinish(String resultCode, String baseInfo) {

                        // Only a result code of "0" fills the boxes; any other code shows a
                        // generic failure toast.
                        if ("0".equals(resultCode)) {
                            resetUser();
                        } else {
                            T.ss("识别失败");

                        }
                    }


                }, type);
            }

            private void resetUser() {
                // Copies the SDK's stored name and card number into the text boxes, so the user
                // can check them before submitting.
                result = WbCloudOcrSDK.getInstance().getResultReturn();
                nameView.setText(result.name);
                idcadView.setText(result.cardNum);
            }

            @Override
            public void onLoginFailed(String errorCode, String errorMsg) {
                T.ss("onLoginFailed()");
                if (progressDlg != null) {
                    progressDlg.dismiss();
                }
                // errorCode：外层错误码
                if (errorCode.equals("-20000")) {
                    Toast.makeText(mActivity, "传入参数有误！" + errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, "登录OCR sdk失败！errorCode= " + errorCode + " ;errorMsg=" + errorMsg, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    // 初始化加载对话框
    private void initProgress() {
        if (progressDlg != null) {
            progressDlg.dismiss();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            progressDlg = new ProgressDialog(RealNameActivity.this);
        } else {
            progressDlg = new ProgressDialog(RealNameActivity.this);
            progressDlg.setInverseBackgroundForced(true);
        }
        // A spinner with no progress value; setCancelable(false) runs last, so the dialog ends up
        // ignoring both back presses and outside touches.
        progressDlg.setMessage("加载中...");
        progressDlg.setIndeterminate(true);
        progressDlg.setCanceledOnTouchOutside(false);
        progressDlg.setCancelable(true);
        progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDlg.setCancelable(false);
    }

    /**
     * 完成
     */
    private void next() {
        Map<String, String> params = new HashMap<>();
        params.put("name", userName);
        params.put("idCardNum", idcardNumber);
        // POST of name and idCardNum; a successful request is not enough, because idCardResult in
        // the response must also be "0".
        HttpSender httpSender = new HttpSender(HttpUrl.realName, "实名认证", params, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    String idCardResult = GsonUtil.getInstance().getValue(json_data, "idCardResult");
                    if (idCardResult.equals("0")) {
                        // The authenticated flag is saved locally before the next screen opens;
                        // this activity is not finished, so it stays underneath.
                        SharePref.user().setIsAuthentication(1);
                        Intent intent = new Intent(mActivity, MakePayPassWordActivity.class);
                        startActivity(intent);

                    } else {
                        T.ss("身份证号与姓名不符");
                    }

                } else {
                    T.ss(msg);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // The title bar's right button skips verification: it goes to MainActivity and finishes
        // this screen, so back does not return here.
        skipAnotherActivity(MainActivity.class);
        finish();
    }
}
