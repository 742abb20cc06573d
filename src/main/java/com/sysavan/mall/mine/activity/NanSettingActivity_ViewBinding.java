/*
 * Binds NanSettingActivity's four menu rows, logout included, to its onViewClicked. Each clickable
 * view is stored in a field so unbind can remove its listener and drop the reference. unbind may
 * run only once.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class NanSettingActivity_ViewBinding implements Unbinder {
  private NanSettingActivity target;

  private View logoutView;

  private View accountSetView;

  private View accountMessageView;

  private View accountPrivacyView;

  public NanSettingActivity_ViewBinding(NanSettingActivity target) {
    // Uses the window's decor view as the search root, so any row in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public NanSettingActivity_ViewBinding(final NanSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the quoted text names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    logoutView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap on logout shows one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_set, "method 'onViewClicked'");
    accountSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_message, "method 'onViewClicked'");
    accountMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_privacy, "method 'onViewClicked'");
    accountPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous classes that hold the activity, so the rows no
    // longer keep it reachable.
    logoutView.setOnClickListener(null);
    logoutView = null;
    accountSetView.setOnClickListener(null);
    accountSetView = null;
    accountMessageView.setOnClickListener(null);
    accountMessageView = null;
    accountPrivacyView.setOnClickListener(null);
    accountPrivacyView = null;
  }
}
