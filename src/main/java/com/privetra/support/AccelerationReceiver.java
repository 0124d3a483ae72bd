package com.privetra.support;

/**
 * Takes each accelerometer reading as x, y and z.
 */
public interface AccelerationReceiver {
    void setAcceleration(float[] values);
}
