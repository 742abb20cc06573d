/*
 * Binds the add-or-edit address form. The address, name and mobile inputs, the area label and the
 * sw_choose switch become activity fields, while the save button and the area row both call
 * onClick, which must tell them apart by view. unbind undoes this once.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.sysavan.mall.view.SwitchView;

public class NanAddAndEditAddressActivity_ViewBinding implements Unbinder {
  private NanAddAndEditAddressActivity target;

  private View tvSaveClickView;

  private View rlAreaClickView;

  public NanAddAndEditAddressActivity_ViewBinding(NanAddAndEditAddressActivity target) {
    // Binding from the decor view requires the content layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public NanAddAndEditAddressActivity_ViewBinding(final NanAddAndEditAddressActivity target, View source) {
    this.target = target;

    View view;
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    // sw_choose must be the app's SwitchView, or the cast throws.
    target.sw_choose = Utils.findRequiredViewAsType(source, R.id.sw_choose, "field 'sw_choose'", SwitchView.class);
    // tv_save and rl_area are looked up only as click targets; they have no fields and are held
    // here so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_area, "method 'onClick'");
    rlAreaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NanAddAndEditAddressActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_address = null;
    target.et_name = null;
    target.et_mobile = null;
    target.tv_area = null;
    target.sw_choose = null;

    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
    rlAreaClickView.setOnClickListener(null);
    rlAreaClickView = null;
  }
}
