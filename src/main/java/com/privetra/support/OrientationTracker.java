/*
 * Singleton that turns accelerometer readings into a smoothed rotation angle and pushes it to
 * registered views. setAcceleration stores the latest sample. run reposts itself on the main
 * looper every 50 ms, low-pass filters the sample and steers azimuth toward the tilt direction
 * with a damped update. When the turn is faster than half a degree per step, it writes a degree
 * value into each listener's rotation field and invalidates that view. Each listener entry is cast
 * to FloatingIconView, so any other RotationTarget in the list throws ClassCastException.
 */
package com.privetra.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class OrientationTracker implements Runnable, AccelerationReceiver {
    public static volatile OrientationTracker instance = null;
    public final ArrayList<RotationTarget> listeners = new ArrayList<>();
    public final SensorListener sensorListener = new SensorListener(this);
    public float accelX;
    public float accelY;
    public float accelZ;
    public float azimuth;
    public float angularSpeed;
    public float filteredX;
    public float filteredY;
    public float filteredZ;
    public Handler handler = new Handler(Looper.getMainLooper());
    public static float smoothing = 0.9f;

    @Override
    public final void setAcceleration(float[] values) {
        this.accelX = values[0];
        this.accelY = values[1];
        this.accelZ = values[2];
    }

    @Override
    public final void run() {
        float rotationTarget;
        double rotationTargetDouble;
        // Exponential low-pass filter that weights the new sample by 60% and the previous value by
        // 40%; a jump from 0 to 10 reads 6, then 8.4, then 9.36.
        this.filteredX = (0.6f * this.accelX) + (0.39999998f * this.filteredX);
        this.filteredY = (0.6f * this.accelY) + (0.39999998f * this.filteredY);
        this.filteredZ = (0.6f * this.accelZ) + (0.39999998f * this.filteredZ);
        // When gravity lies mostly along Z, meaning |Z| is more than 3.5 times both |X| and |Y|,
        // the tilt angle is not used and the target becomes azimuth plus pi.
        if (Math.abs(this.filteredZ) > Math.abs(this.filteredX) * 3.5f && Math.abs(this.filteredZ) > Math.abs(this.filteredY) * 3.5f) {
            rotationTarget = this.azimuth + 3.1415927f;
        } else {
            rotationTarget = this.azimuth - ((float) Math.atan2((double) (-this.filteredX), (double) (-this.filteredY)));
        }
        // Wraps the error once into -pi..pi so the correction takes the short way round; e.g. 4.0
        // becomes about -2.28.
        if (((double) rotationTarget) > 3.141592653589793d) {
            rotationTargetDouble = ((double) rotationTarget) - 6.283185307179586d;
            rotationTarget = (float) rotationTargetDouble;
        } else if (((double) rotationTarget) < -3.141592653589793d) {
            rotationTargetDouble = ((double) rotationTarget) + 6.283185307179586d;
            rotationTarget = (float) rotationTargetDouble;
        }
        // Damped step: speed keeps 90% (smoothing) of its previous value and moves by a tenth of
        // the error; e.g. speed 0 and error 1.0 give speed -0.1, and azimuth drops by 0.1.
        this.angularSpeed = (smoothing * this.angularSpeed) - (0.1f * rotationTarget);
        this.azimuth += this.angularSpeed;
        // Views are only touched while the azimuth moves by more than 0.5 degrees (about 0.0087
        // rad) per step.
        if (((double) Math.abs(this.angularSpeed)) > Math.toRadians(0.5d)) {
            int i;
            rotationTarget = ((float) Math.toDegrees((double) this.azimuth)) + 180.0f;
            for (i = 0; i < this.listeners.size(); i++) {
                FloatingIconView view = (FloatingIconView) this.listeners.get(i);
                Context context = view.getContext();
                // Java % keeps the sign, so a negative degree value stays negative. In landscape,
                // values from 180 lose 270 and values from 0 lose 90, so 200 becomes -70 and 100
                // becomes 10.
                float rotation2 = rotationTarget % 360.0f;
                boolean portrait = context.getResources().getConfiguration().orientation == 1;
                if (!portrait) {
                    if (rotation2 >= 180.0f) {
                        rotation2 -= 270.0f;
                    } else if (rotation2 >= 0.0f) {
                        rotation2 -= 90.0f;
                    }
                }
                view.rotation = rotation2;
                view.invalidate();
            }
        }
        // Rescheduling only happens while handler is non-null, so setting it to null stops the
        // loop after the current run.
        if (this.handler != null) {
            this.handler.postDelayed(this, 50);
        }
    }

    /**
     * Double-checked locking; the volatile field makes an instance created by one thread fully
     * visible to the others.
     */
    public static OrientationTracker getInstance() {
        if (instance == null) {
            synchronized (OrientationTracker.class) {
                if (instance == null) {
                    instance = new OrientationTracker();
                }
            }
        }
        return instance;
    }
}
