/*
 * An empty annotation type, kept source-only and protected from code shrinking.
 */
package com.privetra.colors.export;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
@interface TrackEvent {
}
