/*
 * Binds the seven view fields of AdditiveGroupActivity by resource ID and nulls them again on
 * unbind. The one-argument constructor searches the activity's decor view. findRequiredViewAsType
 * throws if a view is missing or has another type, so a layout that drops one of these IDs fails
 * when binding rather than later.
 */
package com.sysavan.mall.easeim.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.lib.commom.common.titlebar.CustomTitleBar;
import com.sysavan.mall.R;

public class AdditiveGroupActivity_ViewBinding implements Unbinder {
  private AdditiveGroupActivity target;

  public AdditiveGroupActivity_ViewBinding(AdditiveGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdditiveGroupActivity_ViewBinding(AdditiveGroupActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", CustomTitleBar.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.apply_Edit = Utils.findRequiredViewAsType(source, R.id.apply_Edit, "field 'apply_Edit'", EditText.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.send_mess_Txt = Utils.findRequiredViewAsType(source, R.id.send_mess_Txt, "field 'send_mess_Txt'", TextView.class);
  }

  @Override
  public void unbind() {
    AdditiveGroupActivity target = this.target;
    // Each binding can be unbound only once: the target reference is cleared before the fields, so
    // a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.iv_img = null;
    target.tv_name = null;
    target.tv_id = null;
    target.apply_Edit = null;
    target.tv_number = null;
    target.send_mess_Txt = null;
  }
}
