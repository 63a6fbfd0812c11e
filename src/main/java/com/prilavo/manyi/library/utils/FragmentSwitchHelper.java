package com.prilavo.manyi.library.utils;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Keeps a fixed set of fragments in one container and shows one of them at a time. The fragments
 * are added on the first switch, so the container only has to exist by then.
 */
public class FragmentSwitchHelper {

    private final int containerId;
    private final FragmentManager fragmentManager;
    private final Fragment[] fragments;
    private boolean added;

    private FragmentSwitchHelper(int containerId, FragmentManager fragmentManager, Fragment[] fragments) {
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    public static FragmentSwitchHelper create(@IdRes int containerId, FragmentManager fragmentManager, Fragment... fragments) {
        return new FragmentSwitchHelper(containerId, fragmentManager, fragments);
    }

    public void changeFragment(Class<? extends Fragment> cls) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (!added) {
                transaction.add(containerId, fragment);
            }
            if (fragment.getClass() == cls) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        added = true;
        transaction.commitAllowingStateLoss();
    }
}
