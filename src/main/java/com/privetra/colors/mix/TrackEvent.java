/*
 * Source-only int constants for MixActivity click actions passed to trackClick; all seven values
 * differ.
 */
package com.privetra.colors.mix;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
@interface TrackEvent {
    int Seek = 110;
    int Copy = 150;
    int Close = 160;
    int Like = 170;
    int Save = 171;
    int Switch = 172;
    int Change = 173;
}
