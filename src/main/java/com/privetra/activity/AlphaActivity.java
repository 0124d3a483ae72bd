package com.privetra.activity;

import android.os.Bundle;

import com.privetra.colors.R;

/**
 * Screens that fade in when they open and fade out when they close. AnimateActivity's own
 * transitions are switched off with type 0.
 */
public abstract class AlphaActivity extends AnimateActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Must run before super.onCreate, because AnimateActivity reads "animate_type" there.
    getIntent().putExtra("animate_type", 0);
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.fade_in, R.anim.anim_none);
  }

  @Override
  public void finish() {
    super.finish();
    // After super.finish(), because overridePendingTransition only affects the closing animation
    // when it follows finish().
    overridePendingTransition(R.anim.anim_none, R.anim.fade_out_quick);
  }
}
