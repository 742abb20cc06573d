/*
 * Connects NanQRCodeActivity to its layout. It looks up five views by id and assigns them into the
 * activity's fields, then wires the save and share containers to the activity's onViewClicked.
 * unbind reverses both steps so the activity and its views can be released, and may run only once.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class NanQRCodeActivity_ViewBinding implements Unbinder {
  private NanQRCodeActivity target;

  private View saveLinView;

  private View shareLinView;

  public NanQRCodeActivity_ViewBinding(NanQRCodeActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public NanQRCodeActivity_ViewBinding(final NanQRCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the stated type; the quoted
    // text names the field in that error.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.qr_user_img, "field 'userImage'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.qr_user_name, "field 'nameView'", TextView.class);
    target.qrView = Utils.findRequiredViewAsType(source, R.id.qr_img, "field 'qrView'", ImageView.class);
    target.IdView = Utils.findRequiredViewAsType(source, R.id.qr_user_ID, "field 'IdView'", TextView.class);
    target.meAndGroup = Utils.findRequiredViewAsType(source, R.id.qr_all_bg, "field 'meAndGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.qr_save_lin, "method 'onViewClicked'");
    saveLinView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap triggers one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_share_lin, "method 'onViewClicked'");
    shareLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled;
    // a second call finds null and throws.
    NanQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields keeps it from holding views of a torn-down layout.
    target.userImage = null;
    target.nameView = null;
    target.qrView = null;
    target.IdView = null;
    target.meAndGroup = null;

    saveLinView.setOnClickListener(null);
    saveLinView = null;
    shareLinView.setOnClickListener(null);
    shareLinView = null;
  }
}
