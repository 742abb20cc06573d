/*
 * Fills each view field of TransferAccountsDetailActivity with the view of the matching id under a
 * source view, and nulls those fields again on unbind. The single-argument constructor searches
 * the whole window, so it only works once the layout has been set.
 */
package com.sysavan.mall.easeim.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class TransferAccountsDetailActivity_ViewBinding implements Unbinder {
  private TransferAccountsDetailActivity target;

  public TransferAccountsDetailActivity_ViewBinding(TransferAccountsDetailActivity target) {
    // The decor view is the root of the window, so every id in the activity's content layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public TransferAccountsDetailActivity_ViewBinding(TransferAccountsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has another view type, so a layout
    // change that drops or retypes a view fails here, at bind time.
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayoutCompat.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.ll_send_time = Utils.findRequiredViewAsType(source, R.id.ll_send_time, "field 'll_send_time'", LinearLayoutCompat.class);
    target.tv_send_time = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tv_send_time'", TextView.class);
    target.ll_receive_time = Utils.findRequiredViewAsType(source, R.id.ll_receive_time, "field 'll_receive_time'", LinearLayoutCompat.class);
    target.tv_receive_time = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'tv_receive_time'", TextView.class);
    target.ll_back_time = Utils.findRequiredViewAsType(source, R.id.ll_back_time, "field 'll_back_time'", LinearLayoutCompat.class);
    target.tv_back_time = Utils.findRequiredViewAsType(source, R.id.tv_back_time, "field 'tv_back_time'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
  }

  @Override
  public void unbind() {
    TransferAccountsDetailActivity target = this.target;
    // A second unbind throws instead of running silently, because the target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be freed while the activity object may still be
    // referenced.
    target.iv_status = null;
    target.tv_name = null;
    target.tv_account = null;
    target.ll_remark = null;
    target.tv_remark = null;
    target.ll_send_time = null;
    target.tv_send_time = null;
    target.ll_receive_time = null;
    target.tv_receive_time = null;
    target.ll_back_time = null;
    target.tv_back_time = null;
    target.tv_submit = null;
    target.tv_show = null;
    target.tv_back = null;
  }
}
