/*
 * Binds one cart item on the order confirmation screen: the name, the count after "×", the two
 * spec values joined by ";", a picture loaded with Glide, and the price formatted by
 * StringUtil.setPriceTextShow.
 */
package com.sysavan.mall.adpter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.NanCartBean;
import com.sysavan.mall.view.RadiusImageWidget;

public class ConfirmOrderGoodsAdapter extends BaseQuickAdapter<NanCartBean, BaseViewHolder> {
    public ConfirmOrderGoodsAdapter() {
        super(R.layout.item_confirm_order_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, NanCartBean item) {
        RadiusImageWidget head = helper.getView(R.id.iv_goods_img);
        TextView priceTv = helper.getView(R.id.tv_price);

        helper.setText(R.id.tv_goods_name, StringUtil.getStringValue(item.getProductName()));
        // The count is joined to the sign directly, so a count of 2 shows "×2".
        helper.setText(R.id.tv_goods_number, "×" + item.getCount());
        // A null spec prints as nothing, e.g. "red;".
        helper.setText(R.id.tv_type, StringUtil.getStringValue(item.getSp1()) + ";" + StringUtil.getStringValue(item.getSp2()));
        GlideUtils.loadImage(mContext, head, item.getPicture());
        StringUtil.setPriceTextShow(item.getPrice(), 1.2f, priceTv);
    }
}
