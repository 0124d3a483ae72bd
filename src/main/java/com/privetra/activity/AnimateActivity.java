package com.privetra.activity;

import android.os.Bundle;

/**
 * Plays enter and exit transitions chosen by animateType; any value other than 1, 2 or 3 keeps the
 * system default transition.
 */
public abstract class AnimateActivity extends MonitoredActivity {
  public int animateType;

  @Override
  public final void handleBackPress(boolean avoidingCall) {
    super.handleBackPress(avoidingCall);
    applyTransition();
  }

  public final void applyTransition() {
    if (animateType == 1) {
      overridePendingTransition(2130772032, 2130772045);
    } else if (animateType == 2) {
      overridePendingTransition(2130772032, 2130771982);
    } else if (animateType == 3) {
      overridePendingTransition(2130772038, 2130772042);
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Called after super.finish() because overridePendingTransition only affects the closing
    // animation when it follows finish().
    applyTransition();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With no "animate_type" extra the type is 2.
    animateType = getIntent().getIntExtra("animate_type", 2);
    if (animateType == 1) {
      overridePendingTransition(2130772044, 2130772032);
    } else if (animateType == 2) {
      overridePendingTransition(2130771985, 2130772032);
    } else if (animateType == 3) {
      overridePendingTransition(2130772039, 2130772041);
    }
  }

  @Override
  public void onBackPressed() {
    handleBackPress(false);
  }
}
