/*
 * Sets and releases MakeSurePayPassWordActivity's payView field. Construction finds
 * R.id.paySure_PassWord under the given root view, failing if it is missing. unbind clears both
 * the stored target and the field.
 */
package com.sysavan.mall.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.sysavan.mall.view.PayPwdEditText;

public class MakeSurePayPassWordActivity_ViewBinding implements Unbinder {
  private MakeSurePayPassWordActivity target;

  public MakeSurePayPassWordActivity_ViewBinding(MakeSurePayPassWordActivity target) {
    // The one-argument form searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MakeSurePayPassWordActivity_ViewBinding(MakeSurePayPassWordActivity target, View source) {
    this.target = target;

    target.payView = Utils.findRequiredViewAsType(source, R.id.paySure_PassWord, "field 'payView'", PayPwdEditText.class);
  }

  @Override
  public void unbind() {
    MakeSurePayPassWordActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payView = null;
  }
}
