/*
 * Attaches NanFeedbackActivity's view fields to the layout views with matching ids, and routes
 * clicks on the submit button to onViewClicked. unbind clears those fields and the click listener.
 * A second unbind call throws IllegalStateException.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class NanFeedbackActivity_ViewBinding implements Unbinder {
  private NanFeedbackActivity target;

  private View feedbackPutView;

  public NanFeedbackActivity_ViewBinding(NanFeedbackActivity target) {
    // With no root given, lookups start from the window's decor view, so the whole content tree is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public NanFeedbackActivity_ViewBinding(final NanFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.recycleView_image = Utils.findRequiredViewAsType(source, R.id.recycleView_image, "field 'recycleView_image'", RecyclerView.class);
    target.desView = Utils.findRequiredViewAsType(source, R.id.feedback_des, "field 'desView'", EditText.class);
    target.IDView = Utils.findRequiredViewAsType(source, R.id.feedback_ID, "field 'IDView'", EditText.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.feedback_phone, "field 'phoneView'", EditText.class);
    target.numverView = Utils.findRequiredViewAsType(source, R.id.feedback_number, "field 'numverView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedback_put, "method 'onViewClicked'");
    // Kept so that unbind can detach the listener from the same view.
    feedbackPutView = view;
    // The debouncing listener drops rapid repeated taps, so one tap starts one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NanFeedbackActivity target = this.target;
    // The target is nulled first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView_image = null;
    target.desView = null;
    target.IDView = null;
    target.phoneView = null;
    target.numverView = null;

    feedbackPutView.setOnClickListener(null);
    feedbackPutView = null;
  }
}
