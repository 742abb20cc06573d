/*
 * ButterKnife binding for ChangGroupAboutActivity: binds its title bar, content edit text and
 * number text, and unbind nulls them. Each lookup throws if the id is missing or the view has
 * another type.
 */
package com.sysavan.mall.easeim.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.sysavan.lib.commom.common.titlebar.CustomTitleBar;

public class ChangGroupAboutActivity_ViewBinding implements Unbinder {
  private ChangGroupAboutActivity target;

  public ChangGroupAboutActivity_ViewBinding(ChangGroupAboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangGroupAboutActivity_ViewBinding(ChangGroupAboutActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", CustomTitleBar.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangGroupAboutActivity target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.et_content = null;
    target.tv_number = null;
  }
}
