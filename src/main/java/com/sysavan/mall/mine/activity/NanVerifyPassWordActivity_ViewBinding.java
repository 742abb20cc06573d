/*
 * Connects NanVerifyPassWordActivity's bound fields and click handler to views found under a root
 * view. The one-argument constructor uses the window's decor view as that root. Button clicks pass
 * through a DebouncingOnClickListener before reaching onViewClicked. unbind nulls both fields and
 * removes the listener, and a second call throws IllegalStateException.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class NanVerifyPassWordActivity_ViewBinding implements Unbinder {
  private NanVerifyPassWordActivity target;

  private View view7f090800;

  @UiThread
  public NanVerifyPassWordActivity_ViewBinding(NanVerifyPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NanVerifyPassWordActivity_ViewBinding(final NanVerifyPassWordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the button, so the
    // layout must contain both ids.
    view = Utils.findRequiredView(source, R.id.verify_password_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.verify_password_btn, "field 'nextBtn'", Button.class);
    // The button is kept here so unbind can still detach its listener after the activity's fields
    // are nulled.
    view7f090800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.verify_login_password, "field 'passwordEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    NanVerifyPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the bindings as cleared; this is the state that the check above
    // detects.
    this.target = null;

    target.nextBtn = null;
    target.passwordEdit = null;

    view7f090800.setOnClickListener(null);
    view7f090800 = null;
  }
}
