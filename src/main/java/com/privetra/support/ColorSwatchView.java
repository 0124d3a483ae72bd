/*
 * A round, clickable color swatch that toggles an animated check mark and reports the new checked
 * state with its color to a CheckCallback. setColor keeps three things in step: the oval
 * background with its optional darker outline, a ripple at half the color's HSV value, and the
 * check mark tint, which is white on dark colors and black otherwise. setChecked animates only on
 * a real state change.
 */
package com.privetra.support;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class ColorSwatchView extends FrameLayout implements View.OnClickListener {
  public ImageView checkMark;
  public int color;
  public int outlineWidth = 0;
  public boolean checked = false;
  public CheckCallback callback;

  /**
   * Drawables and tint are built while color is still 0, so the swatch shows its real color only
   * after setColor; the inflated layout must contain R.id.pp, which becomes the check mark.
   */
  public ColorSwatchView(Context context) {
    super(context);

    setOnClickListener(this);
    LayoutInflater.from(getContext()).inflate(R.layout.mr, this, true);

    updateDrawables();

    checkMark = findViewById(R.id.pp);
    int resId = com.privetra.account.AppHelper.isDarkColor(color) ? Color.WHITE : Color.BLACK;
    checkMark.setColorFilter(resId);
  }

  /**
   * Static access to the private setter, letting other classes drive the check mark's alpha and
   * scale together.
   */
  public static void setCheckMarkScale(ColorSwatchView view, float scale) {
    view.setItemCheckMarkAttributes(scale);
  }

  /**
   * One value sets alpha and both scales, so 0 hides the mark entirely and 1 shows it at full
   * size.
   */
  private void setItemCheckMarkAttributes(float scale) {
    checkMark.setAlpha(scale);
    checkMark.setScaleX(scale);
    checkMark.setScaleY(scale);
  }

  public final void updateDrawables() {
    GradientDrawable mask = new GradientDrawable();
    mask.setShape(GradientDrawable.OVAL);
    mask.setColor(Color.BLACK);

    float[] hsv = new float[3];
    Color.colorToHSV(color, hsv);
    // Halving the HSV value darkens the ripple, e.g. a value of 0.8 becomes 0.4 with hue and
    // saturation unchanged.
    hsv[2] *= 0.5f; // value component
    int pressedColor = Color.HSVToColor(hsv);
    ColorStateList rippleColor = ColorStateList.valueOf(pressedColor);

    // The black oval mask only clips the ripple to the circle; its color is not drawn.
    setForeground(new RippleDrawable(rippleColor, null, mask));

    GradientDrawable background = new GradientDrawable();
    background.setShape(GradientDrawable.OVAL);
    // The outline is added only for a positive width, in AppHelper.shadeColor(0.8f, color) of the
    // fill.
    if (outlineWidth > 0) {
      background.setStroke(outlineWidth, com.privetra.account.AppHelper.shadeColor(0.8f, color));
    }
    background.setColor(color);
    setBackground(background);
  }

  @Override
  public void onClick(View view) {
    // Toggles first, so the callback receives the new state paired with the current color.
    setChecked(!checked);
    if (callback != null) {
      callback.onResult(new Pair<>(checked, color));
    }
  }

  public void setChecked(boolean checked) {
    // Off to on: resets the mark to 0, makes it visible and grows it to 1 over 250 ms, with
    // AnimatorEndListener code 0 at the end.
    if (!this.checked && checked) {
      setItemCheckMarkAttributes(0);
      checkMark.setVisibility(View.VISIBLE);
      checkMark
          .animate()
          .alpha(1)
          .scaleX(1)
          .scaleY(1)
          .setDuration(250)
          .setListener(new AnimatorEndListener(this, 0))
          .start();
    } else if (this.checked && !checked) {
      // On to off: the mark stays visible while it shrinks from 1 to 0 over 250 ms, with
      // AnimatorEndListener code 1 at the end.
      checkMark.setVisibility(View.VISIBLE);
      setItemCheckMarkAttributes(1);
      checkMark
          .animate()
          .alpha(0)
          .scaleX(0)
          .scaleY(0)
          .setDuration(250)
          .setListener(new AnimatorEndListener(this, 1))
          .start();
    } else {
      // No state change: no animation, just the final visibility at full alpha and scale.
      checkMark.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
      setItemCheckMarkAttributes(1);
    }

    // Stored last, because the branches above compare the old value with the new one.
    this.checked = checked;
  }

  public void setColor(int color) {
    this.color = color;
    int resId = com.privetra.account.AppHelper.isDarkColor(color) ? Color.WHITE : Color.BLACK;
    checkMark.setColorFilter(resId);
    updateDrawables();
  }

  public void setOutlineWidth(int outlineWidth) {
    this.outlineWidth = outlineWidth;
    updateDrawables();
  }

  public void setCallback(CheckCallback callback) {
    this.callback = callback;
  }
}
