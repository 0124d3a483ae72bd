/*
 * Dialog bound to a FragmentActivity and styled with the FullScreenDialog theme; back press keeps
 * its default handling.
 */
package com.privetra.support;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

public final class FullScreenDialog extends Dialog {
    public FullScreenDialog(FragmentActivity mainActivity) {
        super(mainActivity, R.style.FullScreenDialog);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
