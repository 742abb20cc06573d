/*
 * Binds views of the inflated layout into fields of a NanMineFragment and routes clicks on
 * eighteen of those views to the fragment's single onViewClicked method. The constructor looks up
 * each id once, casts it when the fragment keeps it as a field, and attaches a debouncing
 * listener. Each clickable view is also kept in a field of this binding, so unbind can detach the
 * listeners later. Construction and unbind form a pair: unbind clears the target first, nulls the
 * fragment's fields, then strips every listener. A second unbind throws.
 */
package com.sysavan.mall.mine.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.sysavan.mall.view.RoundImageView;
import com.sysavan.mall.view.banner.GoodsImageStringBanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NanMineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its "already cleared" marker.
   */
  private NanMineFragment target;

  /**
   * Click views are held here because several of them (tvDpj onward) have no field in the
   * fragment, and unbind still needs a reference to remove their listeners.
   */
  private View clUserClickView;

  private View headImageClickView;

  private View tvDfkClickView;

  private View tvDfhClickView;

  private View tvDshClickView;

  private View tvDpjClickView;

  private View tvTkClickView;

  private View tvMyWalletClickView;

  private View tvRedRecordClickView;

  private View tvMyCardClickView;

  private View tvMyCollectClickView;

  private View tvAddressManageClickView;

  private View tvFeedbackClickView;

  private View tvKefuClickView;

  private View tvPolicyClickView;

  private View tvShareClickView;

  private View tvSettingClickView;

  private View qrcodeClickView;

  /**
   * Every lookup uses findRequiredView or findRequiredViewAsType, which throw when the id is
   * absent from source. The quoted description strings only feed that error message. The layout
   * must therefore contain all of these ids.
   */
  public NanMineFragment_ViewBinding(final NanMineFragment target, View source) {
    this.target = target;

    // The banner is a field only and gets no click listener. The call both finds the view and
    // checks it is a GoodsImageStringBanner, so a layout view of another type fails here rather
    // than on first use.
    target.mineBanner = Utils.findRequiredViewAsType(source, R.id.img_top_banner, "field 'mineBanner'", GoodsImageStringBanner.class);
    View view;
    // cl_user is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and the same instance is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.cl_user, "field 'cl_user' and method 'onViewClicked'");
    target.cl_user = Utils.castView(view, R.id.cl_user, "field 'cl_user'", ConstraintLayout.class);
    clUserClickView = view;
    // Every listener in this constructor forwards the clicked view to the same onViewClicked, so
    // the fragment must tell the sources apart by view id. DebouncingOnClickListener drops a click
    // that arrives while a previous one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_userHeader, "field 'headImageView' and method 'onViewClicked'");
    target.headImageView = Utils.castView(view, R.id.iv_userHeader, "field 'headImageView'", RoundImageView.class);
    headImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // userName and userID are display-only fields; they get no listener and need no cleanup in
    // unbind beyond nulling.
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'userName'", TextView.class);
    target.userID = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'userID'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dfk, "field 'payView' and method 'onViewClicked'");
    target.payView = Utils.castView(view, R.id.tv_dfk, "field 'payView'", TextView.class);
    tvDfkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dfh, "field 'sendView' and method 'onViewClicked'");
    target.sendView = Utils.castView(view, R.id.tv_dfh, "field 'sendView'", TextView.class);
    tvDfhClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dsh, "field 'getView' and method 'onViewClicked'");
    target.getView = Utils.castView(view, R.id.tv_dsh, "field 'getView'", TextView.class);
    tvDshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // refreshLayout is bound as a field only; refresh callbacks are not wired here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // From here on the views are bound for clicks only. Their description strings name just the
    // method, and nothing is assigned on target.
    view = Utils.findRequiredView(source, R.id.tv_dpj, "method 'onViewClicked'");
    tvDpjClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tk, "method 'onViewClicked'");
    tvTkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_wallet, "method 'onViewClicked'");
    tvMyWalletClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_red_record, "method 'onViewClicked'");
    tvRedRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_card, "method 'onViewClicked'");
    tvMyCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_collect, "method 'onViewClicked'");
    tvMyCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_manage, "method 'onViewClicked'");
    tvAddressManageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    tvFeedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kefu, "method 'onViewClicked'");
    tvKefuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy, "method 'onViewClicked'");
    tvPolicyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    tvSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The QR code view is the last click binding; it too is tracked only in qrcodeClickView.
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "method 'onViewClicked'");
    qrcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the field can be cleared before the fragment's references
    // are released.
    NanMineFragment target = this.target;
    // Calling unbind twice reaches this with a null target and throws, so callers must unbind
    // exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old view hierarchy. Any later
    // access to them in the fragment will see null.
    target.mineBanner = null;
    target.cl_user = null;
    target.headImageView = null;
    target.userName = null;
    target.userID = null;
    target.payView = null;
    target.sendView = null;
    target.getView = null;
    target.refreshLayout = null;

    // Removing each listener matters because the anonymous listeners capture the final target
    // parameter. While attached, they keep the fragment reachable from the views even after
    // this.target is null.
    clUserClickView.setOnClickListener(null);
    clUserClickView = null;
    headImageClickView.setOnClickListener(null);
    headImageClickView = null;
    tvDfkClickView.setOnClickListener(null);
    tvDfkClickView = null;
    tvDfhClickView.setOnClickListener(null);
    tvDfhClickView = null;
    tvDshClickView.setOnClickListener(null);
    tvDshClickView = null;
    tvDpjClickView.setOnClickListener(null);
    tvDpjClickView = null;
    tvTkClickView.setOnClickListener(null);
    tvTkClickView = null;
    tvMyWalletClickView.setOnClickListener(null);
    tvMyWalletClickView = null;
    // The listener removals need not follow the constructor's order; each view is independent, and
    // all eighteen are cleared.
    tvMyCardClickView.setOnClickListener(null);
    tvMyCardClickView = null;
    tvRedRecordClickView.setOnClickListener(null);
    tvRedRecordClickView = null;
    tvMyCollectClickView.setOnClickListener(null);
    tvMyCollectClickView = null;
    tvAddressManageClickView.setOnClickListener(null);
    tvAddressManageClickView = null;
    tvFeedbackClickView.setOnClickListener(null);
    tvFeedbackClickView = null;
    tvKefuClickView.setOnClickListener(null);
    tvKefuClickView = null;
    tvPolicyClickView.setOnClickListener(null);
    tvPolicyClickView = null;
    tvShareClickView.setOnClickListener(null);
    tvShareClickView = null;
    tvSettingClickView.setOnClickListener(null);
    tvSettingClickView = null;
    qrcodeClickView.setOnClickListener(null);
    qrcodeClickView = null;
  }
}
