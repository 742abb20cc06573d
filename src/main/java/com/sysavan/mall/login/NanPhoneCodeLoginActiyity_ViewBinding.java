/*
 * Binds the phone-code screen's next button and phone field and gives both debounced listeners
 * that call onViewClicked. unbind reverses this and throws if it is called a second time.
 */
package com.sysavan.mall.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class NanPhoneCodeLoginActiyity_ViewBinding implements Unbinder {
  private NanPhoneCodeLoginActiyity target;

  private View nextBtnView;
  private View phoneEditView;

  public NanPhoneCodeLoginActiyity_ViewBinding(NanPhoneCodeLoginActiyity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing from source, and the quoted descriptions go into that
   * message.
   */
  public NanPhoneCodeLoginActiyity_ViewBinding(final NanPhoneCodeLoginActiyity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.phoneCode_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.phoneCode_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneCode_edit, "field 'phoneEdit' and method 'onViewClicked'");
    target.phoneEdit = Utils.castView(view, R.id.phoneCode_edit, "field 'phoneEdit'", EditText.class);
    phoneEditView = view;
    // The phone field gets a click listener too, so tapping it calls onViewClicked, which for that
    // id only re-reads the number.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NanPhoneCodeLoginActiyity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBtn = null;
    target.phoneEdit = null;

    // The listeners capture the activity, so detaching them lets the views outlive the binding
    // without keeping the activity.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    phoneEditView.setOnClickListener(null);
    phoneEditView = null;
  }
}
