/*
 * Binds the bank card detail screen. Background, logo, bank name and card number views become
 * activity fields, and taps on bank_detail_noBind go to onViewClicked; unbind clears them once.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class NanBankDetailActivity_ViewBinding implements Unbinder {
  private NanBankDetailActivity target;

  private View bankDetailNoBindClickView;

  public NanBankDetailActivity_ViewBinding(NanBankDetailActivity target) {
    // Uses the window decor view, so call this after the content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public NanBankDetailActivity_ViewBinding(final NanBankDetailActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup throws with the quoted field name if its id is missing or the view has another
    // class.
    target.bankBG = Utils.findRequiredViewAsType(source, R.id.bank_bg, "field 'bankBG'", LinearLayout.class);
    target.bank_logo = Utils.findRequiredViewAsType(source, R.id.bank_logo, "field 'bank_logo'", ImageView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    target.bank_number = Utils.findRequiredViewAsType(source, R.id.bank_number, "field 'bank_number'", TextView.class);
    // This view gets only a click listener and no field; the reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.bank_detail_noBind, "method 'onViewClicked'");
    bankDetailNoBindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NanBankDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankBG = null;
    target.bank_logo = null;
    target.bankName = null;
    target.bank_number = null;

    // Detaching the listener drops its reference to the activity.
    bankDetailNoBindClickView.setOnClickListener(null);
    bankDetailNoBindClickView = null;
  }
}
