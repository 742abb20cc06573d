/*
 * Connects NanChangePayWordActivity to its layout by assigning the two password EditText fields
 * straight into the activity and giving the confirm button a debounced click listener that
 * forwards to onViewClicked. unbind undoes both, and it can run only once for each binding.
 */
package com.sysavan.mall.main.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class NanChangePayWordActivity_ViewBinding implements Unbinder {
    private NanChangePayWordActivity target;

    private View view7f090137;

    /**
     * Binds against the activity's window decor view, so the content view must already be set;
     * otherwise the required lookups below fail.
     */
    public NanChangePayWordActivity_ViewBinding(NanChangePayWordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NanChangePayWordActivity_ViewBinding(final NanChangePayWordActivity target, View source) {
        this.target = target;

        target.passView = Utils.findRequiredViewAsType(source, R.id.changePayWord_Passwd, "field 'passView'", EditText.class);
        target.surePassView = Utils.findRequiredViewAsType(source, R.id.changePayWord_SurePasswd, "field 'surePassView'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_changePayWord_Sure, "method 'onViewClicked'");
        // Kept so unbind can later detach the listener from this exact view.
        view7f090137 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NanChangePayWordActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws here instead of
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.passView = null;
        target.surePassView = null;

        // Removing the listener drops the anonymous class's hold on the activity.
        view7f090137.setOnClickListener(null);
        view7f090137 = null;

    }
}
