/*
 * Binds MainActivity's bottom-navigation views by id into its fields and routes four tab
 * containers to the activity's single onViewClicked handler. The constructor looks up each
 * required view in the source view, fails if a view is missing or of the wrong type, and keeps
 * references to the clickable views. unbind reverses this by clearing the activity fields and the
 * listeners, and it may be called only once.
 */
package com.sysavan.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field; a null value marks the bindings as already released.
   */
  private MainActivity target;

  /**
   * Kept so unbind can detach the click listener; the cart, chat and mine containers are also
   * stored on the activity, but the main container is not.
   */
  private View llCartClickView;

  private View llChatClickView;

  private View llMineClickView;

  private View llMainClickView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit source, views are looked up from the window's decor view, so this must
    // run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the source or the view is not of the
    // requested class; the description string names the field in that error.
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'", ImageView.class);
    target.tvMain = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tvMain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cart, "field 'll_cart' and method 'onViewClicked'");
    target.ll_cart = Utils.castView(view, R.id.ll_cart, "field 'll_cart'", LinearLayout.class);
    llCartClickView = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // so rapid taps do not fire onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    target.tvCart = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'tvCart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_chat, "field 'll_chat' and method 'onViewClicked'");
    target.ll_chat = Utils.castView(view, R.id.ll_chat, "field 'll_chat'", LinearLayout.class);
    llChatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'll_mine' and method 'onViewClicked'");
    target.ll_mine = Utils.castView(view, R.id.ll_mine, "field 'll_mine'", LinearLayout.class);
    llMineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    // The main tab container only gets a click listener; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.ll_main, "method 'onViewClicked'");
    llMainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMain = null;
    target.tvMain = null;
    target.ll_cart = null;
    target.ivCart = null;
    target.tvCart = null;
    target.ll_chat = null;
    target.ivChat = null;
    target.tvChat = null;
    target.ll_mine = null;
    target.ivMine = null;
    target.tvMine = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    llCartClickView.setOnClickListener(null);
    llCartClickView = null;
    llChatClickView.setOnClickListener(null);
    llChatClickView = null;
    llMineClickView.setOnClickListener(null);
    llMineClickView = null;
    llMainClickView.setOnClickListener(null);
    llMainClickView = null;
  }
}
