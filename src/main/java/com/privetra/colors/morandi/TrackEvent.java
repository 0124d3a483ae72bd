/*
 * Holds the int codes passed to MorandiActivity.trackEvent and MorandiAdapter.trackPage. It has
 * SOURCE retention, and EventBuilder receives its class.
 */
package com.privetra.colors.morandi;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
@interface TrackEvent {
    int TopDot = 210;
    int BottomDot = 220;
    int Click = 90;
    int LongClick = 100;
    int PClick = 700;
    int PLongClick = 710;
    int Pulse = 600;
    int Export = 750;
    int ExportOk = 751;
    int ExportCancel = 752;
    int MulSeek = 842;
    int GradientRotate = 843;
    int GradientClick = 844;
    int GradientSave = 840;
    int GradientWallpaper = 841;

}
