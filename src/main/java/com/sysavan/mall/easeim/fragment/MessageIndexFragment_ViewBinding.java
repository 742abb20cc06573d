/*
 * Binds the message fragment's header views and sends taps on the message tab, the contact tab and
 * the add area to a single onViewClicked handler, which must tell them apart by the view passed
 * in. The constructor must run after the layout is inflated, and unbind reverses it exactly once.
 */
package com.sysavan.mall.easeim.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class MessageIndexFragment_ViewBinding implements Unbinder {
  private MessageIndexFragment target;

  private View tvMessageClickView;

  private View tvContactListClickView;

  private View rlAddClickView;

  public MessageIndexFragment_ViewBinding(final MessageIndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onViewClicked'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    tvMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_list, "field 'tvContactList' and method 'onViewClicked'");
    target.tvContactList = Utils.castView(view, R.id.tv_contact_list, "field 'tvContactList'", TextView.class);
    tvContactListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_add is only stored and gets no click listener; taps are taken by rl_add below, which is
    // kept only so its listener can be removed later.
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_add, "method 'onViewClicked'");
    rlAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvContactList = null;
    target.iv_add = null;

    // Removing each listener drops the anonymous listener's reference to the fragment.
    tvMessageClickView.setOnClickListener(null);
    tvMessageClickView = null;
    tvContactListClickView.setOnClickListener(null);
    tvContactListClickView = null;
    rlAddClickView.setOnClickListener(null);
    rlAddClickView = null;
  }
}
