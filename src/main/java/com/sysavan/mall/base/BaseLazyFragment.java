/*
 * Delays loadData until the first onResume in which the fragment is not hidden, and resets the
 * flag when the view is destroyed so a rebuilt view loads again.
 */
package com.sysavan.mall.base;

/**
 * 懒加载的 Fragment：第一次可见（onResume）时调用 loadData；视图重建后重新加载
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean isLoaded;

    protected abstract void loadData();

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoaded && !isHidden()) {
            isLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
    }
}
