/*
 * Binds one address row: name, phone, area name joined with address, and a checkbox that is
 * checked when isDefault is 1. The default address's checkbox can't be clicked and is not
 * registered for child clicks, so only its edit and delete taps reach the owner.
 */
package com.sysavan.mall.mine.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.bean.NanAddressBean;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;

public class NanAddressAdapter extends BaseQuickAdapter<NanAddressBean, BaseViewHolder> {
    public NanAddressAdapter() {
        super(R.layout.adapter_choose_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, NanAddressBean item) {
        CheckBox cb_choose = helper.getView(R.id.cb_choose);
        // The blank test runs on the joined area-plus-address string, so if only one part has
        // text, that part is still shown.
        helper.setText(R.id.tv_name, StringUtil.isBlank(item.getReceivingName())?"":item.getReceivingName())
                .setText(R.id.tv_phone, StringUtil.isBlank(item.getPhoneNum())?"":item.getPhoneNum())
                .setText(R.id.tv_address, StringUtil.isBlank(item.getAreaName() + item.getAddress())
                ?"":item.getAreaName() + item.getAddress());

        // Any isDefault value other than 1 leaves the box unchecked.
        cb_choose.setChecked(item.getIsDefault()==1?true:false);

        // On the default row, only tv_edit and tv_delete are registered, so tapping the checkbox
        // reports nothing. Other rows also report cb_choose taps.
        if(cb_choose.isChecked()) {//选中的不可点
            cb_choose.setClickable(false);
            helper.addOnClickListener(R.id.tv_edit,R.id.tv_delete);

        }else{
            helper.addOnClickListener(R.id.cb_choose,R.id.tv_edit,R.id.tv_delete);
        }
    }
}
