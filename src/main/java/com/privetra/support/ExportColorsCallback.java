/*
 * Receives the colors extracted from a bitmap and, if a result arrives, pushes them to the export
 * screen: it fills the color views with the converted color list, the stored bitmap and ratio,
 * then selects the dot canvas type and clicks the ratio1v1 option, in that order.
 */
package com.privetra.support;

import android.graphics.Bitmap;

import com.privetra.colors.export.ExportActivity;
import com.privetra.common.pallete.BitmapColors;

public final class ExportColorsCallback implements ColorsCallback {
    public final ExportActivity activity;

    public final Bitmap bitmap;

    public final float ratio;

    public ExportColorsCallback(final ExportActivity activity, final Bitmap bitmap, final float ratio) {
        super();
        this.activity = activity;
        this.bitmap = bitmap;
        this.ratio = ratio;
    }

    @Override
    public final void onColors(final BitmapColors bitmapColors) {
        final ExportActivity activity = this.activity;
        final Bitmap bitmap = this.bitmap;
        final float ratio = this.ratio;
        // A null result leaves the screen untouched, so neither the type nor the ratio selection
        // runs.
        if (bitmapColors != null) {
            activity.fillColorViews(CrashReporter.convertColors(bitmapColors.toColorList()), bitmap, ratio);
            activity.selectType(R.id.canvasDot, activity.findViewById(R.id.typeDot));
            activity.onRatioClicked(activity.findViewById(R.id.ratio1v1));
        }
    }
}
