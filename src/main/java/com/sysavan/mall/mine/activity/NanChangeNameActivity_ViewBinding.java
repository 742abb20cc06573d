/*
 * Binds the nickname activity's edit field and counter label to their layout views and releases
 * them on unbind. The single-argument constructor searches the activity's decor view. Neither view
 * gets a click listener here, since the submit goes through the activity's right-action callback.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class NanChangeNameActivity_ViewBinding implements Unbinder {
  private NanChangeNameActivity target;

  @UiThread
  public NanChangeNameActivity_ViewBinding(NanChangeNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NanChangeNameActivity_ViewBinding(NanChangeNameActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or has the wrong view type.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.reset_name, "field 'nameText'", EditText.class);
    target.numberView = Utils.findRequiredViewAsType(source, R.id.change_name_number, "field 'numberView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NanChangeNameActivity target = this.target;
    // Guards against a second unbind, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.numberView = null;
  }
}
