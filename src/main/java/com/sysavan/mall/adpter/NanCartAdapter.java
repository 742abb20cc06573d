/*
 * Shows shopping cart lines with a selection checkbox, the first product picture, name, two spec
 * values, a price with a smaller currency sign, and a quantity with minus and plus buttons.
 * Checkbox taps go through BaseQuickAdapter's child-click mechanism, while the quantity buttons
 * compute a new count from the displayed text and report it through OnCartEditListener with the
 * row position and a "0" or "1" flag. The adapter never changes the count itself; the shown number
 * only changes when the row is bound again.
 */
package com.sysavan.mall.adpter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavan.lib.commom.common.imgloader.ImgLoader;
import com.sysavan.lib.commom.common.utils.DisplayUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.bean.NanCartBean;

import java.util.List;

public class NanCartAdapter extends BaseQuickAdapter<NanCartBean, BaseViewHolder> {

    private BaseActivity mActivity;
    private OnCartEditListener mListener;

    /**
     * Quantity callback: amount is already the new total, not a delta, and type is "0" for a
     * decrement or "1" for an increment.
     */
    public interface OnCartEditListener {

        void onAddAndMinusAmount(int position, int amount, String type);
    }

    public NanCartAdapter(BaseActivity activity, List<NanCartBean> data, OnCartEditListener listener) {
        super(R.layout.item_nan_cart_goods, data);
        mActivity = activity;
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, NanCartBean item) {
        // Captured at bind time and closed over by the quantity listeners, so it reports the
        // position the row had when it was last bound.
        final int position = holder.getAdapterPosition();
        final LinearLayout ll_minus = holder.getView(R.id.ll_minus);
        final LinearLayout ll_add = holder.getView(R.id.ll_add);
        final ImageView iv_goods_img = holder.getView(R.id.iv_goods_img);
        // 是否选中
        CheckBox checkBox = holder.getView(R.id.cb_choose);
        checkBox.setChecked(item.isChecked());
        // Registers cb_choose as a child view so the host's item-child-click listener receives the
        // tap; the adapter does not toggle isChecked itself.
        holder.addOnClickListener(R.id.cb_choose);
        // 商品图片
        ImgLoader.getInstance().displayFit(mContext, iv_goods_img, StringUtil.isBlank(item.getPicture()) ? "" : item.getPicture().split(",")[0], R.mipmap.img_pic_none_square);
        // 商品名称
        holder.setText(R.id.tv_goods_name, item.getProductName());

        // Shows the two spec values joined with ";". A null spec prints as nothing.
        holder.setText(R.id.tv_type, StringUtil.getStringValue(item.getSp1()) + ";" + StringUtil.getStringValue(item.getSp2()));
        // 价格
        TextView tv_price = holder.getView(R.id.tv_price);
        String price = item.getPrice();
        if (!StringUtil.isBlank(price)) {
            // The text always starts with the two characters "￥ ", so the spans split at index 2;
            // for example, price "19.90" gives "￥ 19.90", with "￥ " at 12dp and "19.90" at 15dp.
            String s = String.format("￥ %s", price);
            SpannableStringBuilder builder = new SpannableStringBuilder(s);
            // AbsoluteSizeSpan(int) takes pixels, so the dp sizes are converted with dip2px first.
            AbsoluteSizeSpan currencySize = new AbsoluteSizeSpan(DisplayUtil.dip2px(mContext, 12));
            AbsoluteSizeSpan amountSize = new AbsoluteSizeSpan(DisplayUtil.dip2px(mContext, 15));
            builder.setSpan(currencySize, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(amountSize, 2, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_price.setMovementMethod(LinkMovementMethod.getInstance());
            tv_price.setText(builder);
        } else {
            // Cleared explicitly because recycled holders would otherwise keep the previous item's
            // price.
            tv_price.setText("");
        }
        // 数量
        TextView tv_amount = holder.getView(R.id.tv_amount);
        switchToBuyMode(item, position, ll_minus, ll_add, tv_amount);
    }

    /**
     * Writes the count, then wires the minus and plus listeners, which report new totals without
     * changing item or the TextView.
     */
    private void switchToBuyMode(NanCartBean item, int position, final LinearLayout ll_minus, LinearLayout ll_add, final TextView tv_amount) {
        //购物车数量
        tv_amount.setText(item.getCount() + "");
        if (StringUtil.isBlank(tv_amount.getText().toString().trim())) {
            ll_minus.setEnabled(false);
        } else {
            ll_minus.setEnabled(true);
            ll_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is read back from the TextView, not from item, so it is whatever
                    // was last displayed; Integer.parseInt throws NumberFormatException if that
                    // text is not an integer.
                    int currentCount = Integer.parseInt(tv_amount.getText().toString());
                    // At a count of 1 the tap is ignored, so the minus button never reports less
                    // than 1; for example, a shown count of 3 reports 2 with type "0".
                    if (currentCount > 1) {
                        currentCount = currentCount - 1;
                        mListener.onAddAndMinusAmount(position, currentCount, "0");
                    }
                }
            });
        }
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a shown count of 3 reports 4 with type "1"; no upper limit is
                // checked here.
                int currentCount = Integer.parseInt(tv_amount.getText().toString());
                currentCount = currentCount + 1;
                mListener.onAddAndMinusAmount(position, currentCount, "1");
            }
        });
    }
}
