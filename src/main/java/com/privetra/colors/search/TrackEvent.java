/*
 * Integer event ids that SearchActivity passes to trackPage for tab picks, input-mode changes,
 * clears and history actions, grouped in an annotation retained only in source.
 */
package com.privetra.colors.search;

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

    int TagChina = 210;
    int TagNippon = 230;
    int TagJapan = 220;
    int TagMul = 240;
    int TagGra = 250;

    int HistoryUse = 1100;
    int HistoryClear = 1110;
}
