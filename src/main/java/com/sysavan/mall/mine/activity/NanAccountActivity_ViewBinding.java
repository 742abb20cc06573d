/*
 * Connects NanAccountActivity to its layout in the ButterKnife pattern. It looks up the
 * masked-phone TextView and three clickable rows, gives each row a debounced listener that sends
 * the click to the shared onViewClicked, and keeps the rows so that unbind can remove the
 * listeners. unbind also drops the activity reference and clears the bound field, and a second
 * call throws.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class NanAccountActivity_ViewBinding implements Unbinder {
    private NanAccountActivity target;

    /**
     * This field and the next two each hold one clickable row in the order they are bound, so that
     * unbind can detach every listener it attached.
     */
    private View view2131296386;

    private View view2131296382;

    private View view2131296383;

    /**
     * Uses the decor view as the lookup root, so setContentView must already have run.
     */
    public NanAccountActivity_ViewBinding(NanAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NanAccountActivity_ViewBinding(final NanAccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if R.id.account_phone is missing from the layout or is not
        // a TextView.
        target.phoneView = Utils.findRequiredViewAsType(source, R.id.account_phone, "field 'phoneView'", TextView.class);
        // A required lookup: a layout without this id fails here instead of when the user clicks.
        view = Utils.findRequiredView(source, R.id.account_phone_view, "method 'onViewClicked'");
        view2131296386 = view;
        // All three listeners call the same onViewClicked, which tells the rows apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_login_password, "method 'onViewClicked'");
        view2131296382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_login_set, "method 'onViewClicked'");
        view2131296383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NanAccountActivity target = this.target;
        // Guards against a second unbind, because target is set to null on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the field so the activity no longer points at a view from the detached layout.
        target.phoneView = null;

        // Each row's listener is removed before its reference is dropped, so no row keeps the
        // activity reachable.
        view2131296386.setOnClickListener(null);
        view2131296386 = null;
        view2131296382.setOnClickListener(null);
        view2131296382 = null;
        view2131296383.setOnClickListener(null);
        view2131296383 = null;
    }
}
