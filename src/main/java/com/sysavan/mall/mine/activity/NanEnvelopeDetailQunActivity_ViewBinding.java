/*
 * Binds the six views of NanEnvelopeDetailQunActivity's layout into the activity's fields and
 * clears them again in unbind. The one-argument constructor delegates to the two-argument one,
 * using the window's decor view as the search root. Each lookup throws an exception naming the
 * field if the view is missing or has a different type. unbind can run only once: it drops the
 * target reference before nulling the fields, so a second call throws IllegalStateException.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.sysavan.mall.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NanEnvelopeDetailQunActivity_ViewBinding implements Unbinder {
  private NanEnvelopeDetailQunActivity target;

  @UiThread
  public NanEnvelopeDetailQunActivity_ViewBinding(NanEnvelopeDetailQunActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content view
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NanEnvelopeDetailQunActivity_ViewBinding(NanEnvelopeDetailQunActivity target,
      View source) {
    this.target = target;

    target.userImageView = Utils.findRequiredViewAsType(source, R.id.envelope_per_detail, "field 'userImageView'", RoundImageView.class);
    target.whichTextView = Utils.findRequiredViewAsType(source, R.id.envelop_per_topName, "field 'whichTextView'", TextView.class);
    target.DesView = Utils.findRequiredViewAsType(source, R.id.envelop_per_topDes, "field 'DesView'", TextView.class);
    target.infoView = Utils.findRequiredViewAsType(source, R.id.envelope_detail_info, "field 'infoView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.envelope_detail_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NanEnvelopeDetailQunActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImageView = null;
    target.whichTextView = null;
    target.DesView = null;
    target.infoView = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
