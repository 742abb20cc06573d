/*
 * Binds NanChooseAddressActivity's ll_add and mRecyclerView fields to views found under the given
 * root, or under the window's decor view for the one-argument constructor. Clicks on ll_add are
 * routed to the activity's onClick through a debouncing listener. unbind clears both fields and
 * the click listener, and throws if it is called a second time.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class NanChooseAddressActivity_ViewBinding implements Unbinder {
  private NanChooseAddressActivity target;

  /**
   * Kept only so that unbind can detach the click listener set on ll_add.
   */
  private View view7f090422;

  @UiThread
  public NanChooseAddressActivity_ViewBinding(NanChooseAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NanChooseAddressActivity_ViewBinding(final NanChooseAddressActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'll_add' and method 'onClick'");
    target.ll_add = Utils.castView(view, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    view7f090422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NanChooseAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind hit the exception above instead of clearing
    // fields again.
    this.target = null;

    target.ll_add = null;
    target.mRecyclerView = null;

    view7f090422.setOnClickListener(null);
    view7f090422 = null;
  }
}
