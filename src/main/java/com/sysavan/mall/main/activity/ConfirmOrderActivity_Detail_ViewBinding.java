/*
 * Finds the single-item checkout screen's views by id, including address, goods image, name,
 * price, quantity, remark and totals, and assigns them to the activity's fields; unbind sets each
 * back to null. No click handling is set up here.
 */
package com.sysavan.mall.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.sysavan.mall.view.RadiusImageWidget;

public class ConfirmOrderActivity_Detail_ViewBinding implements Unbinder {
  private ConfirmOrderActivity_Detail target;

  public ConfirmOrderActivity_Detail_ViewBinding(ConfirmOrderActivity_Detail target) {
    // Because the decor view is the root, lookups search the whole window, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmOrderActivity_Detail_ViewBinding(ConfirmOrderActivity_Detail target, View source) {
    // target is kept so that unbind can reach the same activity and can detect a repeated call.
    this.target = target;

    // A missing id or the wrong view class throws an IllegalStateException naming the quoted
    // field, so the layout and this list must change together.
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddressArea = Utils.findRequiredViewAsType(source, R.id.tv_address_area, "field 'tvAddressArea'", TextView.class);
    // ivGoodsImg is cast to the app's RadiusImageWidget, so the layout element for iv_goods_img
    // has to be that class or a subclass.
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", RadiusImageWidget.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvHj = Utils.findRequiredViewAsType(source, R.id.tv_hj, "field 'tvHj'", TextView.class);
    target.tvTotalPriceLittle = Utils.findRequiredViewAsType(source, R.id.tv_total_price_little, "field 'tvTotalPriceLittle'", TextView.class);
    target.tvPriceEmail = Utils.findRequiredViewAsType(source, R.id.tv_price_email, "field 'tvPriceEmail'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmOrderActivity_Detail target = this.target;
    // A null target means unbind already ran; calling it twice fails rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields cleared here are the same set bound above; a field added to the constructor but
    // not here would keep its view alive.
    target.llAddress = null;
    target.tv_user_name = null;
    target.tv_user_phone = null;
    target.tvType = null;
    target.tvAddress = null;
    target.tvAddressArea = null;
    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvGoodsNumber = null;
    target.etRemark = null;
    target.tvHj = null;
    target.tvTotalPriceLittle = null;
    target.tvPriceEmail = null;
    target.tv_total = null;
    target.tv_submit = null;
    target.tv_pay_type = null;
  }
}
