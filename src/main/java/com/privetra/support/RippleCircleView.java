/*
 * Starts invisible and draws one circle at (r, r) with radius r minus ripple.I_2, where r is half
 * the view's smaller side.
 */
package com.privetra.support;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.skyfishjy.library.RippleBackground;

public final class RippleCircleView extends View {
  public final RippleBackground ripple;

  public RippleCircleView(RippleBackground rippleBackground, Context context) {
    super(context);
    this.ripple = rippleBackground;
    setVisibility(View.INVISIBLE);
  }

  @Override public void onDraw(Canvas canvas) {
    int radius = Math.min(getWidth(), getHeight());
    // For example, a 200 by 120 view gives r = 60, so the circle is centred at (60, 60).
    radius /= 2;
    canvas.drawCircle(radius, radius, radius - ripple.I_2, ripple.I_3);
  }
}
