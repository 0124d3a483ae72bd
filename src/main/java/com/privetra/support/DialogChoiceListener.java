package com.privetra.support;

import android.content.DialogInterface;

import com.privetra.colors.mix.MixActivity;
import com.privetra.rxpermission.PermissionChecker;

/**
 * The two answers of the mixer's "change source" dialog: 0 picks an image (storage permission,
 * then the image chooser), 1 the camera (camera permission, then the camera palette).
 */
public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final MixActivity activity;
    public final int choice;

    public DialogChoiceListener(MixActivity activity, int choice) {
        this.activity = activity;
        this.choice = choice;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MixActivity activity = this.activity;
        if (choice == 0) {
            PermissionChecker.requestReadStorage(activity)
                    .subscribe(new MixResultConsumer(activity, 2), new MixResultConsumer(activity, 1));
        } else {
            PermissionChecker.requestPermissions(activity, R.string.perm_camera)
                    .subscribe(new MixResultConsumer(activity, 0), new MixResultConsumer(activity, 1));
        }
    }
}
