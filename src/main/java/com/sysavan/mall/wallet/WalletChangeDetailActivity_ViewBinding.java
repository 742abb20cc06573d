/*
 * Binds WalletChangeDetailActivity's RecyclerView, refresh layout and month button from a root
 * view and sends month-button clicks to onViewClicked. unbind clears those fields and the one
 * listener, and a second unbind throws.
 */
package com.sysavan.mall.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WalletChangeDetailActivity_ViewBinding implements Unbinder {
  private WalletChangeDetailActivity target;

  /**
   * Holds the month button only so unbind can remove its click listener.
   */
  private View view7f090139;

  public WalletChangeDetailActivity_ViewBinding(WalletChangeDetailActivity target) {
    // The decor view is the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public WalletChangeDetailActivity_ViewBinding(final WalletChangeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The list and refresh layout are found already cast to their types and get no listener here;
    // the activity attaches its own refresh listener in initView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.Change_detail_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_change_month, "field 'monthView' and method 'onViewClicked'");
    target.monthView = Utils.castView(view, R.id.btn_change_month, "field 'monthView'", TextView.class);
    view7f090139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletChangeDetailActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.monthView = null;

    view7f090139.setOnClickListener(null);
    view7f090139 = null;
  }
}
