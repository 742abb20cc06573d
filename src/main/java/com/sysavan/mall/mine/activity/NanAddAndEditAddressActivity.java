/*
 * A form for adding or editing a delivery address. The intent's "type" extra chooses the mode: 1
 * (the default) adds, and any other value edits and fills the form from a serialized
 * NanAddressBean. The region picker uses a province/city/district list taken from the JSON cached
 * in SharePref, or fetched from the server and cached when the cache is blank. Saving checks the
 * fields in order, posts them, then sends FinishEvent(1) and closes the screen if the request
 * succeeds.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.bean.NanAddressBean;
import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.lib.commom.common.http.HttpBaseList;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.NanAreaBean;
import com.sysavan.mall.view.SwitchView;
import com.sysavan.mall.view.wheelview.NanCityDialog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NanAddAndEditAddressActivity extends BaseActivity {

    @BindView(R.id.et_address)
    EditText et_address;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_mobile)
    EditText et_mobile;

    @BindView(R.id.tv_area)
    TextView tv_area;

    @BindView(R.id.sw_choose)
    SwitchView sw_choose;

    /**
     * Copied from the form only when save is tapped; readdress_id comes from the bean being
     * edited.
     */
    private String address, name, mobile, readdress_id;
    private String areaName;
    /**
     * Set only by the region dialog, so it stays null until a region is picked, and saving is
     * blocked until then.
     */
    private Integer areaId;

    /**
     * 1 means add and other values mean edit; saveAddress sends the address id only when the value
     * is exactly 2.
     */
    private int type;

    private List<NanAreaBean> areaList = new ArrayList<>();
    /**
     * 1 marks the default address and 0 marks a normal one; it is sent to the server as a string.
     */
    private int isDefault;

    @Override
    protected void initLocalData() {
        super.initLocalData();
        // Defaults to 1 when the extra is absent, so a missing extra opens the add mode.
        type = getIntent().getIntExtra("type", 1);
        if (type==1) {
            title = "添加收货地址";
        } else {
            title = "编辑收货地址";
            // handleData does nothing for a null bean, which leaves the form empty in edit mode.
            handleData((NanAddressBean) getIntent().getSerializableExtra("obj"));
        }
        // Runs in both modes so the region picker has a list to show.
        initDataDictionary();
    }

    private void initDataDictionary() {
        String areaJson = SharePref.local().getAreaJson();
        // A cached JSON string is parsed with no network call; a blank cache starts the request
        // instead.
        if (!StringUtil.isBlank(areaJson)) {
            handleAreaData(areaJson);
        } else {
            getAllDistricts();
        }
    }

    /**
     * 获取字典信息
     */
    private void getAllDistricts() {
        HashMap<String, String> params = new HashMap<>();
        HttpSender httpSender = new HttpSender(HttpUrl.getAllDistricts, "省市区(全部)", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json, int code, String msg, String data) {
                // On success the whole raw response is cached before parsing, so later visits
                // parse the same payload without a request. On failure the server message is shown
                // and areaList is not changed.
                if (code== Constants.REQUEST_SUCCESS_CODE) {
                    //保存到sp
                    SharePref.local().setAreaJson(json);
                    handleAreaData(json);
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    private void handleAreaData(String json) {
        Type beanType = new TypeToken<HttpBaseList<NanAreaBean>>() {}.getType();
        HttpBaseList<NanAreaBean> areaHttpBaseList = GsonUtil.getInstance().json2List(json, beanType);
        // A missing or empty data list leaves any earlier areaList in place rather than clearing
        // it.
        if (areaHttpBaseList.getData()!=null && areaHttpBaseList.getData().size()>0) {
            areaList.clear();
            areaList.addAll(areaHttpBaseList.getData());
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Each callback records isDefault and then sets the switch's shown state itself.
        sw_choose.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                isDefault=1;
                view.setOpened(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                isDefault=0;
                view.setOpened(false);
            }
        });
    }

    private void handleData(NanAddressBean addressBean) {
        if (addressBean!=null) {

            //收货人姓名
            et_name.setText(StringUtil.isBlank(addressBean.getReceivingName()) ? "" : addressBean.getReceivingName());
            //收货手机号
            et_mobile.setText(StringUtil.isBlank(addressBean.getPhoneNum()) ? "" : addressBean.getPhoneNum());
            //所在地区
            tv_area.setText(StringUtil.isBlank(addressBean.getAreaName()) ? "" : addressBean.getAreaName());
            //详细地址
            et_address.setText(StringUtil.isBlank(addressBean.getAddress()) ? "" : addressBean.getAddress());
            //地址ID
            readdress_id = addressBean.getReceivingAddressId();
            //是否默认地址
            isDefault = addressBean.getIsDefault();
            // The switch shows as on only when isDefault is exactly 1.
            sw_choose.setOpened(isDefault==1);
        }
    }

    @OnClick({R.id.tv_save, R.id.rl_area})
    public void onClick(final View view) {
        switch (view.getId()) {

            case R.id.rl_area:
                //所在地区
                showAreaDialog();
                break;

            case R.id.tv_save:
                // Values are read again on each tap. areaName is read from the text view, so a
                // region name filled in during edit mode is kept.
                address = StringUtil.getEditText(et_address);
                name = StringUtil.getEditText(et_name);
                mobile = StringUtil.getEditText(et_mobile);
                areaName = StringUtil.getTextViewText(tv_area);

                // The checks run in this order (name, blank mobile, mobile format, region,
                // address) and stop at the first failure, so only one message is shown.
                if (StringUtil.isBlank(name)) {
                    T.ss("请填写收货人姓名");
                    return;
                }

                if (StringUtil.isBlank(mobile)) {
                    T.ss("请填写收货手机号");
                    return;
                }

                if (!StringUtil.isPhoneNumber(mobile)) {
                    T.ss("手机号码格式有误");
                    return;
                }

                // An id of 0 counts the same as no choice.
                if (areaId==null || areaId==0) {
                    T.ss("请选择所在地区");
                    return;
                }

                if (StringUtil.isBlank(address)) {
                    T.ss("请输入详细地址");
                    return;
                }
                saveAddress();
                break;

            default:
                break;
        }
    }

    /**
     * 保存地址(新增和编辑)
     */
    private void saveAddress() {
        HashMap<String, String> params = new HashMap<>();
        params.put("address", address);
        params.put("receivingName", name);
        params.put("phoneNum", mobile);
        params.put("areaName", areaName);
        // Joining with "" turns the int into "0" or "1".
        params.put("isDefault", ""+isDefault);
        // In add mode no receivingAddressId is sent.
        if (type==2) {
            params.put("receivingAddressId", readdress_id);
        }
        // The screen title, either the add title or the edit title, is passed as the request's
        // description label.
        HttpSender sender = new HttpSender(HttpUrl.postAddressAddOrUpdate, title, params, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json, int code, String msg, String data) {
                if (code== Constants.REQUEST_SUCCESS_CODE) {
                    // If the request succeeds, FinishEvent with type 1 is posted and the screen
                    // closes. If it fails, the form stays open and shows the server message.
                    EventBus.getDefault().post(new FinishEvent(1));
                    back();
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendPost();
    }

    /**
     * 选择地区
     */
    private void showAreaDialog() {
        new NanCityDialog(this, areaList, new NanCityDialog.CityChooseThreeIdCallback() {
            @Override
            public void onConfirm(List<String> nameList, List<Integer> idList) {
                // Needs at least three names and three ids. A shorter result is ignored, and the
                // earlier choice is kept.
                if (nameList != null && nameList.size() > 2
                        && idList != null && idList.size() > 2) {

                    areaId = idList.get(0);
                    String province = nameList.get(0);
                    String city = nameList.get(1);
                    String district = nameList.get(2);
                    // The names are joined with no separator, so "广东省", "深圳市" and "南山区" become
                    // "广东省深圳市南山区".
                    areaName = province + city + district;
                    tv_area.setText(areaName);
                }
            }
        }).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nan_add_edit_address;
    }
}
