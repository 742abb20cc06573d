/*
 * Connects the layout to RealNameActivity. The constructor looks up the two text boxes and the
 * submit and scan buttons under a root view and assigns the boxes to the activity's fields. It
 * routes both buttons' clicks to onViewClicked through debouncing listeners. unbind reverses all
 * of this and may run only once.
 */
package com.sysavan.mall.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysavan.mall.R;

public class RealNameActivity_ViewBinding implements Unbinder
{
    private RealNameActivity target;
    private View realPutView;
    private View realQrView;

    public RealNameActivity_ViewBinding(RealNameActivity target)
    {
        // The window's decor view is the search root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public RealNameActivity_ViewBinding(final RealNameActivity target, View source)
    {
        this.target = target;

        // The findRequired calls throw if a view is missing or has the wrong type; the string
        // names the field or method in that error.
        target.nameView = Utils.findRequiredViewAsType(source, R.id.real_name_name, "field 'nameView'", EditText.class);
        target.idcadView = Utils.findRequiredViewAsType(source, R.id.real_idNumber, "field 'idcadView'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.real_put, "method 'onViewClicked'");
        realPutView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.real_qr, "method 'onViewClicked'");
        realQrView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        RealNameActivity target = this.target;
        // target is cleared below, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameView = null;
        target.idcadView = null;

        // Removing the listeners and dropping the view references lets the activity be released
        // after unbinding.
        realPutView.setOnClickListener(null);
        realPutView = null;
        realQrView.setOnClickListener(null);
        realQrView = null;
    }
}
