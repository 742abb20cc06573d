/*
 * Connects ChangePayWordIdentityActivity to its layout. The one-argument constructor uses the
 * window's decor view as the root, then looks up the name and ID card EditTexts and the Next
 * button by ID. The button is wired through a debouncing listener to onViewClicked, and unbind
 * clears these references and the listener.
 */
package com.sysavan.mall.main.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class ChangePayWordIdentityActivity_ViewBinding implements Unbinder {
  private ChangePayWordIdentityActivity target;

  private View nextView;

  public ChangePayWordIdentityActivity_ViewBinding(ChangePayWordIdentityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePayWordIdentityActivity_ViewBinding(final ChangePayWordIdentityActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is not in the layout, naming the field in the
    // message.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.changePayWord_name, "field 'nameView'", EditText.class);
    target.idCardView = Utils.findRequiredViewAsType(source, R.id.changePayWord_Idard, "field 'idCardView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_changePayWord_Next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePayWordIdentityActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.idCardView = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
