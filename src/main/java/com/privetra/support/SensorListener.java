package com.privetra.support;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.greenrobot.eventbus.NoSubscriberEvent;

/**
 * Passes accelerometer readings on: to an OrientationTracker, or to the physics holder, which
 * pushes its bodies with them. The owners register and unregister it with sensorManager while
 * enabled is true.
 */
public final class SensorListener implements SensorEventListener {
    public final OrientationTracker tracker;
    public final NoSubscriberEvent physics;
    public final SensorManager sensorManager;
    public boolean enabled = true;

    public SensorListener(OrientationTracker tracker) {
        this.tracker = tracker;
        this.physics = null;
        this.sensorManager = (SensorManager) ErrorLogger.appContext.getSystemService(Context.SENSOR_SERVICE);
    }

    public SensorListener(NoSubscriberEvent physics) {
        this.tracker = null;
        this.physics = physics;
        this.sensorManager = (SensorManager) ErrorLogger.appContext.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        if (tracker != null) {
            tracker.setAcceleration(event.values);
        } else {
            physics.applyAcceleration(event.values);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
