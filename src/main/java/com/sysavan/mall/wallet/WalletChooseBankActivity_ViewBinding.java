/*
 * Connects the bank-choice page's list view to its mRecyclerView field and clears it on unbind.
 * The lookup throws if the layout lacks Choose_recycleView or that view is not a RecyclerView.
 */
package com.sysavan.mall.wallet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class WalletChooseBankActivity_ViewBinding implements Unbinder {
  private WalletChooseBankActivity target;

  public WalletChooseBankActivity_ViewBinding(WalletChooseBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletChooseBankActivity_ViewBinding(WalletChooseBankActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.Choose_recycleView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WalletChooseBankActivity target = this.target;
    // Unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
