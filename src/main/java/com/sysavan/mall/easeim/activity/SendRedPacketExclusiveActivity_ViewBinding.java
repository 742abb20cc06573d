/*
 * ButterKnife binding for SendRedPacketExclusiveActivity that binds five views and routes taps on
 * tv_final_price to target.onClick through a debouncing listener. The clicked view is kept in
 * tvFinalPriceClickView so unbind can remove the listener after nulling the fields.
 */
package com.sysavan.mall.easeim.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class SendRedPacketExclusiveActivity_ViewBinding implements Unbinder {
  private SendRedPacketExclusiveActivity target;

  /**
   * Holds the view carrying the click listener, kept apart from the activity field because unbind
   * nulls that field first.
   */
  private View tvFinalPriceClickView;

  public SendRedPacketExclusiveActivity_ViewBinding(SendRedPacketExclusiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendRedPacketExclusiveActivity_ViewBinding(final SendRedPacketExclusiveActivity target, View source) {
    this.target = target;

    View view;
    target.person_img = Utils.findRequiredViewAsType(source, R.id.person_img, "field 'person_img'", ImageView.class);
    // Fetched as a plain View first, so the same reference serves both the field cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_final_price, "field 'tvFinalPrice' and method 'onClick'");
    target.tvFinalPrice = Utils.castView(view, R.id.tv_final_price, "field 'tvFinalPrice'", TextView.class);
    tvFinalPriceClickView = view;
    // DebouncingOnClickListener ignores taps that follow too closely on an earlier one, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.et_good_words = Utils.findRequiredViewAsType(source, R.id.et_good_words, "field 'et_good_words'", EditText.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SendRedPacketExclusiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.person_img = null;
    target.tvFinalPrice = null;
    target.etMoney = null;
    target.et_good_words = null;
    target.tv_name = null;

    // Removing the listener drops the reference to the activity that the anonymous listener
    // captured.
    tvFinalPriceClickView.setOnClickListener(null);
    tvFinalPriceClickView = null;
  }
}
