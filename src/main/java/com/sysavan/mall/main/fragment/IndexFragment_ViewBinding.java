/*
 * Looks up seven required views by resource id in the given layout view, casts each to its
 * expected type and stores it in the matching field of an IndexFragment; unbind later sets those
 * same fields back to null. The constructor has to run before the fragment touches any of these
 * fields. unbind can run only once, because the second call finds target already null and throws.
 */
package com.sysavan.mall.main.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.sysavan.mall.view.banner.NanGoodsImageBanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind and nulled there, which is how a second unbind is detected.
   */
  private IndexFragment target;

  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // from source or the view has another class, so a layout that drops or retypes one of these
    // views fails here rather than later with a null.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerViewGoodsType = Utils.findRequiredViewAsType(source, R.id.recyclerView_goods_type, "field 'recyclerViewGoodsType'", RecyclerView.class);
    target.recyclerViewLike = Utils.findRequiredViewAsType(source, R.id.recyclerView_like, "field 'recyclerViewLike'", RecyclerView.class);
    target.recyclerViewBottom = Utils.findRequiredViewAsType(source, R.id.recyclerView_bottom, "field 'recyclerViewBottom'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.imgTopBanner = Utils.findRequiredViewAsType(source, R.id.img_top_banner, "field 'imgTopBanner'", NanGoodsImageBanner.class);
    target.imgMiddleBanner = Utils.findRequiredViewAsType(source, R.id.img_middle_banner, "field 'imgMiddleBanner'", NanGoodsImageBanner.class);
  }

  @Override
  public void unbind() {
    // Copying to a local before nulling the field lets the rest of the method clear the fragment's
    // views while the binding already reads as cleared.
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.recyclerViewGoodsType = null;
    target.recyclerViewLike = null;
    target.recyclerViewBottom = null;
    target.refreshLayout = null;
    target.imgTopBanner = null;
    target.imgMiddleBanner = null;
  }
}
