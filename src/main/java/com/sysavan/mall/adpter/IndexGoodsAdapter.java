/*
 * Binds products on the home page: a rounded picture whose height alternates by position, the
 * name, a promotion price in two text sizes, and monthly sales.
 */
package com.sysavan.mall.adpter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.sysavan.lib.commom.common.utils.DisplayUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.IndexBean;

public class IndexGoodsAdapter extends BaseQuickAdapter<IndexBean.ProductListDTO, BaseViewHolder> {
    public IndexGoodsAdapter() {
        super(R.layout.adapter_index_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBean.ProductListDTO item) {
        ImageView goodsImg = helper.getView(R.id.iv_goods_img);
        TextView priceTv = helper.getView(R.id.tv_goods_price);

        // Even layout positions get a 150dp image and odd ones a 200dp image, so positions 0, 1
        // and 2 get heights of 150, 200 and 150.
        if (helper.getLayoutPosition() % 2 == 0) {
            // A new LayoutParams replaces the old one on every bind, so the width is always
            // match-parent and the height a fixed dp value.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 150));
            goodsImg.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 200));
            goodsImg.setLayoutParams(layoutParams);
        }
        GlideUtils.loadRoundImage(mContext, goodsImg, item.getPicture(), 10, true, true, false, false);

        helper.setText(R.id.tv_goods_name, item.getProductName());

        String priceInfo = item.getPromotionPrice();
        // A blank promotion price clears the TextView, so a recycled row shows no older price.
        if (!StringUtil.isBlank(priceInfo)) {
            // Uses the same split as the charge detail price: "￥ " at 12dp and the rest at 15dp.
            // For example, "￥ 39.00" puts "39.00" at 15dp.
            String priceText = String.format("￥ %s", priceInfo);
            SpannableStringBuilder builder = new SpannableStringBuilder(priceText);
            AbsoluteSizeSpan currencySize = new AbsoluteSizeSpan(DisplayUtil.dip2px(mContext, 12));
            AbsoluteSizeSpan amountSize = new AbsoluteSizeSpan(DisplayUtil.dip2px(mContext, 15));
            builder.setSpan(currencySize, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(amountSize, 2, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTv.setMovementMethod(LinkMovementMethod.getInstance());
            priceTv.setText(builder);
        } else {
            priceTv.setText("");
        }

        // A blank sales value shows the label with 0.
        helper.setText(R.id.tv_goods_sales, StringUtil.isBlank(item.getSale()) ? "月销：0" : "月销：" + item.getSale());
    }
}
