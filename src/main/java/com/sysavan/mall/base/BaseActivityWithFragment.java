/*
 * Activity base for tabbed screens: subclasses register fragments in order with addFragment, and
 * showFragment switches by index, hiding the visible fragment and showing the target. A fragment
 * is added to the container the first time it is shown and only hidden after that, so its views
 * and state survive tab switches.
 */
package com.sysavan.mall.base;

import android.app.ActivityManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 承载多个 Fragment（底部导航）的 Activity：addFragment 按顺序登记，showFragment 按下标切换显示
 */
public abstract class BaseActivityWithFragment extends BaseActivity {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private Fragment currentFragment;

    protected void addFragment(Fragment fragment) {
        fragmentList.add(fragment);
    }

    /**
     * 显示第 index 个 Fragment，隐藏当前的；首次显示时加入 containerId
     */
    protected void showFragment(int index, int containerId) {
        // index must be within the registered list, or get throws.
        Fragment target = fragmentList.get(index);
        // Choosing the current tab again does nothing and starts no transaction.
        if (target == currentFragment) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (!target.isAdded()) {
            transaction.add(containerId, target);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, but the change is lost if the activity is later restored from that state.
        transaction.show(target).commitAllowingStateLoss();
        currentFragment = target;
    }

    /**
     * 退出 app
     */
    protected void closeApp() {
        MallApplication.getInstance().clearActivity();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).killBackgroundProcesses(getPackageName());
    }
}
