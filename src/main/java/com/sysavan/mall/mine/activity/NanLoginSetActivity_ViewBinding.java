/*
 * Attaches NanLoginSetActivity's three LSwitch fields to the layout views with matching ids,
 * failing at bind time if one is missing. unbind nulls those fields again, and a second unbind
 * call throws IllegalStateException.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.liys.lswitch.LSwitch;

public class NanLoginSetActivity_ViewBinding implements Unbinder {
  private NanLoginSetActivity target;

  public NanLoginSetActivity_ViewBinding(NanLoginSetActivity target) {
    // With no root given, lookups start from the window's decor view, so the whole content tree is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public NanLoginSetActivity_ViewBinding(NanLoginSetActivity target, View source) {
    this.target = target;

    target.passSwitch = Utils.findRequiredViewAsType(source, R.id.login_set_password, "field 'passSwitch'", LSwitch.class);
    target.codeSwitch = Utils.findRequiredViewAsType(source, R.id.login_set_code, "field 'codeSwitch'", LSwitch.class);
    target.newDeviceSwitch = Utils.findRequiredViewAsType(source, R.id.login_set_newDevice, "field 'newDeviceSwitch'", LSwitch.class);
  }

  @Override
  public void unbind() {
    NanLoginSetActivity target = this.target;
    // The target is nulled first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passSwitch = null;
    target.codeSwitch = null;
    target.newDeviceSwitch = null;
  }
}
