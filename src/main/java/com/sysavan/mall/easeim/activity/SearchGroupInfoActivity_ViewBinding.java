/*
 * Binds SearchGroupInfoActivity's title bar, avatar and two text fields to the views with matching
 * ids, and clears them on unbind. The one-argument constructor searches the window's decor view,
 * and the other searches the given view. A missing or mistyped view makes findRequiredViewAsType
 * throw.
 */
package com.sysavan.mall.easeim.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.lib.commom.common.titlebar.CustomTitleBar;
import com.sysavan.mall.R;

public class SearchGroupInfoActivity_ViewBinding implements Unbinder {
  private SearchGroupInfoActivity target;

  public SearchGroupInfoActivity_ViewBinding(SearchGroupInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchGroupInfoActivity_ViewBinding(SearchGroupInfoActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", CustomTitleBar.class);
    target.head_simple = Utils.findRequiredViewAsType(source, R.id.head_simple, "field 'head_simple'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchGroupInfoActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.head_simple = null;
    target.tv_name = null;
    target.tv_id = null;
  }
}
