/*
 * Connects BindPhoneActivity to its layout in the ButterKnife pattern. The constructor finds the
 * masked-number TextView and the two clickable views, then attaches debounced listeners that send
 * both clicks to the single onViewClicked handler, which tells them apart by view id. unbind
 * undoes this and may be called only once.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    /**
     * Kept so that unbind can detach the listener from the change-number view; the next field does
     * the same for the password-verification view.
     */
    private View view2131296653;

    private View view2131297600;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set when this runs.
     */
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.phoneNumberView = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'phoneNumberView'", TextView.class);
        // findRequiredView throws if the id is not in the layout, and the handler name is included
        // in the error message.
        view = Utils.findRequiredView(source, R.id.change_phone, "method 'onViewClicked'");
        view2131296653 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_fail, "method 'onViewClicked'");
        view2131297600 = view;
        // The debouncing listener ignores a second tap until the main thread re-enables clicks, so
        // a quick double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second call throws here instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneNumberView = null;

        // Clearing the listeners stops the views from holding references to the activity after
        // unbind.
        view2131296653.setOnClickListener(null);
        view2131296653 = null;
        view2131297600.setOnClickListener(null);
        view2131297600 = null;
    }
}
