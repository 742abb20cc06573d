/*
 * Binds NanPrivacySetActivity's two menu entries to its onViewClicked. Each clickable view is kept
 * in a field so unbind can remove its listener and drop the reference. unbind may run only once.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class NanPrivacySetActivity_ViewBinding implements Unbinder {
  private NanPrivacySetActivity target;

  private View privacyAddView;

  private View privacyBlackView;

  public NanPrivacySetActivity_ViewBinding(NanPrivacySetActivity target) {
    // Searches the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public NanPrivacySetActivity_ViewBinding(final NanPrivacySetActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the quoted text names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.privacy_add, "method 'onViewClicked'");
    privacyAddView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_black, "method 'onViewClicked'");
    privacyBlackView = view;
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

    privacyAddView.setOnClickListener(null);
    privacyAddView = null;
    privacyBlackView.setOnClickListener(null);
    privacyBlackView = null;
  }
}
