/*
 * Binds SearchGroupActivity's four view fields to the views with matching ids and clears them on
 * unbind. The one-argument constructor searches the activity window's decor view, and the other
 * searches the given view; findRequiredViewAsType throws when an id is absent or the view has the
 * wrong type.
 */
package com.sysavan.mall.easeim.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.garrino.mo.xrecycle.XRecyclerView;

public class SearchGroupActivity_ViewBinding implements Unbinder {
  private SearchGroupActivity target;

  public SearchGroupActivity_ViewBinding(SearchGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchGroupActivity_ViewBinding(SearchGroupActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.cancel_txt = Utils.findRequiredViewAsType(source, R.id.cancel_txt, "field 'cancel_txt'", TextView.class);
    target.group_Xrecycler = Utils.findRequiredViewAsType(source, R.id.group_Xrecycler, "field 'group_Xrecycler'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchGroupActivity target = this.target;
    // Clearing target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.et_search = null;
    target.cancel_txt = null;
    target.group_Xrecycler = null;
  }
}
