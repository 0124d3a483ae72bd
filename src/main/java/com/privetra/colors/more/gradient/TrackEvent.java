/*
 * Holds the integer event codes that the gradient activity and adapter pass to reportEvent, which
 * also hands this type's class to EventBuilder.build.
 */
package com.privetra.colors.more.gradient;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
@interface TrackEvent {

    /**
     * onStop reports one of these two, chosen by showValues.
     */
    int ExitShowValue = 151;
    int ExitHideValue = 152;

    int Add = 180;

    int DeleteCancel = 512;
    int DeleteOk = 511;
    int Edit = 520;
    int Delete = 510;

    int Toggle = 200;
    int Click = 90;
    int LongClick = 100;
    int Like = 300;
    int Download = 400;
    int Pick = 500;
    int Switch = 600;
    int Wallpaper = 630;
    int Save = 620;
    int MulSeek = 642;
    int GradientRotate = 643;

}
