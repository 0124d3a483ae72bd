package com.privetra.activity;

import android.os.Bundle;

/**
 * Screens that slide up from the bottom when they open and back down when they close.
 */
public abstract class UpDownActivity extends AnimateActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Must run before super.onCreate, because AnimateActivity reads "animate_type" there; type 1
    // is the bottom slide.
    getIntent().putExtra("animate_type", 1);
    super.onCreate(savedInstanceState);
  }
}
