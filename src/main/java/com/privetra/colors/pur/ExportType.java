/*
 * Source-retained IntDef that restricts annotated ints to five export type constants, numbered 1
 * through 5 and checked at compile time only.
 */
package com.privetra.colors.pur;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({ExportType.Colorful,
        ExportType.Pur,
        ExportType.Circle,
        ExportType.Bookmark,
        ExportType.Main})
@Retention(RetentionPolicy.SOURCE)
@Keep
@interface ExportType {
    int Colorful = 1;
    int Pur = 2;
    int Circle = 3;
    int Bookmark = 4;
    int Main = 5;
}
