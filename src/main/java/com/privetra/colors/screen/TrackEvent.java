/*
 * Integer codes for picker analytics events, kept only in source; trackEvent passes them with this
 * class to EventBuilder.
 */
package com.privetra.colors.screen;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
@interface TrackEvent {
    int Back = 100, Close = 200, History = 300, Copy = 400, CopyV = 500, Drag = 600, Collection = 640,
            CollectionCancel = 652, CollectionOk = 651, Center = 250, Mix = 620, ContainsName = 653;
}
