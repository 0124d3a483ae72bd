/*
 * Runnable that sizes the palette activity's color picker to fit the vertical gap between the
 * tools view and the title controls, keeping a given width-to-height ratio. It then may show a
 * sequence of feature tips. The gap comes from on-screen positions, so the views must already be
 * laid out when it runs.
 */
package com.privetra.support;

import android.view.View;
import android.view.ViewGroup;

import com.privetra.colors.image.ColorPaletteActivity;
import com.privetra.colors.more.rec.custom.CustomPaletteActivity;
import com.privetra.common.base.PCount;

import java.util.ArrayList;

public final class PaletteLayoutUpdater implements Runnable {
  public final ColorPaletteActivity activity;
  public final float ratio;

  public void run() {
    ColorPaletteActivity activity = this.activity;
    View titleControls = activity.findViewById(R.id.title_controls);
    View recControls = activity.findViewById(R.id.ColorPalette_tools);
    int[] titlePos = new int[2];
    int[] recPos = new int[2];
    titleControls.getLocationOnScreen(titlePos);
    recControls.getLocationOnScreen(recPos);
    // The gap runs from the bottom of the tools view to the top of the title controls; title at y
    // 1500 and tools at y 300 with height 200 give 1000.
    int gap = titlePos[1] - recPos[1] - recControls.getHeight();
    float margins = DisplayUtils.getDimensionPixelSize(R.dimen.palette_margin) * 2.0F;
    int buttonHeight = DisplayUtils.getDimensionPixelSize(R.dimen.palette_button_height);
    // Both margins and room for two buttons come off the gap; gap 1000, margin 16 and button
    // height 100 give 1000 - 32 - 200 = 768. Below 1 pixel the picker keeps its size.
    int avialHeight = (int)(gap - margins) - buttonHeight * 2;
    if(avialHeight >= 1) {
      float availWidth = DisplayUtils.screenWidth - margins;
      float height = (float) avialHeight;
      int width;
      // Fit the picker into the free area while keeping its aspect ratio
      if(availWidth / height > this.ratio) {
        width = (int) (height * this.ratio);
      } else {
        width = (int) availWidth;
        avialHeight = (int) (availWidth / this.ratio);
      }

      ViewGroup.LayoutParams params = activity.colorPicker.getLayoutParams();
      params.width = width;
      params.height = avialHeight;
      activity.colorPicker.requestLayout();
    }

    // Tips appear only without the mix_only extra, outside CustomPaletteActivity and while the
    // hint counter is within its limit; only the last tip passes true.
    if(!activity.getIntent().getBooleanExtra("mix_only", false) && !(activity instanceof CustomPaletteActivity) && ActionCounter.isWithinLimit(PCount.Key.ColorPaletteFeatureHint)) {
      ArrayList tips = new ArrayList();
      tips.add(new ViewTip(R.id.btn_copy_area, R.string.tip_palette_copy, false));
      tips.add(new ViewTip(R.id.ColorPalette_tipCollect, R.string.tip_palette_collect, false));
      tips.add(new ViewTip(R.id.ColorPalette_tipGradient, R.string.tip_palette_gradient, false));
      tips.add(new ViewTip(R.id.ColorPalette_tipMix, R.string.tip_palette_mix, false));
      tips.add(new ViewTip(R.id.ColorPalette_tools, R.string.tip_palette_tools, false));
      tips.add(new ViewTip(R.id.title_controls, R.string.tip_palette_done, true));
      SystemProps.showViewTips(activity, tips);
    }
  }

  public PaletteLayoutUpdater(ColorPaletteActivity o, float f) {
    this.activity = o;
    this.ratio = f;
  }
}
