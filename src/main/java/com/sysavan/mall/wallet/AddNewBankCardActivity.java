/*
 * Screen for entering a new bank card. It prefills the phone field from stored preferences and
 * lets the user pick a bank on WalletChooseBankActivity. The pick comes back over EventBus rather
 * than as an activity result. The subscription is registered during local data setup, so it must
 * be in place before the bank chooser posts its event.
 */
package com.sysavan.mall.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.bean.WalletBankListBean;
import com.sysavan.lib.commom.common.eventbus.ChooseBankEvent;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

public class AddNewBankCardActivity extends BaseActivity {

    @BindView(R.id.add_bank_phone)
    EditText phoneView;
    @BindView(R.id.add_bankCard_name)
    EditText nameView;
    @BindView(R.id.add_bankCard_number)
    EditText numberView;
    @BindView(R.id.choose_bank_name)
    TextView bankNameView;

    private WalletBankListBean chooseBankObj;
    private String userPhone;
    private String nameString;
    private String numberString;
    private String BankID;


    @Override
    protected void initLocalData() {
        super.initLocalData();
        userPhone = SharePref.local().getUserPhone();
        phoneView.setText(userPhone);

        registerEventBus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_newbankcard;
    }


    @OnClick({R.id.add_Bank_next, R.id.add_bankCard_typeLin})
    public void onViewClicked(View view) {

        // Both inputs are read on every click, including the click that only opens the bank
        // chooser, so the fields hold the latest text before either branch runs.
        nameString = StringUtil.getEditText(nameView);
        numberString = StringUtil.getEditText(numberView);

        switch (view.getId()) {
            case R.id.add_Bank_next:
                T.ss("充值");
                break;
            case R.id.add_bankCard_typeLin:
                Intent intent = new Intent(mActivity, WalletChooseBankActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onChooseBankEvent(ChooseBankEvent event) {
        // Only events whose fromFlag is a WalletChooseBankActivity are handled; other events of
        // the same type are ignored. The chosen bean is kept whole, and its id is also stored as a
        // string.
        if (event.fromFlag instanceof WalletChooseBankActivity) {
            //  app选择
            chooseBankObj = event.bank;
            BankID = chooseBankObj.getBankId().toString();
            bankNameView.setText(StringUtil.getStringValue(chooseBankObj.getBankName()));
        }
    }


}
