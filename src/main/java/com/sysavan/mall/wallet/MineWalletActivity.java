/*
 * Shows the wallet's balance, total income and total spending from one GET request, and sends taps
 * on its entries to the top-up, withdrawal, bank card and detail screens. The view binder fills
 * the three TextViews before initLocalData runs the first fetch. The activity then subscribes to
 * EventBus. A FinishEvent of type 102 or 104, such as the one posted from NanAuditExtractActivity,
 * repeats the same fetch so the figures stay current after those screens return.
 */
package com.sysavan.mall.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.MineWalletBean;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class MineWalletActivity extends BaseActivity {
    @BindView(R.id.wallet_allMoney)
    TextView allMoneyText;
    @BindView(R.id.wallet_get_Money)
    TextView getMoneyText;
    @BindView(R.id.wallet_send_Money)
    TextView sendMoneyText;

    /**
     * Last fetched amounts as text; they are only written here, and the TextViews show the same
     * values.
     */
    private String allMoneyString, getMoneyString, sendMoneyString;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_wallet;
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.text_color_ED2C39)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initLocalData() {
        super.initLocalData();
        // The first fetch is sent before registering for events; later reloads come only through
        // onFinishEvent.
        getMoneyData();
        registerEventBus();
    }

    private void getMoneyData() {
        HashMap params = new HashMap<>();
        // The final true is the flag WalletChangeDetailActivity passes as isShowLoad, so this load
        // shows the loading indicator; no parameters are sent.
        HttpSender httpSender = new HttpSender(HttpUrl.getMineWallet, "获取钱包页面数据", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                // Only code 200 is parsed; any other code shows the server message as a toast and
                // leaves the previous figures on screen, as does data that does not parse.
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    MineWalletBean bean = GsonUtil.getInstance().json2Bean(json_data, MineWalletBean.class);
                    if (bean == null) {
                        return;
                    }
                    allMoneyString = bean.getBalance().toString();
                    getMoneyString = bean.getTotalIn().toString();
                    sendMoneyString = bean.getTotalOut().toString();

                    allMoneyText.setText(allMoneyString);
                    getMoneyText.setText(getMoneyString);
                    sendMoneyText.setText(sendMoneyString);
                } else {
                    T.ss(msg);
                }
            }
        }, true);

        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    @OnClick({R.id.wallet_PutMoney_Lin, R.id.wallet_GetMoney_Lin, R.id.wallet_money_MX, R.id.wallet_my_BanlCard,
            R.id.wallet_allMoney, R.id.wallet_get_Money, R.id.wallet_send_Money, R.id.wallet_alway_Find})
    public void onViewClicked(View view) {
        // The three amount TextViews are also bound to this handler but have no case, so tapping
        // them falls to default and does nothing.
        switch (view.getId()) {
            case R.id.wallet_PutMoney_Lin:
                //充值
                skipAnotherActivity(WalletChargeActivity.class);
                break;
            case R.id.wallet_GetMoney_Lin:
                //提现
                skipAnotherActivity(WalletExtractActivity.class);
                break;
            case R.id.wallet_my_BanlCard:
                //我的银行卡
                skipAnotherActivity(MineBankCardActivity.class);
                break;
            case R.id.wallet_money_MX:
                //明细
                skipAnotherActivity(WalletChangeDetailActivity.class);
                break;
            // Common questions only shows a toast with its title and opens no screen.
            case R.id.wallet_alway_Find:
                //常见问题
                T.ss("常见问题");
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onFinishEvent(FinishEvent event) {
        // Types 102 and 104 both just refetch; every other type is ignored.
        if (event.type == 102) {
            getMoneyData();
        } else if (event.type == 104) {
            getMoneyData();
        }
    }
}
