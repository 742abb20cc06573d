/*
 * Binds SearchActivity's views with ButterKnife. The constructor finds each view in the given root
 * and assigns it to the activity's fields, failing when a view is missing or of the wrong type. It
 * also routes clicks on the cancel, search, back and clear views to onViewClicked. The click views
 * are kept so unbind can remove their listeners; unbind also nulls the activity fields and works
 * only once.
 */
package com.sysavan.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.sysavan.mall.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View llCancelView;
  private View llSearchView;
  private View llBackView;
  private View tvClearView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // This form binds against the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tg_parent_history = Utils.findRequiredViewAsType(source, R.id.tg_parent_history, "field 'tg_parent_history'", TagContainerLayout.class);
    target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    // The cancel view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.ll_cancel, "field 'll_cancel' and method 'onViewClicked'");
    target.ll_cancel = Utils.castView(view, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
    llCancelView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's posted
    // reset has run, so a fast double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleView_search = Utils.findRequiredViewAsType(source, R.id.recycleView_search, "field 'recycleView_search'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Target is cleared first, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.tg_parent_history = null;
    target.ll_history = null;
    target.ll_cancel = null;
    target.recycleView_search = null;

    // Removing the listeners drops their references to the activity.
    llCancelView.setOnClickListener(null);
    llCancelView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}
