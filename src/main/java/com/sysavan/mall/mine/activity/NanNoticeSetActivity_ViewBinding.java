/*
 * Attaches NanNoticeSetActivity's two LSwitch fields to the layout views with matching ids,
 * failing at bind time if either is missing. unbind nulls those fields, and calling it twice
 * throws IllegalStateException.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.liys.lswitch.LSwitch;

public class NanNoticeSetActivity_ViewBinding implements Unbinder {
  private NanNoticeSetActivity target;

  public NanNoticeSetActivity_ViewBinding(NanNoticeSetActivity target) {
    // With no root given, lookups start from the window's decor view, so the whole content tree is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public NanNoticeSetActivity_ViewBinding(NanNoticeSetActivity target, View source) {
    this.target = target;

    target.notice_allow = Utils.findRequiredViewAsType(source, R.id.notice_allow, "field 'notice_allow'", LSwitch.class);
    target.notice_zd = Utils.findRequiredViewAsType(source, R.id.notice_zd, "field 'notice_zd'", LSwitch.class);
  }

  @Override
  public void unbind() {
    NanNoticeSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notice_allow = null;
    target.notice_zd = null;
  }
}
