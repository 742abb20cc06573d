/*
 * Runs a two-step wallet top-up. On start it loads the user's bank cards and preselects the first
 * one. A charge tap checks the amount and card, asks for a payment password, then posts step one
 * with the amount, card id and password. A payResult of "0" saves the returned rechargeId and
 * starts the face check, and onFreshFaceSuccess posts step two with the face image and that
 * rechargeId. Other payResult codes open a two-button dialog that can retry, reset the password or
 * change the card, and bankID holds the selection written by both the list load and the card
 * picker.
 */
package com.sysavan.mall.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.lib.commom.common.http.H5Url;
import com.sysavan.lib.commom.common.http.HttpBaseList;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.imgloader.ImgLoader;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.L;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseFreshFaceActivity;
import com.sysavan.mall.bean.MineBankBean;
import com.sysavan.mall.dialog.ChooseBankDialog;
import com.sysavan.mall.dialog.TwoButtonDialogWithTitle;
import com.sysavan.mall.main.activity.ChangePayWordIdentityActivity;
import com.google.gson.reflect.TypeToken;
import com.lzj.pass.dialog.PayPassDialog;
import com.lzj.pass.dialog.PayPassView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 钱包充值
 */
public class WalletChargeActivity extends BaseFreshFaceActivity {

    @BindView(R.id.charge_bank_logo)
    ImageView bankLogoView;
    @BindView(R.id.chargeBank_name)
    TextView bankNameView;

    @BindView(R.id.charge_Money_number)
    EditText chargeMoneyView;

    /**
     * Amount text, reread from the input on every click of the bound views. goPut sends the value
     * from the latest click, so a retry from the wrong-password dialog reuses it without reading
     * the field again.
     */
    private String useNumber;
    private ChooseBankDialog chooseBankDialog;
    private MineBankBean currentBankObj;
    /**
     * Card id sent as bankCardId. It stays blank until the list load or the picker sets it, and
     * while blank it blocks the charge button.
     */
    private String bankID;
    /**
     * Set only from a step-one reply with payResult "0", and sent back in step two to tie the face
     * image to that charge.
     */
    private String rechargeId;
    private String tishiString;
    /**
     * Kept so a new result dialog can dismiss one that is still showing, and so the button
     * callbacks can close the current one.
     */
    private TwoButtonDialogWithTitle titleDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_charge;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initLocalData() {
        super.initLocalData();
        // The card list reply fills bankID and the card row asynchronously, so until it arrives
        // the charge button reports that no card is chosen.
        getMineBankList();
        // Registering lets onFinishEvent receive the event that the success page posts.
        registerEventBus();


    }

    @OnClick({R.id.btn_charge, R.id.charge_bank_Lin, R.id.charge_FinWeb})
    public void onViewClicked(View view) {
        useNumber = StringUtil.getEditText(chargeMoneyView);
        switch (view.getId()) {
            case R.id.btn_charge:
                // Only blankness is checked here; the amount text is sent exactly as typed.
                if (StringUtil.isBlank(useNumber)) {
                    T.ss("请输入充值金额");
                } else if (StringUtil.isBlank(bankID)) {
                    T.ss("请选择银行卡");
                } else {
                    showNewPayDialog();
                }

                break;

            case R.id.charge_bank_Lin:
                changeBank();
                break;
            case R.id.charge_FinWeb:
                jumpToWebView("充值和提现须知", H5Url.H5ChargePolicy);
                break;
        }
    }

    /**
     * 新的支付验证弹窗
     */
    private void showNewPayDialog() {
        PayPassDialog dialog = new PayPassDialog(this);
        dialog.getPayViewPass()
                .setRandomNumber(false)
                .setPayClickListener(new PayPassView.OnPayClickListener() {
                    @Override
                    public void onPassFinish(String passContent) {
                        // The entered password is passed straight into step one and is not kept in
                        // a field.
                        dialog.dismiss();
                        goPut(passContent);
                    }

                    @Override
                    public void onPayClose() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPayForget() {
                        dialog.dismiss();
                        skipAnotherActivity(ChangePayWordIdentityActivity.class);
                    }
                });

    }

