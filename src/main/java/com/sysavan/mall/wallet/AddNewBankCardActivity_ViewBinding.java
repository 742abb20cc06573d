/*
 * Connects AddNewBankCardActivity's annotated fields and its click handler to views found by id,
 * and undoes that in unbind. Both clickable views route to the same onViewClicked, which tells
 * them apart by view id.
 */
package com.sysavan.mall.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class AddNewBankCardActivity_ViewBinding implements Unbinder {
  private AddNewBankCardActivity target;

  private View addBankNextView;
  private View addBankTypeView;

  /**
   * Uses the window's decor view as the search root, so every bound id must be present in the
   * activity's content.
   */
  public AddNewBankCardActivity_ViewBinding(AddNewBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddNewBankCardActivity_ViewBinding(final AddNewBankCardActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, makes the ButterKnife lookup throw at bind time,
    // and the quoted text names the field in the error.
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.add_bank_phone, "field 'phoneView'", EditText.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.add_bankCard_name, "field 'nameView'", EditText.class);
    target.numberView = Utils.findRequiredViewAsType(source, R.id.add_bankCard_number, "field 'numberView'", EditText.class);
    target.bankNameView = Utils.findRequiredViewAsType(source, R.id.choose_bank_name, "field 'bankNameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_Bank_next, "method 'onViewClicked'");
    addBankNextView = view;
    // Clicks go through a debouncing listener, so a rapid second tap is dropped instead of running
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_bankCard_typeLin, "method 'onViewClicked'");
    addBankTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddNewBankCardActivity target = this.target;
    // A second unbind call throws. Clearing the fields and listeners drops the references that run
    // between the views and the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneView = null;
    target.nameView = null;
    target.numberView = null;
    target.bankNameView = null;

    addBankNextView.setOnClickListener(null);
    addBankNextView = null;
    addBankTypeView.setOnClickListener(null);
    addBankTypeView = null;
  }
}
