/*
 * Binds SearchAddFriendActivity's XRecyclerView field by resource ID and fails if it is missing;
 * unbind clears it. The screen's other views are looked up in its initView instead.
 */
package com.sysavan.mall.easeim.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.garrino.mo.xrecycle.XRecyclerView;

public class SearchAddFriendActivity_ViewBinding implements Unbinder {
  private SearchAddFriendActivity target;

  public SearchAddFriendActivity_ViewBinding(SearchAddFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchAddFriendActivity_ViewBinding(SearchAddFriendActivity target, View source) {
    this.target = target;

    target.friend_Xrecycler = Utils.findRequiredViewAsType(source, R.id.friend_Xrecycler, "field 'friend_Xrecycler'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchAddFriendActivity target = this.target;
    // Unbinding twice throws, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friend_Xrecycler = null;
  }
}
