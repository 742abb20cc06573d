// Stand-in for ImmersionBar 2.x's SimpleImmersionFragment: calls initImmersionBar() whenever the fragment becomes visible.
package com.gyf.barlibrary;

import androidx.fragment.app.Fragment;

public abstract class SimpleImmersionFragment extends Fragment {
    public abstract void initImmersionBar();

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) initImmersionBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) initImmersionBar();
    }
}
