/*
 * Binds the payment confirmation screen. Amount, payment type, wallet row, bank row and pay button
 * views are stored in the activity, and taps on the bank row and the pay button both go to
 * onViewClicked. unbind clears the fields and detaches both listeners, and may run only once.
 */
package com.sysavan.mall.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class ConfirmPayActivity_ViewBinding implements Unbinder {
  private ConfirmPayActivity target;

  private View rlBankClickView;

  private View btnPayClickView;

  public ConfirmPayActivity_ViewBinding(ConfirmPayActivity target) {
    // Searching from the decor view requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmPayActivity_ViewBinding(final ConfirmPayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the id is missing or the view has
    // another class.
    target.tvNanerhaun = Utils.findRequiredViewAsType(source, R.id.tv_nanerhaun, "field 'tvNanerhaun'", TextView.class);
    target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
    target.ivPayType = Utils.findRequiredViewAsType(source, R.id.iv_pay_type, "field 'ivPayType'", ImageView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    // rlWallet is only stored; unlike rlBank, it gets no listener.
    target.rlWallet = Utils.findRequiredViewAsType(source, R.id.rl_wallet, "field 'rlWallet'", RelativeLayout.class);
    // This view is both a field and a click target, so it is fetched once, cast for the field and
    // kept in rlBankClickView for later removal.
    view = Utils.findRequiredView(source, R.id.rl_bank, "field 'rlBank' and method 'onViewClicked'");
    target.rlBank = Utils.castView(view, R.id.rl_bank, "field 'rlBank'", RelativeLayout.class);
    rlBankClickView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession before it passes
    // the tapped view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'ivBankLogo'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onViewClicked'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    btnPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWalletYue = Utils.findRequiredViewAsType(source, R.id.tv_wallet_yue, "field 'tvWalletYue'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNanerhaun = null;
    target.tv_pay_price = null;
    target.ivPayType = null;
    target.tvPayType = null;
    target.rlWallet = null;
    target.rlBank = null;
    target.ivBankLogo = null;
    target.tvBankName = null;
    target.btn_pay = null;
    target.tvWalletYue = null;

    // Removing the listeners drops their references to the activity.
    rlBankClickView.setOnClickListener(null);
    rlBankClickView = null;
    btnPayClickView.setOnClickListener(null);
    btnPayClickView = null;
  }
}
