/*
 * Binds the order detail screen. Title bar, remark, item list, count, prices, order number and
 * dates, pay type, consignee and address views become activity fields. Seven tap targets (edit
 * address, pay, two refund buttons, delete order, cart and service) all call the one onViewClicked
 * handler. The constructor must run after the layout is set, and unbind clears every field and
 * listener and may run only once.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.sysavan.lib.commom.common.titlebar.CustomTitleBar;

public class NanOrderDetailActivity_ViewBinding implements Unbinder {
  private NanOrderDetailActivity target;

  /**
   * Each ClickView field keeps a tapped view only so unbind can detach its listener; for views
   * that also have a field, this duplicates that field's reference.
   */
  private View tvEditAddressClickView;

  private View tvPayClickView;

  private View tvRefundBottomClickView;

  private View tvDeleteOrderClickView;

  private View tvRefundClickView;

  private View llCartClickView;

  private View llServiceClickView;

  public NanOrderDetailActivity_ViewBinding(NanOrderDetailActivity target) {
    // Lookups start from the window's decor view, so the whole content layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public NanOrderDetailActivity_ViewBinding(final NanOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // titleBar is cast to CustomTitleBar from the shared library; a different class in the layout
    // makes the cast throw.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CustomTitleBar.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // For views that are both fields and click targets, the view is fetched once and reused for
    // the cast, the listener and the stored reference, so a missing id fails before any listener
    // exists for it.
    view = Utils.findRequiredView(source, R.id.tv_edit_address, "field 'tvEditAddress' and method 'onViewClicked'");
    target.tvEditAddress = Utils.castView(view, R.id.tv_edit_address, "field 'tvEditAddress'", TextView.class);
    tvEditAddressClickView = view;
    // Debouncing listeners drop rapid repeat taps; the handler receives the tapped view and must
    // branch on it, since all seven targets share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTotalPriceLittle = Utils.findRequiredViewAsType(source, R.id.tv_total_price_little, "field 'tvTotalPriceLittle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // tv_refund_bottom and tvRefund, which is bound further down, are separate views with separate
    // listeners, though both reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_refund_bottom, "field 'tv_refund_bottom' and method 'onViewClicked'");
    target.tv_refund_bottom = Utils.castView(view, R.id.tv_refund_bottom, "field 'tv_refund_bottom'", TextView.class);
    tvRefundBottomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_order, "field 'tvDeleteOrder' and method 'onViewClicked'");
    target.tvDeleteOrder = Utils.castView(view, R.id.tv_delete_order, "field 'tvDeleteOrder'", TextView.class);
    tvDeleteOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The label and value views from here through tvAddressArea are only stored; none of them
    // reacts to taps.
    target.tvRemarkLabel = Utils.findRequiredViewAsType(source, R.id.tv_remark_label, "field 'tvRemarkLabel'", TextView.class);
    target.tvTotalLabel = Utils.findRequiredViewAsType(source, R.id.tv_total_label, "field 'tvTotalLabel'", TextView.class);
    target.ll_have_pay = Utils.findRequiredViewAsType(source, R.id.ll_have_pay, "field 'll_have_pay'", LinearLayout.class);
    target.tvPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_price_label, "field 'tvPriceLabel'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceEmail = Utils.findRequiredViewAsType(source, R.id.tv_price_email, "field 'tvPriceEmail'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderPayDate = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_date, "field 'tvOrderPayDate'", TextView.class);
    target.tvOrderCrateDate = Utils.findRequiredViewAsType(source, R.id.tv_order_crate_date, "field 'tvOrderCrateDate'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddressArea = Utils.findRequiredViewAsType(source, R.id.tv_address_area, "field 'tvAddressArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refund, "field 'tvRefund' and method 'onViewClicked'");
    target.tvRefund = Utils.castView(view, R.id.tv_refund, "field 'tvRefund'", TextView.class);
    tvRefundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_cart and ll_service have no fields; their views are kept only so unbind can clear the
    // listeners.
    view = Utils.findRequiredView(source, R.id.ll_cart, "method 'onViewClicked'");
    llCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'onViewClicked'");
    llServiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NanOrderDetailActivity target = this.target;
    // unbind works once: the first call sets target to null, so any later call throws and leaves
    // the cleared views alone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is cleared here, in the same order; a field added to the constructor
    // needs a matching line here, or its view stays referenced.
    target.titleBar = null;
    target.tvRemark = null;
    target.tvEditAddress = null;
    target.recyclerView = null;
    target.tvCount = null;
    target.tvTotalPriceLittle = null;
    target.tvPay = null;
    target.tvTotal = null;
    target.tv_refund_bottom = null;
    target.tvDeleteOrder = null;
    target.tvRemarkLabel = null;
    target.tvTotalLabel = null;
    target.ll_have_pay = null;
    target.tvPriceLabel = null;
    target.tvPrice = null;
    target.tvPriceEmail = null;
    target.tvOrderNumber = null;
    target.tvOrderPayDate = null;
    target.tvOrderCrateDate = null;
    target.tvPayType = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvAddress = null;
    target.tvAddressArea = null;
    target.tvRefund = null;

    // Listeners are removed before the references are dropped; nulling first would leave no handle
    // to detach them, and the listeners would keep holding the activity.
    tvEditAddressClickView.setOnClickListener(null);
    tvEditAddressClickView = null;
    tvPayClickView.setOnClickListener(null);
    tvPayClickView = null;
    tvRefundBottomClickView.setOnClickListener(null);
    tvRefundBottomClickView = null;
    tvDeleteOrderClickView.setOnClickListener(null);
    tvDeleteOrderClickView = null;
    tvRefundClickView.setOnClickListener(null);
    tvRefundClickView = null;
    llCartClickView.setOnClickListener(null);
    llCartClickView = null;
    llServiceClickView.setOnClickListener(null);
    llServiceClickView = null;
  }
}
