/*
 * Captures a view to a bitmap and passes it to ColorsAppUtil.saveBitmap with the content_bg group
 * under the root view and a runnable built to dismiss the dialog. The image view is tagged first,
 * so the tag is in place during capture and save.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.w.other.TouchImageView;

public final class ShareImageTask implements Runnable {
    public final Activity activity;
    public final AlertDialog dialog;
    public final TouchImageView imageView;
    public final View rootView;
    public final View sourceView;

    public ShareImageTask(
        TouchImageView imageView,
        View sourceView,
        Activity activity,
        View rootView,
        AlertDialog dialog) {
            this.imageView = imageView;
            this.sourceView = sourceView;
            this.activity = activity;
            this.rootView = rootView;
            this.dialog = dialog;
    }

    @Override
    public final void run() {
            imageView.setTag("ignore image drawable");
            Bitmap bitmap = Toaster.captureView(sourceView);
            // DismissDialogRunnable gets the dialog and argument 2; when it runs is up to
            // saveBitmap.
            ColorsAppUtil.saveBitmap(activity, bitmap,
                (ViewGroup) rootView.findViewById(R.id.content_bg),
                new DismissDialogRunnable(dialog, 2));
    }
}
