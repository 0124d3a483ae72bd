/*
 * Rx consumer for ColorEntryActivity that handles the outcome of a permission request. The mode
 * fixed at construction decides how the emitted item is read: as a granted flag that opens the
 * collection screen, as a granted flag that opens the camera palette, or as an error passed to
 * PermissionChecker.
 */
package com.privetra.support;

import android.content.Intent;

import com.privetra.colors.ColorPrefs;
import com.privetra.colors.camera.CameraPaletteActivity;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.mine.CollectionActivity;
import com.privetra.rxpermission.PermissionChecker;

import io.reactivex.functions.Consumer;

public final class EntryResultConsumer implements Consumer   {
    public final int mode;
    public final ColorEntryActivity activity;

    public EntryResultConsumer(ColorEntryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // Mode 0 opens the collection, mode 1 opens the camera palette, any other mode reports a permission error.
    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        ColorEntryActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // The cast assumes the item type matches the mode, so a Throwable arriving in mode
                // 0 or 1 throws ClassCastException, and a null Boolean throws NullPointerException
                // when unboxed.
                Boolean result = (Boolean) obj;
                // getClass() fails fast with NullPointerException when the activity is null.
                activity.getClass();
                if (result) {
                    activity.startActivity(new Intent(activity, CollectionActivity.class));
                }
                return;
            }
            case 1: {
                Boolean result = (Boolean) obj;
                activity.getClass();
                if (result) {
                    Intent intent = new Intent(activity, CameraPaletteActivity.class);
                    intent.putExtra("mix_only", false);
                    activity.startActivity(intent);
                    // The hint_camera flag is set only after the camera screen has been started,
                    // and apply() writes it asynchronously.
                    ColorPrefs.getInstance(activity).prefs.edit().putBoolean("hint_camera", true).apply();
                }
                return;
            }
            default: {
                Throwable error = (Throwable) obj;
                activity.getClass();
                PermissionChecker.showPermissionError(activity, error);
                return;
            }
        }
    }

}
