/*
 * Connects WalletExtractActivity to its layout. The one-argument constructor uses the window's
 * decor view as the root, fills the activity's three view fields and routes clicks on the three
 * buttons to onViewClicked. unbind reverses this and can run only once.
 */
package com.sysavan.mall.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class WalletExtractActivity_ViewBinding implements Unbinder {
  private WalletExtractActivity target;

  private View view7f090287;

  private View view7f090285;

  private View view7f090283;

  public WalletExtractActivity_ViewBinding(WalletExtractActivity target) {
    // The decor view covers the whole window, so ids anywhere in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public WalletExtractActivity_ViewBinding(final WalletExtractActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is absent or the
    // view has another type.
    target.bankLogoView = Utils.findRequiredViewAsType(source, R.id.extract_bank_logo, "field 'bankLogoView'", ImageView.class);
    target.bankNameView = Utils.findRequiredViewAsType(source, R.id.extractBank_name, "field 'bankNameView'", TextView.class);
    target.chargeMoneyView = Utils.findRequiredViewAsType(source, R.id.extract_Money_number, "field 'chargeMoneyView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.extract_charge, "method 'onViewClicked'");
    view7f090287 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap does
    // not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.extract_bank_Lin, "method 'onViewClicked'");
    view7f090285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.extract_FinWeb, "method 'onViewClicked'");
    view7f090283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletExtractActivity target = this.target;
    // A second unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankLogoView = null;
    target.bankNameView = null;
    target.chargeMoneyView = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    view7f090287.setOnClickListener(null);
    view7f090287 = null;
    view7f090285.setOnClickListener(null);
    view7f090285 = null;
    view7f090283.setOnClickListener(null);
    view7f090283 = null;
  }
}
