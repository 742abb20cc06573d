/*
 * Binds one balance-change record per row: title, creation time formatted as yyyy-MM-dd HH:mm:ss,
 * a signed amount, a remark, and an icon chosen by pay type. Blank texts are set as empty strings,
 * so a recycled row never keeps text from an earlier item.
 */
package com.sysavan.mall.adpter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.common.utils.DateUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.ChangeDetailListBean;

public class ChangeDetailListAdapter extends BaseQuickAdapter<ChangeDetailListBean.ListDTO, BaseViewHolder> {
    public ChangeDetailListAdapter() {
        super(R.layout.adapter_change_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChangeDetailListBean.ListDTO item) {
        helper.setText(R.id.change_detail_name, StringUtil.isBlank(item.getTitleName()) ? "" : item.getTitleName());
        // The date is formatted twice, once for the blank check and once for display. A blank
        // result is shown as empty.
        helper.setText(R.id.change_detail_time, StringUtil.isBlank(DateUtil.dateToString(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss")) ? ""
                : DateUtil.dateToString(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // An isIncome of 0 puts "-" in front of the amount, and any other value puts "+". For
        // example, an amount of 12.50 shows as "-12.50" or "+12.50".
        if (item.getIsIncome() == 0) {//支出
            helper.setText(R.id.change_detail_number, StringUtil.isBlank(item.getAmount().toString()) ? "" : "-"+ item.getAmount().toString());
        } else {//收入
            helper.setText(R.id.change_detail_number, StringUtil.isBlank(item.getAmount().toString())? "" :"+"+ item.getAmount().toString());
        }
        helper.setText(R.id.change_detail_status, StringUtil.isBlank(item.getRemark()) ? "" : item.getRemark());

        ImageView iconView = helper.getView(R.id.img_change_detail);
        // Pay types 3 and 4 use the same icon. Values outside 1 to 6 set no background here.
        switch (item.getPayType()) {
            case 1:
                iconView.setBackgroundResource(R.mipmap.icon_change_buy);
                break;
            case 2:
                iconView.setBackgroundResource(R.mipmap.icon_change_zz);
                break;
            case 3:
                iconView.setBackgroundResource(R.mipmap.icon_change_red);
                break;
            case 4:
                iconView.setBackgroundResource(R.mipmap.icon_change_red);
                break;
            case 5:
                iconView.setBackgroundResource(R.mipmap.icon_charge_send);
                break;
            case 6:
                iconView.setBackgroundResource(R.mipmap.icon_charge_wallet);
                break;
        }

    }
}
