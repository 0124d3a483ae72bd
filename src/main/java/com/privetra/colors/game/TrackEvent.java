/*
 * Source-retained analytics codes that trackPage passes to EventBuilder.build; Toggle equals the
 * 1200 that onBegin passes as a literal.
 */
package com.privetra.colors.game;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*package*/
@Retention(RetentionPolicy.SOURCE)
@Keep
@interface TrackEvent {
    int Hit = 1100;
    int Miss = 1101;
    int Error = 1102;
    int Level = 1300;
    int Score = 1400;
    int Close = 1500;
    int Rank = 1600;
    int Toggle = 1200;
    int Top = 1700;
    int TargetLost = 1800;
}
