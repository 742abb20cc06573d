/*
 * Binds NanEnvelopeListActivity's nine views into its fields and routes clicks on the envelope_get
 * and envelope_send tabs to onViewClicked. The two tab views are also kept in fields of this
 * binding so that unbind can detach their click listeners; the other seven views are only assigned
 * to the target. unbind nulls every target field, removes both listeners and throws
 * IllegalStateException if called a second time.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.sysavan.mall.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NanEnvelopeListActivity_ViewBinding implements Unbinder {
  private NanEnvelopeListActivity target;

  private View view7f090253;

  private View view7f09025a;

  @UiThread
  public NanEnvelopeListActivity_ViewBinding(NanEnvelopeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NanEnvelopeListActivity_ViewBinding(final NanEnvelopeListActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps so the same View can be kept for the listener and
    // stored, typed, in the target field.
    view = Utils.findRequiredView(source, R.id.envelope_get, "field 'getView' and method 'onViewClicked'");
    target.getView = Utils.castView(view, R.id.envelope_get, "field 'getView'", TextView.class);
    view7f090253 = view;
    // DebouncingOnClickListener filters rapid repeat clicks and then calls doClick. doClick
    // forwards the clicked view, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.envelope_send, "field 'sendView' and method 'onViewClicked'");
    target.sendView = Utils.castView(view, R.id.envelope_send, "field 'sendView'", TextView.class);
    view7f09025a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineOne = Utils.findRequiredView(source, R.id.envelope_lineOne, "field 'lineOne'");
    target.lineTwo = Utils.findRequiredView(source, R.id.envelope_lineTwo, "field 'lineTwo'");
    target.amountView = Utils.findRequiredViewAsType(source, R.id.envelope_amount, "field 'amountView'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.envelope_name, "field 'nameView'", TextView.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.envelope_img, "field 'imgView'", RoundImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.envelop_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NanEnvelopeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getView = null;
    target.sendView = null;
    target.lineOne = null;
    target.lineTwo = null;
    target.amountView = null;
    target.nameView = null;
    target.imgView = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners drops their reference to the target, so the views no longer hold on
    // to the activity.
    view7f090253.setOnClickListener(null);
    view7f090253 = null;
    view7f09025a.setOnClickListener(null);
    view7f09025a = null;
  }
}
