/*
 * Connects the blacklist activity's RecyclerView field to its layout view and clears it again on
 * unbind. The single-argument constructor searches the window's decor view. unbind may run only
 * once.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class NanBlackFriendBookActivity_ViewBinding implements Unbinder {
  private NanBlackFriendBookActivity target;

  @UiThread
  public NanBlackFriendBookActivity_ViewBinding(NanBlackFriendBookActivity target) {
    // Uses the activity's whole window as the tree to search in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NanBlackFriendBookActivity_ViewBinding(NanBlackFriendBookActivity target, View source) {
    this.target = target;

    // Throws if R.id.black_book_Recycler is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.black_book_Recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NanBlackFriendBookActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
