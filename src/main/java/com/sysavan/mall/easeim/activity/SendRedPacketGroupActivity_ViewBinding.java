/*
 * Butterknife binding for SendRedPacketGroupActivity. The constructor looks up each annotated view
 * by id and assigns it to the activity's field. It also sends clicks on the normal tab, the lucky
 * tab and the send button to onViewClicked. unbind reverses this by nulling the fields and
 * detaching the three click listeners.
 */
package com.sysavan.mall.easeim.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class SendRedPacketGroupActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses the null to detect a second call.
   */
  private SendRedPacketGroupActivity target;

  /**
   * Holds the ll_normal view so unbind can detach its listener; the next two fields do the same
   * for ll_shouqi and btn_send.
   */
  private View view7f090448;

  private View view7f090457;

  private View view7f090153;

  @UiThread
  public SendRedPacketGroupActivity_ViewBinding(SendRedPacketGroupActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set, since
    // every lookup below is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendRedPacketGroupActivity_ViewBinding(final SendRedPacketGroupActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not found or the view has another type, naming the
    // field or method in the message.
    target.tv_name_normal = Utils.findRequiredViewAsType(source, R.id.tv_name_normal, "field 'tv_name_normal'", TextView.class);
    target.tv_name_shouqi = Utils.findRequiredViewAsType(source, R.id.tv_name_shouqi, "field 'tv_name_shouqi'", TextView.class);
    target.line_normal = Utils.findRequiredView(source, R.id.line_normal, "field 'line_normal'");
    target.line_shouqi = Utils.findRequiredView(source, R.id.line_shouqi, "field 'line_shouqi'");
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    target.tv_price_type = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'tv_price_type'", TextView.class);
    target.tv_price_label = Utils.findRequiredViewAsType(source, R.id.tv_price_label, "field 'tv_price_label'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.et_good_words = Utils.findRequiredViewAsType(source, R.id.et_good_words, "field 'et_good_words'", EditText.class);
    target.tvFinalPrice = Utils.findRequiredViewAsType(source, R.id.tv_final_price, "field 'tvFinalPrice'", TextView.class);
    target.tv_people_number = Utils.findRequiredViewAsType(source, R.id.tv_people_number, "field 'tv_people_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_normal, "method 'onViewClicked'");
    view7f090448 = view;
    // Debouncing listeners drop a click that arrives right after another, so a fast double tap on
    // send reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shouqi, "method 'onViewClicked'");
    view7f090457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    view7f090153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendRedPacketGroupActivity target = this.target;
    // A second unbind fails at once instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name_normal = null;
    target.tv_name_shouqi = null;
    target.line_normal = null;
    target.line_shouqi = null;
    target.et_amount = null;
    target.tv_price_type = null;
    target.tv_price_label = null;
    target.etMoney = null;
    target.et_good_words = null;
    target.tvFinalPrice = null;
    target.tv_people_number = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity.
    view7f090448.setOnClickListener(null);
    view7f090448 = null;
    view7f090457.setOnClickListener(null);
    view7f090457 = null;
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
  }
}
