/*
 * Source-retained int constants naming analytics events, grouped in the 100s, 200s and 400s.
 * CollectionCardAdapter.trackPage passes TrackEvent.class along with such a value, for example
 * 110.
 */
package com.privetra.colors.mine;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.SOURCE)
@Keep
@interface TrackEvent {
    int Pulse = 100 + 10;
    int Expand = 100 + 20;
    int FromType = 100 + 140;
    int Switch = 100;

    int Copy = 200 + 10;
    int Delete = 200;
    int DeleteOk = 200 + 1;
    int DeleteCancel = 200 + 2;

    // 220 save as color
    int ColorSave = 200 + 20;
    int PoemSave = 200 + 30;

    //Filter
    int FilterAll = 400;
    int FilterLike = 400 + 10;
    int FilterExport = 400 + 20;
    int FilterCopy = 400 + 30;
}
