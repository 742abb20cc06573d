/*
 * Binds the password-change activity's four input and label fields and its submit button to their
 * layout views. Both the submit button and the forgot-password button send their clicks to the
 * activity's single onViewClicked, which switches on the view id. The clicked views are kept so
 * that unbind can remove their listeners and drop every reference.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class NanChangeLoginPassWordActivity_ViewBinding implements Unbinder {
  private NanChangeLoginPassWordActivity target;

  /**
   * Holds the submit button view so that unbind can clear its click listener.
   */
  private View view2131296651;

  /**
   * Holds the forgot-password view for the same clearing in unbind.
   */
  private View view2131296946;

  @UiThread
  public NanChangeLoginPassWordActivity_ViewBinding(NanChangeLoginPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NanChangeLoginPassWordActivity_ViewBinding(final NanChangeLoginPassWordActivity target,
      View source) {
    this.target = target;

    View view;
    target.IDView = Utils.findRequiredViewAsType(source, R.id.reset_login_password_id, "field 'IDView'", TextView.class);
    target.oldView = Utils.findRequiredViewAsType(source, R.id.reset_login_password_old, "field 'oldView'", EditText.class);
    target.newView = Utils.findRequiredViewAsType(source, R.id.reset_login_password_new, "field 'newView'", EditText.class);
    target.sureView = Utils.findRequiredViewAsType(source, R.id.reset_login_password_sure, "field 'sureView'", EditText.class);
    // The submit button is found once and used both as the pushBtn field and as a click source.
    // castView checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.change_login_pass_put, "field 'pushBtn' and method 'onViewClicked'");
    target.pushBtn = Utils.castView(view, R.id.change_login_pass_put, "field 'pushBtn'", Button.class);
    view2131296651 = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the next frame, which
    // limits duplicate submissions from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no field; it is bound only for its click and kept in view2131296946.
    view = Utils.findRequiredView(source, R.id.forger_old_btn, "method 'onViewClicked'");
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NanChangeLoginPassWordActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.IDView = null;
    target.oldView = null;
    target.newView = null;
    target.sureView = null;
    target.pushBtn = null;

    // Detaching the listeners stops them from calling the now-unbound activity.
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
