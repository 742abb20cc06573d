/*
 * Binds a NanCartFragment to its layout: eleven views are fetched by id into fragment fields, and
 * four of them (ll_edit, cb_all, tv_balance and tv_clear_cart) also get a click listener that
 * forwards to the fragment's single onClick switch. Those four views are also kept in fields of
 * their own, so unbind can detach their listeners after clearing the fragment's fields. The
 * constructor has to run before the fragment uses its views, and unbind can run only once.
 */
package com.sysavan.mall.main.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NanCartFragment_ViewBinding implements Unbinder {
  private NanCartFragment target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View llEditView;
  private View cbAllView;
  private View tvBalanceView;
  private View tvClearCartView;

  public NanCartFragment_ViewBinding(final NanCartFragment target, View source) {
    this.target = target;

    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    View view;
    // The view is fetched and cast in two steps because the uncast view is also needed for the
    // listener and for llEditView.
    view = Utils.findRequiredView(source, R.id.ll_edit, "field 'll_edit' and method 'onClick'");
    target.ll_edit = Utils.castView(view, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    llEditView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType throws naming the field if the id is missing or the view has another
    // class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cb_all' and method 'onClick'");
    target.cb_all = Utils.castView(view, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    cbAllView = view;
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
  }

  @Override
  public void unbind() {
    NanCartFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_edit = null;
    target.ll_edit = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.cb_all = null;
    target.tv_total = null;
    target.ll_price = null;
    target.tv_balance = null;
    target.ll_jiesuan = null;
    target.llClearCart = null;
    target.tvClearCart = null;

    // The listeners capture the fragment, so they are removed to stop these views from reaching it
    // after unbind.
    llEditView.setOnClickListener(null);
    llEditView = null;
    cbAllView.setOnClickListener(null);
    cbAllView = null;
    tvBalanceView.setOnClickListener(null);
    tvBalanceView = null;
    tvClearCartView.setOnClickListener(null);
    tvClearCartView = null;
  }
}
