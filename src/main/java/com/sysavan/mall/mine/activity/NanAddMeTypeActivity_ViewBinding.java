/*
 * Connects NanAddMeTypeActivity's six views (one text, two rows and three switches) to its fields.
 * No click listeners are attached here, because the activity registers the switch listeners
 * itself, so unbind only drops the activity reference and sets each field to null.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysavan.mall.R;
import com.liys.lswitch.LSwitch;

public class NanAddMeTypeActivity_ViewBinding implements Unbinder {
    private NanAddMeTypeActivity target;

    /**
     * Uses the decor view as the lookup root, so the layout must already be set.
     */
    public NanAddMeTypeActivity_ViewBinding(NanAddMeTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required and typed, so a missing id or a view of the wrong class throws
     * here.
     */
    public NanAddMeTypeActivity_ViewBinding(NanAddMeTypeActivity target, View source) {
        this.target = target;

        // Fields are bound in this order, and the order does not matter to the activity.
        target.textView = Utils.findRequiredViewAsType(source, R.id.allow_text, "field 'textView'", TextView.class);
        target.IDLin = Utils.findRequiredViewAsType(source, R.id.allow_id_lin, "field 'IDLin'", LinearLayout.class);
        target.phoneLin = Utils.findRequiredViewAsType(source, R.id.allow_phone_lin, "field 'phoneLin'", LinearLayout.class);
        target.idSwitch = Utils.findRequiredViewAsType(source, R.id.allow_search_id, "field 'idSwitch'", LSwitch.class);
        target.searSwitch = Utils.findRequiredViewAsType(source, R.id.allow_search, "field 'searSwitch'", LSwitch.class);
        target.phoneSwitch = Utils.findRequiredViewAsType(source, R.id.allow_search_phone, "field 'phoneSwitch'", LSwitch.class);
    }

    @Override
    public void unbind() {
        NanAddMeTypeActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views of a layout that is being torn
        // down.
        target.textView = null;
        target.IDLin = null;
        target.phoneLin = null;
        target.idSwitch = null;
        target.searSwitch = null;
        target.phoneSwitch = null;
    }
}
