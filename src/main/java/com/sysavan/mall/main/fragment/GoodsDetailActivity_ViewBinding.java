/*
 * Binds the views of GoodsDetailActivity's layout into its fields and later clears them, following
 * ButterKnife's Unbinder contract. One constructor looks up every view once, starting from the
 * activity's decor view or from a given root. unbind sets each of those fields back to null and
 * detaches this object from the activity. unbind may run only once per binding.
 */
package com.sysavan.mall.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.sysavan.mall.view.GoodsDetailScrollView;
import com.sysavan.mall.view.banner.GoodsImageStringBanner;

/**
 * Holds the bound activity until unbind; a null value marks a binding that has already been
 * released.
 */
public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  /**
   * Searches the whole window from the decor view down, so each id may sit anywhere in the
   * activity's content.
   */
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is missing, or, for the typed calls, if the
   * view is not of the named class. The quoted field text only feeds that error message. Binding
   * therefore fails at once rather than on first use of a field.
   */
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    this.target = target;

    target.rb_1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb_1'", RadioButton.class);
    target.rb_2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb_2'", RadioButton.class);
    target.rb_3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb_3'", RadioButton.class);
    // The three line views are bound as plain View, so any view type in the layout is accepted.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.ll_line = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'll_line'", LinearLayout.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    // Several fields carry names unlike their ids: fl_cart binds flCart, headerParent binds
    // llHeaderParent, img_banner binds mBanner, rl_comment binds rlComment, ideaScrollView binds
    // goodsDetailScrollView and ll_service binds llService. Renaming an id or a field means
    // changing both sides.
    target.flCart = Utils.findRequiredViewAsType(source, R.id.fl_cart, "field 'flCart'", FrameLayout.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.llHeaderParent = Utils.findRequiredViewAsType(source, R.id.headerParent, "field 'llHeaderParent'", LinearLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_cart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'iv_cart'", ImageView.class);
    // The banner must be a GoodsImageStringBanner in the layout; a plain view with this id fails
    // the typed lookup.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.img_banner,"field 'mBanner'", GoodsImageStringBanner.class);
    target.tv_indicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tv_indicator'", TextView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_sale_month = Utils.findRequiredViewAsType(source, R.id.tv_sale_month, "field 'tv_sale_month'", TextView.class);
    target.tv_spec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tv_spec'", TextView.class);
    target.ll_layout_goods = Utils.findRequiredViewAsType(source, R.id.ll_layout_goods, "field 'll_layout_goods'", LinearLayout.class);
    target.tv_comment_number = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'tv_comment_number'", TextView.class);
    target.tv_good_rate = Utils.findRequiredViewAsType(source, R.id.tv_good_rate, "field 'tv_good_rate'", TextView.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    target.ll_layout_comment = Utils.findRequiredViewAsType(source, R.id.ll_layout_comment, "field 'll_layout_comment'", LinearLayout.class);
    target.ll_layout_image = Utils.findRequiredViewAsType(source, R.id.ll_layout_image, "field 'll_layout_image'", LinearLayout.class);
    // The layout's ideaScrollView must be the custom GoodsDetailScrollView for this typed lookup
    // to succeed.
    target.goodsDetailScrollView = Utils.findRequiredViewAsType(source, R.id.ideaScrollView, "field 'goodsDetailScrollView'", GoodsDetailScrollView.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    target.tv_cart = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'tv_cart'", TextView.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.ll_container_tag = Utils.findRequiredViewAsType(source, R.id.ll_container_tag, "field 'll_container_tag'", LinearLayout.class);
    target.ll_container_bottom_image = Utils.findRequiredViewAsType(source, R.id.ll_container_bottom_image, "field 'll_container_bottom_image'", LinearLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.ll_container_spec_image = Utils.findRequiredViewAsType(source, R.id.ll_container_spec_image, "field 'll_container_spec_image'", LinearLayout.class);
  }

  /**
   * Reads target into a local and nulls the field before clearing views, so a second call finds
   * null and throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no view references
    // after unbinding. A field added to one list must also be added to the other.
    target.rb_1 = null;
    target.rb_2 = null;
    target.rb_3 = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.radioGroup = null;
    target.ll_line = null;
    target.tv_number = null;
    target.flCart = null;
    target.ll_share = null;
    target.llHeaderParent = null;
    target.ll_search = null;
    target.tv_search = null;
    target.iv_back = null;
    target.iv_share = null;
    target.iv_cart = null;
    target.mBanner = null;
    target.tv_indicator = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;
    target.tv_sale_month = null;
    target.tv_spec = null;
    target.ll_layout_goods = null;
    target.tv_comment_number = null;
    target.tv_good_rate = null;
    target.rlComment = null;
    target.ll_layout_comment = null;
    target.ll_layout_image = null;
    target.goodsDetailScrollView = null;
    target.llService = null;
    target.tv_cart = null;
    target.tv_buy = null;
    target.ll_parent = null;
    target.ll_container_tag = null;
    target.ll_container_bottom_image = null;
    target.tv_address = null;
    target.ll_container_spec_image = null;
  }
}
