package com.privetra.track;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Buttons whose clicks are tracked under the constant's name.
 */
@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface ButtonType {
    int PickFab = 102;
}
