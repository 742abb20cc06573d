/*
 * Binds NanOrderRefundActivity's reason, remark, amount, list and submit views from a layout.
 * Clicks on the reason and submit views both go, debounced, to the same onViewClicked method, with
 * the clicked view passed along. Both clicked views are kept in fields so unbind() can remove
 * their listeners after nulling the activity fields.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class NanOrderRefundActivity_ViewBinding implements Unbinder {
  private NanOrderRefundActivity target;

  private View tvReasonClickView;

  private View tvSubmitClickView;

  public NanOrderRefundActivity_ViewBinding(NanOrderRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NanOrderRefundActivity_ViewBinding(final NanOrderRefundActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the tv_reason field and its click listener, and castView then checks
    // that the found view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_reason, "field 'tv_reason' and method 'onViewClicked'");
    target.tv_reason = Utils.castView(view, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    tvReasonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onViewClicked'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NanOrderRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.tv_reason = null;
    target.et_remark = null;
    target.tv_amount = null;
    target.recyclerView = null;
    target.tv_submit = null;

    tvReasonClickView.setOnClickListener(null);
    tvReasonClickView = null;
    tvSubmitClickView.setOnClickListener(null);
    tvSubmitClickView = null;
  }
}
