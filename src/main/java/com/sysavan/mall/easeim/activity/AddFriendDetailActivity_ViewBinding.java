/*
 * ButterKnife binding that fills the view fields of AddFriendDetailActivity from its layout and
 * clears them again. The one-argument constructor uses the window's decor view as the root. The
 * two-argument one looks up each id and casts it, and findRequiredViewAsType throws if a view is
 * missing or of the wrong type. unbind nulls every field and may run only once.
 */
package com.sysavan.mall.easeim.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.sysavan.lib.commom.common.titlebar.CustomTitleBar;

public class AddFriendDetailActivity_ViewBinding implements Unbinder {
  private AddFriendDetailActivity target;

  public AddFriendDetailActivity_ViewBinding(AddFriendDetailActivity target) {
    // Needs the activity's content already set, since the views are looked up under the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendDetailActivity_ViewBinding(AddFriendDetailActivity target, View source) {
    this.target = target;

    // The string names the field in the error thrown when the id is absent or the type does not
    // match.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CustomTitleBar.class);
    target.person_img = Utils.findRequiredViewAsType(source, R.id.person_img, "field 'person_img'", ImageView.class);
    target.nick_nameTxt = Utils.findRequiredViewAsType(source, R.id.nick_nameTxt, "field 'nick_nameTxt'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.send_mess_Txt = Utils.findRequiredViewAsType(source, R.id.send_mess_Txt, "field 'send_mess_Txt'", TextView.class);
    target.apply_Edit = Utils.findRequiredViewAsType(source, R.id.apply_Edit, "field 'apply_Edit'", EditText.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.ll_apply = Utils.findRequiredViewAsType(source, R.id.ll_apply, "field 'll_apply'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddFriendDetailActivity target = this.target;
    // A second unbind call throws IllegalStateException because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes later calls fail fast, while the local copy still lets the
    // fields below be nulled.
    this.target = null;

    target.titleBar = null;
    target.person_img = null;
    target.nick_nameTxt = null;
    target.iv_sex = null;
    target.tv_id = null;
    target.send_mess_Txt = null;
    target.apply_Edit = null;
    target.tv_number = null;
    target.ll_apply = null;
  }
}
