package com.privetra.activity;

import android.os.Bundle;

/**
 * OptionActivity that slides up from the bottom when it opens and back down when it closes.
 */
public abstract class UpDownOptionActivity extends OptionActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Must run before super.onCreate, because AnimateActivity reads "animate_type" there; type 1
    // is the bottom slide.
    getIntent().putExtra("animate_type", 1);
    super.onCreate(savedInstanceState);
  }
}
