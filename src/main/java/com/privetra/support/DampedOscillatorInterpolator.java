/*
 * Maps animation progress to a curve that overshoots and oscillates before it settles at 1, using
 * the damping of 0.2 and frequency of 20 set in the constructor.
 */
package com.privetra.support;

import android.view.animation.Interpolator;

public final class DampedOscillatorInterpolator implements Interpolator {
  public double damping;
  public double frequency;

  public DampedOscillatorInterpolator() {
    this.damping = 1.0;
    this.frequency = 10.0;
    this.damping = 0.2;
    this.frequency = 20.0;

  }

  // 1 - e^(-t / damping) * cos(frequency * t)
  @Override
  public final float getInterpolation(float factor) {
    // At 0 this gives 1 - 1·1 = 0; at 1 the envelope e^(-1/0.2) ≈ 0.0067 keeps the result within
    // about 0.007 of 1.
    return (float)((Math.cos(this.frequency * factor) * -1.0D * Math.pow(2.718281828459045D, -(double)factor / this.damping) + 1.0D));
  }
}
