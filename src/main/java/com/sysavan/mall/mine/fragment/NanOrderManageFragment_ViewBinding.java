/*
 * Binds NanOrderManageFragment's refresh layout and list from the fragment's view by id, with no
 * click wiring. unbind() nulls both fields, and because it clears target first it throws if called
 * again.
 */
package com.sysavan.mall.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NanOrderManageFragment_ViewBinding implements Unbinder {
  private NanOrderManageFragment target;

  /**
   * Unlike the activity bindings there is no single-argument constructor, so the caller must pass
   * the fragment's root view as source.
   */
  public NanOrderManageFragment_ViewBinding(NanOrderManageFragment target, View source) {
    this.target = target;

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NanOrderManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.recyclerView = null;
  }
}
