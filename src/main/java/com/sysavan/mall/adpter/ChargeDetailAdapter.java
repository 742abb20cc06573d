/*
 * Binds one product row of a charge detail: the product name, a price in two text sizes, a fitted
 * picture with a square placeholder, and the count with an "x" in front.
 */
package com.sysavan.mall.adpter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.common.imgloader.ImgLoader;
import com.sysavan.lib.commom.common.utils.DisplayUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.ChargeDetailBean;

public class ChargeDetailAdapter extends BaseQuickAdapter<ChargeDetailBean.ProductsDTO, BaseViewHolder> {
    public ChargeDetailAdapter() {
        super(R.layout.adapter_charge_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeDetailBean.ProductsDTO item) {
        helper.setText(R.id.charge_detail_goodsName, StringUtil.getStringValue(item.getProductName()));

        TextView priceTv = helper.getView(R.id.change_detail_goodsPrice);
        String money = item.getPrice().toString();
        if (!StringUtil.isBlank(money)) {
            // The spans split the text at index 2. Characters 0 and 1 (the yuan sign and a space)
            // are 12dp and the rest is 15dp. For example, a price of 9.9 gives "￥ 9.9" with "9.9"
            // at 15dp.
            String priceText = String.format("￥ %s", money);
            SpannableStringBuilder builder = new SpannableStringBuilder(priceText);
            AbsoluteSizeSpan currencySize = new AbsoluteSizeSpan(DisplayUtil.dip2px(mContext, 12));
            AbsoluteSizeSpan amountSize = new AbsoluteSizeSpan(DisplayUtil.dip2px(mContext, 15));
            builder.setSpan(currencySize, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(amountSize, 2, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTv.setMovementMethod(LinkMovementMethod.getInstance());
            priceTv.setText(builder);
        }
        ImageView head = helper.getView(R.id.charge_detail_goodsImg);
        ImgLoader.getInstance().displayFit(mContext, head, item.getPicture(), R.mipmap.img_pic_none_square);

        // The "x" is added before getStringValue runs, so the argument is never null. For example,
        // a count of 3 shows "x3".
        helper.setText(R.id.change_detail_goodsNumber, StringUtil.getStringValue("x" +item.getCount()));

    }
}
