/*
 * Connects the charge page's layout to its fields. The constructor looks up the logo, bank-name
 * and amount views, and wires the charge button, card row and policy link to onViewClicked. Each
 * clickable view is kept so unbind can detach its listener, and after unbind the page's view
 * fields are null.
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

public class WalletChargeActivity_ViewBinding implements Unbinder {
  private WalletChargeActivity target;

  private View view7f09013a;

  private View view7f090192;

  private View view7f090190;

  /**
   * With no root given, lookups start from the window's decor view.
   */
  public WalletChargeActivity_ViewBinding(WalletChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletChargeActivity_ViewBinding(final WalletChargeActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id or the view has another type, so layout
    // and field types must match.
    target.bankLogoView = Utils.findRequiredViewAsType(source, R.id.charge_bank_logo, "field 'bankLogoView'", ImageView.class);
    target.bankNameView = Utils.findRequiredViewAsType(source, R.id.chargeBank_name, "field 'bankNameView'", TextView.class);
    target.chargeMoneyView = Utils.findRequiredViewAsType(source, R.id.charge_Money_number, "field 'chargeMoneyView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_charge, "method 'onViewClicked'");
    view7f09013a = view;
    // Debounced so two rapid taps do not run onViewClicked twice, which would open two password
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_bank_Lin, "method 'onViewClicked'");
    view7f090192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_FinWeb, "method 'onViewClicked'");
    view7f090190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletChargeActivity target = this.target;
    // Unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankLogoView = null;
    target.bankNameView = null;
    target.chargeMoneyView = null;

    // Removing the listeners stops the views from calling back into the released page.
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
    view7f090192.setOnClickListener(null);
    view7f090192 = null;
    view7f090190.setOnClickListener(null);
    view7f090190 = null;
  }
}
