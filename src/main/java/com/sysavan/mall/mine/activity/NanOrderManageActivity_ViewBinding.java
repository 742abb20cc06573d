/*
 * Binds NanOrderManageActivity's tab strip, pager and search box to views looked up by id in a
 * layout. It also sends clicks on the back area to the activity's onClick through ButterKnife's
 * debouncing listener. The constructor fills the activity fields and keeps the clicked view. That
 * lets unbind() later detach its listener and null every field the constructor set.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.google.android.material.tabs.TabLayout;

public class NanOrderManageActivity_ViewBinding implements Unbinder {
  private NanOrderManageActivity target;

  private View rlBackClickView;

  public NanOrderManageActivity_ViewBinding(NanOrderManageActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public NanOrderManageActivity_ViewBinding(final NanOrderManageActivity target, View source) {
    this.target = target;

    View view;
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NanOrderManageActivity target = this.target;
    // Because target is cleared just below, a second unbind call lands here and throws instead of
    // detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.view_pager = null;
    target.etSearch = null;

    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;
  }
}
