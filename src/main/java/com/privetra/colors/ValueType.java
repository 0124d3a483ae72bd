/*
 * Source-retained int constants that tag colour value formats; all are negative, with Unknown at
 * -2000 and the formats between -2100 and -2140.
 */
package com.privetra.colors;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(value = RetentionPolicy.SOURCE)
public @interface ValueType {
    int Unknown = -2000;
    int HEX = -2100;
    int RGB = -2110;
    int HSB = -2130;
    int CMYK = -2120;
    int LAB = -2140;
}
