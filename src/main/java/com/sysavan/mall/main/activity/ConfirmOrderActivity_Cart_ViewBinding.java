/*
 * Looks up the cart checkout screen's address, item list, price, payment type, remark and submit
 * views by id and stores them in the activity's fields; unbind clears those fields again. No click
 * listeners are attached here.
 */
package com.sysavan.mall.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class ConfirmOrderActivity_Cart_ViewBinding implements Unbinder {
  private ConfirmOrderActivity_Cart target;

  public ConfirmOrderActivity_Cart_ViewBinding(ConfirmOrderActivity_Cart target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // content; call this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmOrderActivity_Cart_ViewBinding(ConfirmOrderActivity_Cart target, View source) {
    // Each lookup throws if the id is absent or the view is not of the given class, with the
    // quoted field name in the message, so a partial binding never completes silently.
    this.target = target;

    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddressArea = Utils.findRequiredViewAsType(source, R.id.tv_address_area, "field 'tvAddressArea'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTotalPriceLittle = Utils.findRequiredViewAsType(source, R.id.tv_total_price_little, "field 'tvTotalPriceLittle'", TextView.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tvHj = Utils.findRequiredViewAsType(source, R.id.tv_hj, "field 'tvHj'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmOrderActivity_Cart target = this.target;
    // unbind may be called only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even while the activity object is still
    // referenced.
    target.llAddress = null;
    target.tv_user_name = null;
    target.tv_user_phone = null;
    target.tvAddress = null;
    target.tvAddressArea = null;
    target.mRecyclerView = null;
    target.tvTotalPriceLittle = null;
    target.tv_pay_type = null;
    target.etRemark = null;
    target.tv_submit = null;
    target.tv_total = null;
    target.tvHj = null;
  }
}
