/*
 * Wires PaySuccessActivity's two buttons, check order and back home, to its single onViewClicked
 * handler through debounced listeners. It keeps each view so that unbind can detach it. No fields
 * are assigned into the activity, so unbind only clears listeners and its own references.
 */
package com.sysavan.mall.main.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
    private PaySuccessActivity target;

    private View view7f09072d;
    private View view7f09071b;

    public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
        // Uses the activity's decor view as the lookup root, so the layout must be set before this
        // binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
        this.target = target;

        View view;
        // One local variable is reused for both lookups; the fields keep each view separately for
        // unbind.
        view = Utils.findRequiredView(source, R.id.tv_check_order, "method 'onViewClicked'");
        view7f09072d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back_home, "method 'onViewClicked'");
        view7f09071b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PaySuccessActivity target = this.target;
        // The first unbind nulls target, so a repeated call fails here rather than touching views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Both listeners are removed, so neither anonymous class still references the activity.
        view7f09072d.setOnClickListener(null);
        view7f09072d = null;
        view7f09071b.setOnClickListener(null);
        view7f09071b = null;

    }
}
