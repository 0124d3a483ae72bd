package com.privetra.colorpicker.flag;

/**
 * How a colour picker's flag behaves. FADE shows it while the finger is down and fades it out when
 * the finger lifts; with no mode set the flag stays where it was last shown.
 */
public enum FlagMode {
    FADE
}
