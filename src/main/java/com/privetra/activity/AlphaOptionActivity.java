package com.privetra.activity;

import android.os.Bundle;

import com.privetra.colors.R;

/**
 * OptionActivity that fades in when it opens and fades out when it closes, like AlphaActivity.
 */
public abstract class AlphaOptionActivity extends OptionActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Must run before super.onCreate, because AnimateActivity reads "animate_type" there; type 0
    // leaves the transitions to this class.
    getIntent().putExtra("animate_type", 0);
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.fade_in, R.anim.anim_none);
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.anim_none, R.anim.fade_out_quick);
  }
}
