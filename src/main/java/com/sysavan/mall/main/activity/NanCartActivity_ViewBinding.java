/*
 * Connects NanCartActivity's fields to the views with matching ids under a root view. Clicks on
 * the select-all box, the bottom button and the clear-cart text go to the activity's onClick. The
 * one-argument constructor uses the window's decor view as that root, so the layout must already
 * be set. unbind reverses each step and can run only once.
 */
package com.sysavan.mall.main.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.lib.commom.common.titlebar.CustomTitleBar;
import com.sysavan.mall.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NanCartActivity_ViewBinding implements Unbinder {
  private NanCartActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View cbAllView;
  private View tvBalanceView;
  private View tvClearCartView;

  @UiThread
  public NanCartActivity_ViewBinding(NanCartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NanCartActivity_ViewBinding(final NanCartActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has the wrong type, so the layout
    // must contain every one of these views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cb_all' and method 'onClick'");
    target.cb_all = Utils.castView(view, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    cbAllView = view;
    // DebouncingOnClickListener ignores clicks that come in rapid succession, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_balance, "field 'tv_balance' and method 'onClick'");
    target.tv_balance = Utils.castView(view, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    tvBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_jiesuan = Utils.findRequiredViewAsType(source, R.id.ll_jiesuan, "field 'll_jiesuan'", LinearLayout.class);
    target.llClearCart = Utils.findRequiredViewAsType(source, R.id.ll_clear_cart, "field 'llClearCart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_cart, "field 'tvClearCart' and method 'onClick'");
    target.tvClearCart = Utils.castView(view, R.id.tv_clear_cart, "field 'tvClearCart'", TextView.class);
    tvClearCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NanCartActivity target = this.target;
    // Nulling target first makes a second unbind call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so it no longer holds these views.
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.cb_all = null;
    target.tv_total = null;
    target.ll_price = null;
    target.tv_balance = null;
    target.ll_jiesuan = null;
    target.llClearCart = null;
    target.tvClearCart = null;
    target.titleBar = null;

    // Listeners are detached so the views no longer reference the activity.
    cbAllView.setOnClickListener(null);
    cbAllView = null;
    tvBalanceView.setOnClickListener(null);
    tvBalanceView = null;
    tvClearCartView.setOnClickListener(null);
    tvClearCartView = null;
  }
}
