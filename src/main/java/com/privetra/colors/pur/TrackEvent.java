/*
 * Integer codes passed to PurColorTracking.trackPage; SOURCE retention keeps the annotation out of
 * compiled classes, while the constants stay usable as plain ints.
 */
package com.privetra.colors.pur;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
@interface TrackEvent {
    int Export = 100;
    int Text = 1100;
    int TextOk = 1110;
    int Save = 1200;
    int Wallpaper = 1300;
    // Copy
    int CopyCMYK = 200;
    int CopyRGB = 210;
    int CopyLine = 230;
    int CopyHex = 220;
    int CopyLAB = 221;
    int CopyHSB = 222;

    int Like = 300;
    int CardClick = 350;
    int Group = 400;
    int Item = 500;
    int Game = 3000;
    int ItemClick = 2400;
    int ColorBgSwitch = 2420;
    int ToggleTexture = 2421;

    int ToggleBgm = 2510;
    /**
     * Close events split on whether music was playing when finish ran.
     */
    int CloseWithBgm = 2511;
    int CloseWithoutBgm = 2512;
}