    private void goPut(String usePassword) {
        Map<String, Object> params = new HashMap<>();
        params.put("amount", useNumber);
        params.put("bankCardId", bankID);
        params.put("password", usePassword);
        HttpSender sender = new HttpSender(HttpUrl.ChargeOne, "充值第一步", params, new OnHttpResListener() {

            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == 200) {
                    String payResult = GsonUtil.getInstance().getValue(json_data, "payResult");
                    // payResult must be present in json_data, since equals is called on it. Codes
                    // outside 0 to 5 fall through with no message.
                    if (payResult.equals("0")) {
                        //走人脸
                        String rechargeId1 = GsonUtil.getInstance().getValue(json_data, "rechargeId");
                        // Stored before the face check starts, so step two in onFreshFaceSuccess
                        // can send it.
                        rechargeId = rechargeId1;
                        checkFreshFaceCameraPermission();

                    } else if (payResult.equals("1")) {
                        //未认证
                        T.ss("未认证");
                    } else if (payResult.equals("2")) {
                        //未开通钱包
                        T.ss("未开通钱包");
                    } else if (payResult.equals("3")) {
                        //密码错误；
                        String remark = GsonUtil.getInstance().getValue(json_data, "remark");
                        // With type 3, the dialog's left button opens password reset and the right
                        // button reopens the password keypad.
                        showCancelPayDialog("密码错误", remark, 3, "忘记密码", "重试");
                    } else if (payResult.equals("4")) {
                        //账户锁定
                        String remark = GsonUtil.getInstance().getValue(json_data, "remark");
                        // With type 4, either button only closes the dialog.
                        showCancelPayDialog("账户锁定", remark, 4, "取消", "确定");
                    } else if (payResult.equals("5")) {
                        //银行卡次数超限
                        showCancelPayDialog("账户锁定", "本银行卡累计充值3次，已达到今日次数上 限，请更换银行卡充值或24小时后再试。", 5, "取消", "更换银行卡");
                    }
                } else {
                    T.ss(msg);
                }


            }
        }, true);
        sender.setContext(mActivity);
        sender.sendPost();
    }

    private void changeBank() {
        showPayTypeDialog();

    }

    private void getMineBankList() {
        Map<String, Object> params = new HashMap<>();
        HttpSender hs = new HttpSender(HttpUrl.MineBankList, "我的银行卡", params, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    // The root JSON is parsed rather than json_data, because handleData reads it
                    // as an HttpBaseList wrapper.
                    handleData(json_root);
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        hs.setContext(mContext);
        hs.sendGet();
    }

    private void handleData(String json_root) {
        Type type = new TypeToken<HttpBaseList<MineBankBean>>() {
        }.getType();
        HttpBaseList<MineBankBean> bean = GsonUtil.getInstance().json2List(json_root, type);
        // An empty list leaves bankID blank and the card row as laid out, so the user must pick a
        // card before charging.
        if (bean.getData().size() == 0) {
            return;
        }
        // Only the first card is preselected, in the order the reply lists them.
        MineBankBean theBankObj = bean.getData().get(0);
        String cardNum = theBankObj.getCardNum();
        bankID = theBankObj.getBankCardId();
        // The label is the bank name plus the last four card digits in full-width brackets; for
        // example, cardNum "6222000012345678" gives "（5678）". cardNum must have at least four
        // characters, or substring throws.
        bankNameView.setText(StringUtil.getStringValue(theBankObj.getBankName() + String.format("（%s）", cardNum.substring(cardNum.length() - 4))));
        ImgLoader.getInstance().displayFit(mContext, bankLogoView, theBankObj.getIcon(), R.mipmap.img_pic_none_square);
    }

    /**
     * 银行卡选择弹窗
     */
    private void showPayTypeDialog() {
        // Created once and reused, so later taps reopen the same picker instead of building a new
        // one.
        if (chooseBankDialog == null) {
            chooseBankDialog = new ChooseBankDialog(this, new ChooseBankDialog.onChooseBankListener() {
                @Override
                public void onChooseBankCard(MineBankBean bankObj) {
                    currentBankObj = bankObj;
                    String cardNum = currentBankObj.getCardNum();
                    // Picking a card replaces bankID, so the next charge uses it. The row is
                    // redrawn in the same format as handleData.
                    bankID = currentBankObj.getBankCardId();
                    bankNameView.setText(StringUtil.getStringValue(currentBankObj.getBankName() + String.format("（%s）", cardNum.substring(cardNum.length() - 4))));
                    ImgLoader.getInstance().displayFit(mContext, bankLogoView, currentBankObj.getIcon(), R.mipmap.img_pic_none_square);

                }
            });

        }
        // This guard stops a second show while the picker is already open, for example when the
        // card-limit dialog asks for it.
        if (!chooseBankDialog.isShowing()) {
            chooseBankDialog.show();
        }
    }

    @Subscribe
    public void onFinishEvent(FinishEvent event) {
        switch (event.type) {
            // 102 is the type WalletChargeSuccessActivity posts when its left button is tapped, so
            // leaving the success page also closes this page.
            case 102:
                back();
                break;
        }
    }

    /**
     * 充值取消弹出窗
     */
    private void showCancelPayDialog(String title, String tishi, int type, String leftString, String rightString) {
        // 每次按本次的标题、内容和类型重新创建弹窗
        if (titleDialog != null && titleDialog.isShowing()) {
            titleDialog.dismiss();
        }
        titleDialog = new TwoButtonDialogWithTitle(this, title, tishi, leftString, rightString, new TwoButtonDialogWithTitle.ConfirmListener() {
            @Override
            public void onClickRight() {
                if (type == 3) { //重试的话需要再走新支付弹窗的
                    titleDialog.dismiss();
                    showNewPayDialog();
                } else if (type == 4) {
                    titleDialog.dismiss();
                } else {
                    // 选择更换银行卡弹窗;
                    showPayTypeDialog();
                    // Any other type, in practice 5 (the card limit), opens the card picker and
                    // then closes this dialog. bankID changes only if a card is actually picked.
                    titleDialog.dismiss();
                }
            }

            @Override
            public void onClickLeft() {
                if (type == 3) { //忘记密码需要跳到找回密码页面
                    skipAnotherActivity(ChangePayWordIdentityActivity.class);
                    titleDialog.dismiss();
                } else if (type == 4) { //取消
                    titleDialog.dismiss();
                } else {
                    titleDialog.dismiss();
                }
            }
        });
        if (!titleDialog.isShowing()) {
            titleDialog.show();
        }
    }

    @Override
    protected void onFreshFaceSuccess(String imageString) {
        Map<String, Object> params = new HashMap<>();
        params.put("image", imageString);
        // rechargeId comes from the last step-one reply with payResult "0"; step two is sent as an
        // image post.
        params.put("rechargeId", rechargeId);
        HttpSender sender = new HttpSender(HttpUrl.ChargeTwo, "充值第二步", params, new OnHttpResListener() {

            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == 200) {
                    String payResult = GsonUtil.getInstance().getValue(json_data, "payResult");
                    // Any payResult other than "0" is reported with the card-limit message.
                    if (payResult.equals("0")) {
                        T.ss("充值成功");
                        skipAnotherActivity(WalletChargeSuccessActivity.class);
                    } else {
                        T.ss("银行卡次数超限");
                    }
                } else {
                    T.ss(msg);
                }


            }
        }, true);
        sender.setContext(mActivity);
        sender.sendPostImage();
    }

    @Override
    protected void onFreshFaceFailure(String error_info) {
        // The error detail goes only to the log; the user sees a fixed message.
        T.ss("刷脸失败");
        L.e("刷脸失败" + error_info);
    }


}
