/*
 * Attaches one headless RxPermissionsFragment to an Activity. It reuses the fragment already
 * registered under the "RxPermissions" tag, so building this helper again does not stack
 * fragments.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.FragmentManager;

import com.tbruyelle.rxpermissions2.RxPermissionsFragment;

public final class PermissionHelper {
    public static final Object LOCK = new Object();
    public final RxPermissionsFragment fragment;

    public PermissionHelper(Activity activity) {

        RxPermissionsFragment fragment = (RxPermissionsFragment) activity.getFragmentManager()
                .findFragmentByTag("RxPermissions");
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager.beginTransaction().add(fragment, "RxPermissions")
                    .commitAllowingStateLoss();
            // Running the add at once attaches the fragment before use, so a later lookup by tag
            // finds it.
            fragmentManager.executePendingTransactions();
        }

        this.fragment = fragment;
    }
}
