// Stand-in for LSwitch's BaseSwitch: a clickable View holding the checked state; a tap toggles it and tells the listener.
package com.liys.lswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseSwitch extends View {
    protected boolean isChecked;
    private OnCheckedListener mListener;

    public interface OnCheckedListener {
        void onChecked(boolean isChecked);
    }

    public BaseSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** Set by code (e.g. from saved settings): no listener call, only user taps report. */
    public void setChecked(boolean checked) {
        isChecked = checked;
        invalidate();
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        isChecked = !isChecked;
        invalidate();
        if (mListener != null) mListener.onChecked(isChecked);
        return super.performClick();
    }
}
