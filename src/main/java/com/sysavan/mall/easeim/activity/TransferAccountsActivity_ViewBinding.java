/*
 * ButterKnife binding for TransferAccountsActivity. The one-argument constructor uses the window's
 * decor view as the root. The five views are looked up as required, so a missing id fails when
 * binding rather than later. unbind nulls every field and clears target.
 */
package com.sysavan.mall.easeim.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class TransferAccountsActivity_ViewBinding implements Unbinder {
  private TransferAccountsActivity target;

  public TransferAccountsActivity_ViewBinding(TransferAccountsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferAccountsActivity_ViewBinding(TransferAccountsActivity target, View source) {
    this.target = target;

    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
    target.tv_add_show = Utils.findRequiredViewAsType(source, R.id.tv_add_show, "field 'tv_add_show'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.person_img = Utils.findRequiredViewAsType(source, R.id.person_img, "field 'person_img'", ImageView.class);
    // The layout id charge_Money_number is bound to the field et_charge_Money_number, so renaming
    // either side breaks this lookup.
    target.et_charge_Money_number = Utils.findRequiredViewAsType(source, R.id.charge_Money_number, "field 'et_charge_Money_number'", EditText.class);
  }

  @Override
  public void unbind() {
    TransferAccountsActivity target = this.target;
    // Calling unbind a second time throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_send = null;
    target.tv_add_show = null;
    target.tv_name = null;
    target.person_img = null;
    target.et_charge_Money_number = null;
  }
}
