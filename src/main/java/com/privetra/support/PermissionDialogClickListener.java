/*
 * Dialog button handler for the mix screen. It requests a permission and routes the outcome to
 * MixResultConsumer instances built with the activity.
 */
package com.privetra.support;

import android.content.DialogInterface;

import com.privetra.colors.mix.MixActivity;
import com.privetra.rxpermission.PermissionChecker;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    public final MixActivity activity;
    public final int action;

    public PermissionDialogClickListener(MixActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final int action = this.action;
        final MixActivity activity = this.activity;
        // Action 0 asks for read storage and gives the first consumer code 2. Any other action
        // asks for the camera permission and gives the first consumer code 0. The second consumer
        // gets code 1 in both cases.
        switch (action) {
            default:
                final int NONE = MixActivity.NONE;
                PermissionChecker.requestPermissions(activity, R.string.perm_camera)
                        .subscribe(new MixResultConsumer(activity, 0), new MixResultConsumer(activity, 1));
                return;
            case 0:
                PermissionChecker.requestReadStorage(activity)
                        .subscribe(new MixResultConsumer(activity, 2), new MixResultConsumer(activity, 1));
        }
    }
}
