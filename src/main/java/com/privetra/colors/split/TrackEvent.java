/*
 * Integer tracking ids for the colour-split screen's input, clear and history actions, held in a
 * source-retained annotation.
 */
package com.privetra.colors.split;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
@interface TrackEvent {
    int KeyClear = 100;
    int Image = 150;
    int ImageDrag = 160;
    int Palette = 180;
    int PaletteDrag = 190;

    int HistoryItem = 200;
}
