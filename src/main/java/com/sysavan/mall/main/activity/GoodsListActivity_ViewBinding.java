/*
 * Connects a GoodsListActivity to its layout. The constructor looks up the seven views the
 * activity uses, stores them in its fields, and routes clicks on the back button and the four tab
 * containers to the activity's onClick. unbind undoes this by clearing those fields and listeners,
 * and it can succeed only once.
 */
package com.sysavan.mall.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  private View rlBackView;
  private View llScreenAllView;
  private View llScreenSaleView;
  private View llScreenPriceView;
  private View llScreenNewView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view has a different type. The quoted text
    // names the field in that failure.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvScreenAll = Utils.findRequiredViewAsType(source, R.id.tv_screen_all, "field 'tvScreenAll'", TextView.class);
    target.tvScreenSale = Utils.findRequiredViewAsType(source, R.id.tv_screen_sale, "field 'tvScreenSale'", TextView.class);
    target.tvScreenPrice = Utils.findRequiredViewAsType(source, R.id.tv_screen_price, "field 'tvScreenPrice'", TextView.class);
    target.tvScreenNew = Utils.findRequiredViewAsType(source, R.id.tv_screen_new, "field 'tvScreenNew'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // One local variable is reused for each clickable view. Each view is also kept in its own
    // field, so unbind can detach its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackView = view;
    // The debouncing listener ignores a rapid repeat click, so a double tap on a tab does not send
    // two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_screen_all, "method 'onClick'");
    llScreenAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_screen_sale, "method 'onClick'");
    llScreenSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_screen_price, "method 'onClick'");
    llScreenPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_screen_new, "method 'onClick'");
    llScreenNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsListActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.etSearch = null;
    target.tvScreenAll = null;
    target.tvScreenSale = null;
    target.tvScreenPrice = null;
    target.tvScreenNew = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing each listener stops the view from holding the activity through it.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llScreenAllView.setOnClickListener(null);
    llScreenAllView = null;
    llScreenSaleView.setOnClickListener(null);
    llScreenSaleView = null;
    llScreenPriceView.setOnClickListener(null);
    llScreenPriceView = null;
    llScreenNewView.setOnClickListener(null);
    llScreenNewView = null;
  }
}
