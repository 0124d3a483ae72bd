/*
 * Forces the zoom transition (type 3) by overwriting the intent extra before the base onCreate
 * reads it.
 */
package com.privetra.activity;

import android.os.Bundle;

public abstract class LeftRightActivity extends OptionActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    getIntent().putExtra("animate_type", 3);
    super.onCreate(savedInstanceState);
  }
}
