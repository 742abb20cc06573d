/*
 * Binds MineBankCardActivity's views with ButterKnife: the constructor puts the required
 * RecyclerView into the activity's field and routes clicks on the add-bank view, through a
 * debouncing listener, to onViewClicked. unbind may run once; it clears the field and detaches the
 * listener so neither the activity nor the view stays referenced.
 */
package com.sysavan.mall.wallet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class MineBankCardActivity_ViewBinding implements Unbinder {
  private MineBankCardActivity target;

  private View addBankLinClickView;

  public MineBankCardActivity_ViewBinding(MineBankCardActivity target) {
    // Uses the window's decor view as the root in which both ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public MineBankCardActivity_ViewBinding(final MineBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.Mine_Bank_RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_bank_lin, "method 'onViewClicked'");
    addBankLinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineBankCardActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    addBankLinClickView.setOnClickListener(null);
    addBankLinClickView = null;
  }
}
