/*
 * Collects the user's name and ID card number, checks that neither is blank, and posts them to the
 * realNameNot endpoint. A success code together with an idCardResult of "0" opens
 * NanChangePayWordActivity and closes this screen. Any other idCardResult shows a mismatch dialog,
 * and a failed request toasts the server message. The screen also listens on EventBus and closes
 * itself on a FinishEvent of type 105.
 */
package com.sysavan.mall.main.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class ChangePayWordIdentityActivity extends BaseActivity {
    @BindView(R.id.changePayWord_Idard)
    EditText idCardView;
    @BindView(R.id.changePayWord_name)
    EditText nameView;

    /**
     * Both are re-read from the inputs on every click and then used by next().
     */
    private String userName,idCardNumber;

    @Override
    protected void initLocalData() {
        super.initLocalData();
        registerEventBus();
    }

    @OnClick(R.id.btn_changePayWord_Next)
    public void onViewClicked(View v) {
        userName = StringUtil.getEditText(nameView);
        idCardNumber = StringUtil.getEditText(idCardView);
        switch (v.getId()) {
            case R.id.btn_changePayWord_Next:
                if (StringUtil.isBlank(userName)) {
                    T.ss("请输入您的姓名");
                } else if (StringUtil.isBlank(idCardNumber)) {
                    T.ss("请输入你的身份证号");
                } else {
                    next();
                }
                break;

        }
    }

    /**
     * Sends the two values as the form keys name and idCardNum.
     */
    private void next() {
        HashMap<String,Object> map=new HashMap<>();
        map.put("name",userName);
        map.put("idCardNum",idCardNumber);
        HttpSender sender=new HttpSender(HttpUrl.realNameNot, "实名认证验证", map, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if(code== Constants.REQUEST_SUCCESS_CODE){
                    // Only the exact string "0" counts as a match; any other value shows the
                    // mismatch dialog.
                    if(GsonUtil.getInstance().getValue( json_data , "idCardResult" ).equals( "0" )){
                        skipAnotherActivity(NanChangePayWordActivity.class);
                        // Finishing here keeps this screen out of the back stack behind the next
                        // step.
                        finish();
                    }else {
                        showCommonToastDialog("身份证号与姓名不符", 0);
                    }
                }else {
                    T.ss(msg);
                }

            }
        },true);
        sender.setContext(mActivity);
        sender.sendPost();  
    }

    /**
     * This only receives events because initLocalData calls registerEventBus; other event types
     * are ignored.
     */
    @Subscribe
    public void onFinishEvent(FinishEvent event){
        if(event.type == 105 ){
            back();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changepayword_identity;
    }
}
