/*
 * Integer event ids for the palette screen's analytics. ColorPaletteActivity.trackEvent takes one
 * through a parameter annotated with this type and also passes this class to
 * EventBuilder.buildEvent. The fields are implicitly public static final constants.
 */
package com.privetra.colors.image;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
/*package */@interface TrackEvent {
    int Gradient = 136;
    int GradientOk = 137;
    int GradientCancel = 138;
    int CopyAll = 130;
    int Collection = 140;
    int CollectionOk = 151;
    int CollectionCancel = 152;

    int ContainsName = 153;
    int Export = 135;
    int GradientSave = 340;
    int ExportOk = 340;
    int GradientWallpaper = 341;
    int ExportCancel = 341;
    int MulSeek = 342;
    int GradientRotate = 343;
    int GradientClick = 344;
    int Mix = 345;

    int CopyHistory = 210;
    int CopyPalette = 200;

    int Drag = 310;
}
