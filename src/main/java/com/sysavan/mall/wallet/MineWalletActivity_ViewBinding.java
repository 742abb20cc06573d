/*
 * Connects MineWalletActivity to its layout with ButterKnife. It finds the three amount TextViews
 * and five more clickable views in a root view, stores the TextViews into the activity's fields
 * and sends every click to onViewClicked. Each clicked view is also kept in its own field so
 * unbind can detach the listeners and release the references. Construct it only after the
 * activity's content view is set, and call unbind only once.
 */
package com.sysavan.mall.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class MineWalletActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private MineWalletActivity target;

  /**
   * Each of these fields keeps one view found in the constructor, only so unbind can remove its
   * click listener.
   */
  private View view7f090831;

  private View view7f090833;

  private View view7f090837;

  private View view7f090830;

  private View view7f09082f;

  private View view7f090835;

  private View view7f090836;

  private View view7f090832;

  public MineWalletActivity_ViewBinding(MineWalletActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated into
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  public MineWalletActivity_ViewBinding(final MineWalletActivity target, View source) {
    this.target = target;

    View view;
    // When the id is not in the layout, findRequiredView throws an exception that names the field
    // and method in this description, instead of returning null.
    view = Utils.findRequiredView(source, R.id.wallet_allMoney, "field 'allMoneyText' and method 'onViewClicked'");
    target.allMoneyText = Utils.castView(view, R.id.wallet_allMoney, "field 'allMoneyText'", TextView.class);
    view7f090831 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. The tapped view itself is passed
    // on, so its id selects the case in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_get_Money, "field 'getMoneyText' and method 'onViewClicked'");
    target.getMoneyText = Utils.castView(view, R.id.wallet_get_Money, "field 'getMoneyText'", TextView.class);
    view7f090833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_send_Money, "field 'sendMoneyText' and method 'onViewClicked'");
    target.sendMoneyText = Utils.castView(view, R.id.wallet_send_Money, "field 'sendMoneyText'", TextView.class);
    view7f090837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views have no field in the activity; they are only found and given the shared
    // click listener.
    view = Utils.findRequiredView(source, R.id.wallet_PutMoney_Lin, "method 'onViewClicked'");
    view7f090830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_GetMoney_Lin, "method 'onViewClicked'");
    view7f09082f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_money_MX, "method 'onViewClicked'");
    view7f090835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_my_BanlCard, "method 'onViewClicked'");
    view7f090836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_alway_Find, "method 'onViewClicked'");
    view7f090832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineWalletActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared so the activity no longer holds the views after unbinding.
    target.allMoneyText = null;
    target.getMoneyText = null;
    target.sendMoneyText = null;

    // Listeners are removed before each view reference is dropped, because each listener holds the
    // activity as its target.
    view7f090831.setOnClickListener(null);
    view7f090831 = null;
    view7f090833.setOnClickListener(null);
    view7f090833 = null;
    view7f090837.setOnClickListener(null);
    view7f090837 = null;
    view7f090830.setOnClickListener(null);
    view7f090830 = null;
    view7f09082f.setOnClickListener(null);
    view7f09082f = null;
    view7f090835.setOnClickListener(null);
    view7f090835 = null;
    view7f090836.setOnClickListener(null);
    view7f090836 = null;
    view7f090832.setOnClickListener(null);
    view7f090832 = null;
  }
}
