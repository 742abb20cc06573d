/*
 * Binds the views of AddFriendGroupActivity. Each field is looked up by resource ID under a root
 * view, must exist, and is cast to its field type. unbind sets them all back to null, and it can
 * run only once.
 */
package com.sysavan.mall.easeim.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.garrino.mo.xrecycle.XRecyclerView;

public class AddFriendGroupActivity_ViewBinding implements Unbinder {
  private AddFriendGroupActivity target;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole activity layout.
   */
  public AddFriendGroupActivity_ViewBinding(AddFriendGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The binder keeps the activity in target so that unbind can later clear the same fields.
   */
  public AddFriendGroupActivity_ViewBinding(AddFriendGroupActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.add_left = Utils.findRequiredViewAsType(source, R.id.add_left, "field 'add_left'", TextView.class);
    target.add_right = Utils.findRequiredViewAsType(source, R.id.add_right, "field 'add_right'", TextView.class);
    target.seek_edit = Utils.findRequiredViewAsType(source, R.id.seek_edit, "field 'seek_edit'", EditText.class);
    target.seek_lin = Utils.findRequiredViewAsType(source, R.id.seek_lin, "field 'seek_lin'", LinearLayout.class);
    target.qrcode_lin = Utils.findRequiredViewAsType(source, R.id.qrcode_lin, "field 'qrcode_lin'", LinearLayout.class);
    target.ID_Txt = Utils.findRequiredViewAsType(source, R.id.ID_Txt, "field 'ID_Txt'", TextView.class);
    target.group_Xrecycler = Utils.findRequiredViewAsType(source, R.id.group_Xrecycler, "field 'group_Xrecycler'", XRecyclerView.class);
    target.friend_Xrecycler = Utils.findRequiredViewAsType(source, R.id.friend_Xrecycler, "field 'friend_Xrecycler'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    AddFriendGroupActivity target = this.target;
    // A second unbind call throws, because the first call set target to null. target is cleared
    // before the fields, so the binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.add_left = null;
    target.add_right = null;
    target.seek_edit = null;
    target.seek_lin = null;
    target.qrcode_lin = null;
    target.ID_Txt = null;
    target.group_Xrecycler = null;
    target.friend_Xrecycler = null;
  }
}
