/*
 * Shows the details of one bank card from values passed in the launching Intent: background
 * colour, logo, name, masked number and card id. initView reads every extra once and stores only
 * the card id in a field. goData is the only code that sends a request with that id.
 */
package com.sysavan.mall.mine.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.imgloader.ImgLoader;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class NanBankDetailActivity extends BaseActivity {
    @BindView(R.id.bank_bg)
    LinearLayout bankBG;
    @BindView(R.id.bank_logo)
    ImageView bank_logo;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.bank_number)
    TextView bank_number;
    private String bank_cardIdString;

    @Override
    protected void initView() {
        super.initView();
        ((GradientDrawable)bankBG.getBackground()).setColor(Color.parseColor(getIntent().getStringExtra("bg")));
        // Loads the "icon" URL into the logo, with R.mipmap.img_nyyh as the placeholder.
        ImgLoader.getInstance().displayFit(mContext, bank_logo, getIntent().getStringExtra("icon"), R.mipmap.img_nyyh);
        bankName.setText(getIntent().getStringExtra("name"));
        // The "number" extra must hold at least four characters, or substring below throws. For
        // example "12345678" is shown as the three masked groups followed by "5678".
        String bankNumber = getIntent().getStringExtra("number");
        // Shows the last four characters, as the card list does.
        bank_number.setText("• • • •  • • • •  • • • •  " + bankNumber.substring(bankNumber.length() - 4));
        bank_cardIdString=getIntent().getStringExtra("bank_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_detail;
    }

    /**
     * The unbind button only calls back(). It sends no request from here.
     */
    @OnClick(R.id.bank_detail_noBind)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bank_detail_noBind:

                back();
                break;
        }
    }


    /**
     * Sends the stored bank_cardIdString as a GET request to HttpUrl.realName, with the activity
     * set as the sender's context.
     */
    private void goData(){
        Map map = new HashMap();
        map.put("", bank_cardIdString);
        HttpSender sender = new HttpSender(HttpUrl.realName, "解绑银行卡", map, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int res_code, String res_message, String data) {


            }
        }, true);
        sender.setContext(mActivity);
        sender.sendGet();
    }
}
