/*
 * Binds NanGetCodeActivity's views by id, which throws if a required view is missing. Both the
 * phone number view and tv_getCode route clicks to onViewClicked through debouncing listeners.
 * unbind reverses this by clearing the fields and detaching the listeners.
 */
package com.sysavan.mall.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.sysavan.mall.view.CountDownTextView;
import com.tuo.customview.VerificationCodeView;

public class NanGetCodeActivity_ViewBinding implements Unbinder {
  private NanGetCodeActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View phoneNumberClickedView;

  private View tvGetCodeClickedView;

  public NanGetCodeActivity_ViewBinding(NanGetCodeActivity target) {
    // Without a source view, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public NanGetCodeActivity_ViewBinding(final NanGetCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.get_codePhoneNumber, "field 'phoneNUmberView' and method 'onViewClicked'");
    target.phoneNUmberView = Utils.castView(view, R.id.get_codePhoneNumber, "field 'phoneNUmberView'", TextView.class);
    phoneNumberClickedView = view;
    // A DebouncingOnClickListener drops rapid repeated clicks, so one tap cannot trigger two code
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", CountDownTextView.class);
    tvGetCodeClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.four_code = Utils.findRequiredViewAsType(source, R.id.icv, "field 'four_code'", VerificationCodeView.class);
  }

  @Override
  public void unbind() {
    NanGetCodeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.phoneNUmberView = null;
    target.tvGetCode = null;
    target.four_code = null;
    phoneNumberClickedView.setOnClickListener(null);
    phoneNumberClickedView = null;
    tvGetCodeClickedView.setOnClickListener(null);
    tvGetCodeClickedView = null;
  }
}
