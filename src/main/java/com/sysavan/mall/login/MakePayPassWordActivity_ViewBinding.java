/*
 * Sets and releases MakePayPassWordActivity's payView field. Construction finds R.id.pay_PassWord
 * under the given root view and assigns it, failing if it is missing. unbind clears both the
 * stored target and the field.
 */
package com.sysavan.mall.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.sysavan.mall.view.PayPwdEditText;

public class MakePayPassWordActivity_ViewBinding implements Unbinder {
  private MakePayPassWordActivity target;

  public MakePayPassWordActivity_ViewBinding(MakePayPassWordActivity target) {
    // The one-argument form searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MakePayPassWordActivity_ViewBinding(MakePayPassWordActivity target, View source) {
    this.target = target;

    target.payView = Utils.findRequiredViewAsType(source, R.id.pay_PassWord, "field 'payView'", PayPwdEditText.class);
  }

  @Override
  public void unbind() {
    MakePayPassWordActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payView = null;
  }
}
