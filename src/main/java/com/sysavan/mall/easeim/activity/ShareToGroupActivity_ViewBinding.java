/*
 * ButterKnife binding for ShareToGroupActivity. It finds group_Rv and title_bar in the source view
 * and writes them into the activity's fields; unbind nulls those fields and drops the target.
 */
package com.sysavan.mall.easeim.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.lib.commom.common.titlebar.CustomTitleBar;
import com.sysavan.mall.R;

public class ShareToGroupActivity_ViewBinding implements Unbinder {
  private ShareToGroupActivity target;

  public ShareToGroupActivity_ViewBinding(ShareToGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareToGroupActivity_ViewBinding(ShareToGroupActivity target, View source) {
    this.target = target;

    target.group_Rv = Utils.findRequiredViewAsType(source, R.id.group_Rv, "field 'group_Rv'", RecyclerView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", CustomTitleBar.class);
  }

  @Override
  public void unbind() {
    ShareToGroupActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group_Rv = null;
    target.title_bar = null;
  }
}
