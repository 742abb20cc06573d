/*
 * Stores the goods category screen's search box and its left and right lists in the activity, and
 * sends back-button taps to onClick; unbind reverses both.
 */
package com.sysavan.mall.main.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class GoodsTypeActivity_ViewBinding implements Unbinder {
  private GoodsTypeActivity target;

  private View rlBackClickView;

  public GoodsTypeActivity_ViewBinding(GoodsTypeActivity target) {
    // Because the decor view is the root, the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsTypeActivity_ViewBinding(final GoodsTypeActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.recyclerView_left, "field 'recyclerViewLeft'", RecyclerView.class);
    target.recyclerViewRight = Utils.findRequiredViewAsType(source, R.id.recyclerView_right, "field 'recyclerViewRight'", RecyclerView.class);
    // rl_back is only a click target, so it has no field; rlBackClickView keeps it so its listener
    // can be removed.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsTypeActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.recyclerViewLeft = null;
    target.recyclerViewRight = null;

    // Clearing the listener releases the reference it holds to the activity.
    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;
  }
}
