package com.prilavo.manyi.library.utils;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Keeps a fixed set of fragments in one container and shows one of them at a time. Each fragment
 * is added when it is first shown, so one that is never shown is never created.
 */
public class FragmentSwitchHelper {

    private final int containerId;
    private final FragmentManager fragmentManager;
    private final Fragment[] fragments;
    private final boolean[] added;

    private FragmentSwitchHelper(int containerId, FragmentManager fragmentManager, Fragment[] fragments) {
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.added = new boolean[fragments.length];
    }

    public static FragmentSwitchHelper create(@IdRes int containerId, FragmentManager fragmentManager, Fragment... fragments) {
        return new FragmentSwitchHelper(containerId, fragmentManager, fragments);
    }

    public void changeFragment(Class<? extends Fragment> cls) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i].getClass() == cls) {
                if (!added[i]) {
                    transaction.add(containerId, fragments[i]);
                    added[i] = true;
                }
                transaction.show(fragments[i]);
            } else if (added[i]) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitAllowingStateLoss();
    }
}
