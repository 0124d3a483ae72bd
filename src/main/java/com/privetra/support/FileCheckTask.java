/*
 * One step of a walk through candidate files. Given the file for the current index, it either
 * reports success or asks OverlayHelper to try the next index with the same activity, list, name
 * and callback.
 */
package com.privetra.support;

import android.app.Activity;

import java.io.File;
import java.util.List;

public final class FileCheckTask {
    public final int index;
    public final List list;
    public final String name;
    public final OverlayHelper loader;
    public final BooleanCallback callback;
    public final Activity activity;

    public FileCheckTask(OverlayHelper overlayHelper, BooleanCallback booleanCallback, Activity activity, List list, String str, int i) {
        this.loader = overlayHelper;
        this.callback = booleanCallback;
        this.activity = activity;
        this.list = list;
        this.name = str;
        this.index = i;
    }

    public final void checkFileAndRetry(File file) {
        OverlayHelper overlayHelper = this.loader;
        BooleanCallback booleanCallback = this.callback;
        Activity activity = this.activity;
        List list = this.list;
        String str = this.name;
        // A null file and a missing file are handled the same way; for example, at index 2 both
        // lead to tryLoad with index 3. No bounds check happens here.
        if (file != null) {
            overlayHelper.getClass();
            if (file.exists()) {
                booleanCallback.onResult(true);
                return;
            }
        }
        overlayHelper.tryLoad(activity, list, str, this.index + 1, booleanCallback);
    }
}
