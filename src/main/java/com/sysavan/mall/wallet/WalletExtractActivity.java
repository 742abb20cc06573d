/*
 * Runs a withdrawal screen. On start it requests the user's bank cards and shows the first one,
 * and the card row opens a chooser dialog to switch cards. The submit button checks that an amount
 * and a card are set, then builds a PayPassDialog whose finish callback posts amount, card id and
 * password to the withdrawal endpoint. The reply's payResult picks a follow-up: a success toast
 * and a move to the audit screen, a balance toast, or a two-button dialog for retrying the
 * password, resetting it or picking another card. The fields bankID and useNumber carry state from
 * the card dialogs and click handler into goPut.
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
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.MineBankBean;
import com.sysavan.mall.dialog.ChooseBankDialog;
import com.sysavan.mall.dialog.TwoButtonDialogWithTitle;
import com.sysavan.mall.main.activity.ChangePayWordIdentityActivity;
import com.google.gson.reflect.TypeToken;
import com.lzj.pass.dialog.PayPassDialog;
import com.lzj.pass.dialog.PayPassView;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class WalletExtractActivity extends BaseActivity {
    @BindView(R.id.extract_bank_logo)
    ImageView bankLogoView;
    @BindView(R.id.extractBank_name)
    TextView bankNameView;
    @BindView(R.id.extract_Money_number)
    EditText chargeMoneyView;


    private ChooseBankDialog chooseBankDialog;//选择银行卡弹窗
    private MineBankBean currentBankObj;//当前选择的银行卡对象
    private String bankID;//银行卡的ID
    private String useNumber;//提现金额
    private String rechargeId;
    /**
     * Kept between results so that a new result does not open a second dialog while one is still
     * showing.
     */
    private TwoButtonDialogWithTitle titleDialog;
    @Override
    protected void initLocalData() {
        super.initLocalData();
        getMineBankList();
        registerEventBus();
    }

    @OnClick({R.id.extract_charge, R.id.extract_bank_Lin, R.id.extract_FinWeb})
    public void onViewClicked(View view) {
        // Read on every click, including card and policy clicks. A retry from the wrong-password
        // dialog reuses this stored value without reading the field again.
        useNumber=StringUtil.getEditText(chargeMoneyView);
        switch (view.getId()) {
            case R.id.extract_bank_Lin:
                changeBank();
                break;
            case R.id.extract_charge:
                // Only blankness is checked here, so the amount is sent exactly as typed.
                if(StringUtil.isBlank(useNumber)){
                    T.ss("请输入提现金额");
                    return;
                }
                if(StringUtil.isBlank(bankID)){
                    T.ss("请选择银行卡");
                    return;
                }
                // The request does not start here; it starts in onPassFinish once the password is
                // entered.
                showNewPayDialog();
                break;
            case R.id.extract_FinWeb:
                jumpToWebView("充值和提现须知", H5Url.H5ChargePolicy);
                break;
        }
    }
    /**
     * 提现
     */
    private void goPut(String passWord) {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("amount",useNumber);
        mapParams.put("bankCardId",bankID);
        mapParams.put("password",passWord);
        HttpSender sender = new HttpSender(HttpUrl.withdrawal, "提现", mapParams, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if(code == 200){
                    // Read from the data part of the reply. A value outside 0 to 4 matches no
                    // branch and gives the user no feedback.
                    String payResult = GsonUtil.getInstance().getValue(json_data,"payResult");
                    //0.提现成功、1.余额不足、2.支付密码错误、3.账户锁定、4.今日提现次数已达上限
                    if(payResult.equals("0")){
                        T.ss("提现成功");
                        skipAnotherActivity(NanAuditExtractActivity.class);
                    }else if(payResult.equals("1")){
                        T.ss("余额不足");
                    }else if(payResult.equals("2")){
                        String valueBank = GsonUtil.getInstance().getValue(json_data,"remark");
                        // Type 3 makes the right button reopen the password dialog and the left
                        // one open the password-reset screen.
                        showCancelPayDialog("密码错误",valueBank,3,"忘记密码","重试");
                    }else if(payResult.equals("3")){
                        String valueBank = GsonUtil.getInstance().getValue(json_data,"remark");
                        // The server's remark becomes the dialog text; with type 4 both buttons
                        // only dismiss.
                        showCancelPayDialog("账户锁定",valueBank,4,"取消","确定");
                    }else if(payResult.equals("4")){
                        // Type 5 falls into the else branches: right reopens the card chooser so
                        // the user can switch card, and left only dismisses.
                        showCancelPayDialog("账户锁定","本银行卡累计提现3次，已达到今日次数上 限，请更换银行卡充值或24小时后再试。",5,"取消","更换银行卡");
                    }
                }else{
                    // Non-200 replies show the server message, and payResult is not read.
                    T.ss(msg);
                }
            }
        },true);
        sender.setContext(mActivity);
        sender.sendPost();
    }
    /**
     * 切换银行卡
     */
    private void changeBank(){
        showPayTypeDialog();
    }
    /**
     * 获取银行卡列表
     */
    private void getMineBankList() {
        HashMap<String, String> mapParams = new HashMap<>();
        HttpSender sender = new HttpSender(HttpUrl.MineBankList, "我的银行卡", mapParams, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if(code == Constants.REQUEST_SUCCESS_CODE){
                    // Passes the whole root JSON, not json_data, because it is parsed as an
                    // HttpBaseList whose data list holds the cards.
                    handleData(json_root);
                }else{
                    T.ss(msg);
                }
            }
        },true);
        sender.setContext(mContext);
        sender.sendGet();
    }
    /**
     * 解析数据
     * @param json
     */
    private void handleData(String json) {
        HttpBaseList<MineBankBean> data = GsonUtil.getInstance().json2List(json, new TypeToken<HttpBaseList<MineBankBean>>(){}.getType());
        // An empty list leaves bankID unset, so submit stops at the choose-card toast.
        if(data.getData().size()!=0){
            MineBankBean currentBank = data.getData().get(0);//获取默认的银行卡对象
            String bankNumber = currentBank.getCardNum();
            bankID = currentBank.getBankCardId();
            // Shows the bank name plus the last four digits, e.g. a card number ending 12345678
            // gives the name followed by （5678）.
            bankNameView.setText(StringUtil.getStringValue(currentBank.getBankName()+String.format("（%s）", bankNumber.substring(bankNumber.length()-4))));
            ImgLoader.getInstance().displayFit(mContext,bankLogoView,currentBank.getIcon(),R.mipmap.img_pic_none_square);

        }
    }
    /**
     *选择银行卡的弹窗
     */
    private void showPayTypeDialog(){
        // Built once and reused, so the same listener serves every later opening.
        if(chooseBankDialog==null){
            chooseBankDialog = new ChooseBankDialog(this, new ChooseBankDialog.onChooseBankListener() {
                @Override
                public void onChooseBankCard(MineBankBean bankObj) {
                    // Updates bankID, the value goPut sends, and redraws the card row the same way
                    // handleData does for the default card.
                    currentBankObj=bankObj;
                    String bankNumber = currentBankObj.getCardNum();
                    bankID = currentBankObj.getBankCardId();
                    bankNameView.setText(StringUtil.getStringValue(currentBankObj.getBankName()+String.format("（%s）", bankNumber.substring(bankNumber.length()-4))));
                    ImgLoader.getInstance().displayFit(mContext,bankLogoView,currentBankObj.getIcon(),R.mipmap.img_pic_none_square);
                }
            });
        }
        // Guards against calling show on a dialog that is already visible.
        if(!chooseBankDialog.isShowing()){
            chooseBankDialog.show();
        }
    }
    /**
     * 提现结果提示的弹窗
     * @param title 标题
     * @param content 内容
     * @param type 返回的表示位
     * @param leftString  底部左侧字体
     * @param rightString 底部右侧的字体
     */
    private void showCancelPayDialog(String title, String content, final int type,String leftString,String rightString){
        // Rebuilt for each result that comes while no result dialog is showing.
        if(titleDialog==null||!titleDialog.isShowing()){
            titleDialog = new TwoButtonDialogWithTitle(this, title, content,leftString,rightString, new TwoButtonDialogWithTitle.ConfirmListener() {
                @Override
                public void onClickRight() {
                    // Type comes from the call that built this dialog, since a showing dialog is
                    // not rebuilt.
                    if (type==3){
                        titleDialog.dismiss();
                        showNewPayDialog();
                    }else if (type==4){
                        titleDialog.dismiss();
                    }else {
                        // The chooser is opened before this dialog is dismissed.
                        showPayTypeDialog();
                        titleDialog.dismiss();
                    }
                }

                @Override
                public void onClickLeft() {
                    if (type==3){
                        // Same destination as the password dialog's forget button.
                        skipAnotherActivity(ChangePayWordIdentityActivity.class);
                        titleDialog.dismiss();
                    }else if (type==4){
                        titleDialog.dismiss();
                    }else {
                        titleDialog.dismiss();
                    }
                }
            });
        }
        // When a result dialog was already showing, the newer title, content and type are dropped
        // and the old dialog stays.
        if(!titleDialog.isShowing()){
            titleDialog.show();
        }
    }
    /**
     * 新的支付密码弹窗
     */
    private void showNewPayDialog(){
        // A new dialog is built on each call, so each retry starts with an empty password.
        final PayPassDialog dialog = new PayPassDialog(this);
        dialog.getPayViewPass()
                .setRandomNumber(false)//是否开启随机键盘
                .setPayClickListener(new PayPassView.OnPayClickListener() {
                    @Override
                    public void onPassFinish(String passContent) {
                        // Dismissed before the request so the password view does not stay open
                        // while goPut runs.
                        dialog.dismiss();
                        // Only the password is passed; goPut takes the amount and card from
                        // useNumber and bankID.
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
    @Subscribe
    public void onFinishEvent(FinishEvent event){
        // Only type 104 closes the screen; other FinishEvent types are ignored.
        if (event.type==104){
            back();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_extract;
    }
}
