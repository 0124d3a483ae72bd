/*
 * Plays window transitions chosen by the intent extra "animate_type". onCreate sets the enter pair
 * after the base setup, and finish() or a back press sets the exit pair. Type 1 slides along the
 * bottom, 2 (the default when the extra is absent) slides from the right, and 3 zooms; other
 * values keep the system animation.
 */
package com.privetra.activity;

import com.privetra.colors.R;

import android.os.Bundle;

public abstract class AnimateActivity extends MonitoredActivity {
  public int animateType;

  @Override
  public final void handleBackPress(boolean avoidingCall) {
    // Base handling runs first, then the exit pair is set for the activity being left.
    super.handleBackPress(avoidingCall);
    applyTransition();
  }

  public final void applyTransition() {
    if (animateType == 1) {
      overridePendingTransition(R.anim.anim_none, R.anim.push_bottom_out);
    } else if (animateType == 2) {
      overridePendingTransition(R.anim.anim_none, R.anim.push_right_out);
    } else if (animateType == 3) {
      overridePendingTransition(R.anim.zoom_out_enter, R.anim.zoom_out_exit);
    }
  }

  @Override
  public void finish() {
    super.finish();
    applyTransition();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    animateType = getIntent().getIntExtra("animate_type", 2);
    if (animateType == 1) {
      overridePendingTransition(R.anim.push_bottom_in, R.anim.anim_none);
    } else if (animateType == 2) {
      overridePendingTransition(R.anim.push_right_in, R.anim.anim_none);
    } else if (animateType == 3) {
      overridePendingTransition(R.anim.zoom_in_enter, R.anim.zoom_in_exit);
    }
  }

  @Override
  public void onBackPressed() {
    handleBackPress(false);
  }
}
