/*
 * Binds the reset screen's two password fields and its show-password checkbox, and routes clicks
 * on the checkbox and the confirm button to onViewClicked through debounced listeners. unbind
 * clears the activity's fields, detaches both listeners, and throws if the bindings were already
 * cleared.
 */
package com.sysavan.mall.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class ReSetPassWordActivity_ViewBinding implements Unbinder {
  private ReSetPassWordActivity target;

  private View myCheckboxView;
  private View nextBtnView;

  public ReSetPassWordActivity_ViewBinding(ReSetPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReSetPassWordActivity_ViewBinding(final ReSetPassWordActivity target, View source) {
    this.target = target;

    View view;
    target.passOneView = Utils.findRequiredViewAsType(source, R.id.reset_pass_one, "field 'passOneView'", EditText.class);
    target.passTwoView = Utils.findRequiredViewAsType(source, R.id.reset_pass_two, "field 'passTwoView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_agreement, "field 'myCheckbox' and method 'onViewClicked'");
    target.myCheckbox = Utils.castView(view, R.id.cb_agreement, "field 'myCheckbox'", CheckBox.class);
    myCheckboxView = view;
    // This is a plain click listener on the checkbox. The box toggles itself before this runs, so
    // onViewClicked sees the new checked state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm button has no field in the activity. nextBtnView is its only retained reference
    // and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.phoneCode_btn, "method 'onViewClicked'");
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReSetPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passOneView = null;
    target.passTwoView = null;
    target.myCheckbox = null;

    myCheckboxView.setOnClickListener(null);
    myCheckboxView = null;
    // Both listeners capture the activity, so they are removed before the references are dropped.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
