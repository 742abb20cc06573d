/*
 * Looks up every view that ChargeDetailActivity declares with BindView and assigns it to the
 * matching field, then clears them all again in unbind. No click handlers are bound here, so the
 * activity's only listener is the adapter one set in initView.
 */
package com.sysavan.mall.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class ChargeDetailActivity_ViewBinding implements Unbinder {
  private ChargeDetailActivity target;

  /**
   * Using the decor view as the root means the lookup covers the whole window content.
   */
  public ChargeDetailActivity_ViewBinding(ChargeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeDetailActivity_ViewBinding(ChargeDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all eleven typed views. bgView is fetched as a plain View, with no type check.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.Charge_Goods_recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.typeImage = Utils.findRequiredViewAsType(source, R.id.charge_detail_img, "field 'typeImage'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.charge_detail_title, "field 'titleView'", TextView.class);
    target.numberView = Utils.findRequiredViewAsType(source, R.id.charge_detail_number, "field 'numberView'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.charge_status_content, "field 'statusView'", TextView.class);
    target.remarkLin = Utils.findRequiredViewAsType(source, R.id.charge_remark_lin, "field 'remarkLin'", LinearLayout.class);
    target.remark_keyView = Utils.findRequiredViewAsType(source, R.id.charge_remark_key, "field 'remark_keyView'", TextView.class);
    target.remark_valueView = Utils.findRequiredViewAsType(source, R.id.charge_remark_value, "field 'remark_valueView'", TextView.class);
    target.time_keyView = Utils.findRequiredViewAsType(source, R.id.charge_time_key, "field 'time_keyView'", TextView.class);
    target.time_valueView = Utils.findRequiredViewAsType(source, R.id.charge_time_value, "field 'time_valueView'", TextView.class);
    target.orderView = Utils.findRequiredViewAsType(source, R.id.charge_order_value, "field 'orderView'", TextView.class);
    target.bgView = Utils.findRequiredView(source, R.id.charge_bg, "field 'bgView'");
  }

  @Override
  public void unbind() {
    ChargeDetailActivity target = this.target;
    // Unbinding twice throws, because the first call nulls this.target before clearing the fields.
    // Afterwards the activity's view fields are null, so no code may touch them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.typeImage = null;
    target.titleView = null;
    target.numberView = null;
    target.statusView = null;
    target.remarkLin = null;
    target.remark_keyView = null;
    target.remark_valueView = null;
    target.time_keyView = null;
    target.time_valueView = null;
    target.orderView = null;
    target.bgView = null;
  }
}
