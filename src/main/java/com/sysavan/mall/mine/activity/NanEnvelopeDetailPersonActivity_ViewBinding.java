/*
 * Binds NanEnvelopeDetailPersonActivity's ten view fields by id, either under a given root view or
 * under the window's decor view. Each lookup uses findRequiredViewAsType, so a missing view, or
 * one of the wrong class, makes binding fail instead of leaving a null field. No listeners are set
 * here, so unbind only has to null the fields, and it refuses to run twice.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.sysavan.mall.view.RoundImageView;

public class NanEnvelopeDetailPersonActivity_ViewBinding implements Unbinder {
  private NanEnvelopeDetailPersonActivity target;

  @UiThread
  public NanEnvelopeDetailPersonActivity_ViewBinding(NanEnvelopeDetailPersonActivity target) {
    // The one-argument form uses the activity window's decor view as the root, so the layout must
    // already be set for the required lookups to find their views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NanEnvelopeDetailPersonActivity_ViewBinding(NanEnvelopeDetailPersonActivity target,
      View source) {
    this.target = target;

    target.amountDetailView = Utils.findRequiredViewAsType(source, R.id.envelope_amount_detail, "field 'amountDetailView'", TextView.class);
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.envelope_per_detail, "field 'userImageView'", RoundImageView.class);
    target.whichTextView = Utils.findRequiredViewAsType(source, R.id.envelop_per_topName, "field 'whichTextView'", TextView.class);
    target.DesView = Utils.findRequiredViewAsType(source, R.id.envelop_per_topDes, "field 'DesView'", TextView.class);
    target.bottomImageView = Utils.findRequiredViewAsType(source, R.id.black_userHeader, "field 'bottomImageView'", RoundImageView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.envelope_user_name, "field 'userNameView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.envelope_time, "field 'timeView'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.ll_have_receive = Utils.findRequiredViewAsType(source, R.id.ll_have_receive, "field 'll_have_receive'", LinearLayout.class);
    target.tv_no_receive = Utils.findRequiredViewAsType(source, R.id.tv_no_receive, "field 'tv_no_receive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NanEnvelopeDetailPersonActivity target = this.target;
    // target doubles as the bound flag. Because it is nulled first, a second unbind throws instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountDetailView = null;
    target.userImageView = null;
    target.whichTextView = null;
    target.DesView = null;
    target.bottomImageView = null;
    target.userNameView = null;
    target.timeView = null;
    target.tv_total_price = null;
    target.ll_have_receive = null;
    target.tv_no_receive = null;
  }
}
