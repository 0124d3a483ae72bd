package com.privetra.support;

/**
 * Model slot of a ColorWheelState; the loading view keeps all of its wheel state in
 * ColorWheelState itself, so nothing is stored here.
 */
public final class WheelModel {
}
