/*
 * Integer codes for the preview layouts, stored in exportType and labelled by trackExport.
 */
package com.privetra.colors.export;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
@interface ExportType {
    int DOT = 1;
    int R_DOWN = 2;
    int R_LEFT = 3;
    int R_RIGHT = 4;
    int CIRCLE = 5;
}
