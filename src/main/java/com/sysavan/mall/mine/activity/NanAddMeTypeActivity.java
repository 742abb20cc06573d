/*
 * A settings screen with three privacy switches whose state comes from the server. initLocalData
 * loads the settings through getData. Each switch change posts only its own field as 0 or 1 to
 * SetUserInfoSet, and if that succeeds getData runs again. getData then sets all three switches,
 * and it shows or hides the explanatory text and both search rows based on isAllowFriend, so the
 * display follows what the server returns.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.liys.lswitch.BaseSwitch;
import com.liys.lswitch.LSwitch;

import java.util.HashMap;

public class NanAddMeTypeActivity extends BaseActivity {

    @BindView(R.id.allow_search)
    LSwitch searSwitch;

    @BindView(R.id.allow_text)
    TextView textView;

    @BindView(R.id.allow_id_lin)
    LinearLayout IDLin;

    @BindView(R.id.allow_phone_lin)
    LinearLayout phoneLin;

    @BindView(R.id.allow_search_id)
    LSwitch idSwitch;

    @BindView(R.id.allow_search_phone)
    LSwitch phoneSwitch;

    @Override
    protected void initLocalData() {
        super.initLocalData();
        // Loads the current settings so the switches start from the server's values.
        getData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Each listener maps checked to 1 and unchecked to 0 and sends only its own key.
        searSwitch.setOnCheckedListener(new BaseSwitch.OnCheckedListener() {
            @Override
            public void onChecked(boolean checked) {
                if(checked){
                    changeUserSet("isAllowFriend",1);
                }else {
                    changeUserSet("isAllowFriend",0);
                }
            }
        });
        idSwitch.setOnCheckedListener(new BaseSwitch.OnCheckedListener() {
            @Override
            public void onChecked(boolean checked) {
                if(checked){
                    changeUserSet("isSouthIdSearch",1);
                }else {
                    changeUserSet("isSouthIdSearch",0);
                }
            }
        });
        phoneSwitch.setOnCheckedListener(new BaseSwitch.OnCheckedListener() {
            @Override
            public void onChecked(boolean checked) {
                if(checked){
                    changeUserSet("isPhoneSearch",1);
                }else {
                    changeUserSet("isPhoneSearch",0);
                }
            }
        });
    }

    //修改个人设置
    private void changeUserSet(String whitchType,int isCheck) {
        // Sends a map with one key: for example ("isPhoneSearch", 1) posts isPhoneSearch="1" and
        // leaves the other settings out of the request.
        HashMap<String, String> params = new HashMap<>();
        params.put(whitchType,String.valueOf(isCheck));
        HttpSender sender = new HttpSender(HttpUrl.SetUserInfoSet, "修改个人设置", params, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code==Constants.REQUEST_SUCCESS_CODE) {
                    // Loads the settings again after a successful change, so every switch and row
                    // shows the server's stored values rather than the local tap.
                    getData();
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendPost();
    }


    //获取个人设置
    private void getData() {
        // Sends an empty parameter map as a GET request.
        HashMap<String, String> params = new HashMap<>();
        HttpSender sender = new HttpSender(HttpUrl.getUserInfoSet, "获取个人设置", params, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code==Constants.REQUEST_SUCCESS_CODE) {
                    // The three flags are read as strings from the data part of the response.
                    String isAllowFriend = GsonUtil.getInstance().getValue(json_data, "isAllowFriend");
                    String isSouthIdSearch = GsonUtil.getInstance().getValue(json_data, "isSouthIdSearch");
                    String isPhoneSearch = GsonUtil.getInstance().getValue(json_data, "isPhoneSearch");
                    // Only the exact string "1" counts as on; any other value, such as "0", turns
                    // the switch off.
                    if(isAllowFriend.equals("1")){
                        searSwitch.setChecked(true);
                        // If adding as a friend is allowed, the text and both search rows are
                        // shown; otherwise all three are hidden, although the id and phone
                        // switches are still set below.
                        textView.setVisibility(View.VISIBLE);
                        IDLin.setVisibility(View.VISIBLE);
                        phoneLin.setVisibility(View.VISIBLE);
                    }else {
                        searSwitch.setChecked(false);
                        textView.setVisibility(View.GONE);
                        IDLin.setVisibility(View.GONE);
                        phoneLin.setVisibility(View.GONE);
                    }
                    // The id and phone switches are set from their own flags whether or not their
                    // rows are visible.
                    if(isSouthIdSearch.equals("1")){
                        idSwitch.setChecked(true);
                    }else {
                        idSwitch.setChecked(false);
                    }
                    if(isPhoneSearch.equals("1")){
                        phoneSwitch.setChecked(true);
                    }else {
                        phoneSwitch.setChecked(false);
                    }
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendGet();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_metype;
    }
}
