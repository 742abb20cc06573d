/*
 * Binds the login activity's views and click handlers. It looks up each required view by id under
 * a root view, stores typed references in the activity's fields, and routes clicks from fourteen
 * views to the activity's single onViewClicked method, which must tell them apart by id. The
 * binding keeps its own reference to each clickable view so that unbind can later detach the
 * listeners and clear the activity's fields. Construction only succeeds once the layout holding
 * every id is in place, and unbind may run only once.
 */
package com.sysavan.mall.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.sysavan.mall.view.CountDownTextView;

public class NanLoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, and that null is how a second
   * unbind call knows the bindings were already cleared.
   */
  private NanLoginActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners. The views from rlBackView
   * onward have no matching field in the activity.
   */
  private View btnLoginView;
  private View tvGetCodeView;
  private View loginBtnClickView;
  private View registerBtnClickView;
  private View loginBtnSeeView;
  private View registerBtnSeeView;
  private View rlBackView;
  private View btnRegisterNewView;
  private View forPhoneCodeView;
  private View forBtnView;
  private View loginBtnClearView;
  private View tvAgreementView;
  private View tvPrivatePolicyView;
  private View registerBtnClearView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's content view can
   * be found. The content must already be set.
   */
  public NanLoginActivity_ViewBinding(NanLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is absent from source, and puts the quoted description
   * in the message. A layout missing any of these ids therefore fails here rather than at a later
   * click.
   */
  public NanLoginActivity_ViewBinding(final NanLoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn. The view is found once, cast into the activity's
    // field where there is one, remembered in the binding's own field, then given a listener.
    View view;
    target.etphone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'etphone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'et_password'", EditText.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // The debouncing listener ignores clicks on any debounced view until the re-enable step posted
    // by the previous click has run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rePhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'rePhone'", EditText.class);
    target.reCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'reCode'", EditText.class);
    target.rePass = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'rePass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", CountDownTextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_click, "field 'loginView' and method 'onViewClicked'");
    target.loginView = Utils.castView(view, R.id.login_btn_click, "field 'loginView'", TextView.class);
    loginBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Register_btn_click, "field 'RegisterView' and method 'onViewClicked'");
    target.RegisterView = Utils.castView(view, R.id.Register_btn_click, "field 'RegisterView'", TextView.class);
    registerBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two line views are bound as plain View with no cast, so a view of any type with these
    // ids is accepted.
    target.loginLine = Utils.findRequiredView(source, R.id.login_line, "field 'loginLine'");
    target.registerLine = Utils.findRequiredView(source, R.id.register_line, "field 'registerLine'");
    view = Utils.findRequiredView(source, R.id.login_btn_see, "field 'login_see' and method 'onViewClicked'");
    target.login_see = Utils.castView(view, R.id.login_btn_see, "field 'login_see'", Button.class);
    loginBtnSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn_see, "field 'register_see' and method 'onViewClicked'");
    target.register_see = Utils.castView(view, R.id.register_btn_see, "field 'register_see'", Button.class);
    registerBtnSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are bound only for their click and have no field in the activity. The
    // binding's field is their only retained reference.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_registerNew, "method 'onViewClicked'");
    btnRegisterNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.for_phone_code, "method 'onViewClicked'");
    forPhoneCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.for_btn, "method 'onViewClicked'");
    forBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_clear, "method 'onViewClicked'");
    loginBtnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_policy, "method 'onViewClicked'");
    tvPrivatePolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn_clear, "method 'onViewClicked'");
    registerBtnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so a second call finds null and throws
    // instead of clearing twice.
    NanLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields, so reading any of them after unbinding gives null.
    target.etphone = null;
    target.et_password = null;
    target.cbAgreement = null;
    target.btnLogin = null;
    target.rePhone = null;
    target.reCode = null;
    target.rePass = null;
    target.tvGetCode = null;
    target.loginView = null;
    target.RegisterView = null;
    target.loginLine = null;
    target.registerLine = null;
    target.login_see = null;
    target.register_see = null;

    // Each listener captures the activity, so removing it stops the views from holding the
    // activity. Every field here is dereferenced without a null check, which relies on the
    // constructor having completed.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    loginBtnClickView.setOnClickListener(null);
    loginBtnClickView = null;
    registerBtnClickView.setOnClickListener(null);
    registerBtnClickView = null;
    loginBtnSeeView.setOnClickListener(null);
    loginBtnSeeView = null;
    registerBtnSeeView.setOnClickListener(null);
    registerBtnSeeView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    btnRegisterNewView.setOnClickListener(null);
    btnRegisterNewView = null;
    forPhoneCodeView.setOnClickListener(null);
    forPhoneCodeView = null;
    forBtnView.setOnClickListener(null);
    forBtnView = null;
    loginBtnClearView.setOnClickListener(null);
    loginBtnClearView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvPrivatePolicyView.setOnClickListener(null);
    tvPrivatePolicyView = null;
    registerBtnClearView.setOnClickListener(null);
    registerBtnClearView = null;
  }
}
