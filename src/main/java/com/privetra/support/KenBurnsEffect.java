/*
 * Picks a random crop rectangle for a view. The drawable's aspect ratio is fitted to the view,
 * then shrunk by a random factor and placed at a random offset. The constructor sets a 30-second
 * duration, an accelerate-decelerate interpolator and a clock-seeded generator, so the crops
 * differ between runs.
 */
package com.privetra.support;

import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.Random;

public final class KenBurnsEffect implements MotionEffect {
   public KenBurnsParams listener;
   public Interpolator interpolator;
   public final Random random;
   public RectF rect;
   public long durationMs;

   public KenBurnsEffect() {
      AccelerateDecelerateInterpolator defaultInterpolator = new AccelerateDecelerateInterpolator();
      this.random = new Random(System.currentTimeMillis());
      this.durationMs = 30_000L;
      this.interpolator = defaultInterpolator;
   }

   public final RectF computeCropRect(RectF viewRect, RectF drawableRect) {
      RectF fitted;
      // The wider aspect ratio decides the fit: a 1000x500 view and a 400x400 drawable give 2.0 >
      // 1.0, so the heights are matched with scale 1.25, giving a fitted size of 500x500.
      if (viewRect.width() / viewRect.height() > drawableRect.width() / drawableRect.height()) {
         float scale = viewRect.height() / drawableRect.height();
         float fittedWidth = drawableRect.width() * scale;
         float fittedHeight = viewRect.height();
         fitted = new RectF(0.0F, 0.0F, fittedWidth, fittedHeight);
      } else {
         float fittedWidth = viewRect.width();
         float scale = viewRect.width() / drawableRect.width();
         float fittedHeight = drawableRect.height() * scale;
         fitted = new RectF(0.0F, 0.0F, fittedWidth, fittedHeight);
      }

      Random generator = this.random;
      // Crop covers between 75% and 100% of the fitted size
      float factor = ErrorLogger.roundTo(generator.nextFloat(), 2) * 0.25F + 0.75F;
      float width = fitted.width() * factor;
      float height = fitted.height() * factor;
      int maxLeft = (int)(viewRect.width() - width);
      int maxTop = (int)(viewRect.height() - height);
      // nextInt needs a positive bound and excludes it, so an axis with no slack stays at 0. With
      // factor 0.8 in the example above, the 400x400 crop gets left in 0..599 and top in 0..99.
      int left = maxLeft > 0 ? generator.nextInt(maxLeft) : 0;
      int top = maxTop > 0 ? generator.nextInt(maxTop) : 0;
      float leftEdge = (float)left;
      float topEdge = (float)top;
      return new RectF(leftEdge, topEdge, width + leftEdge, height + topEdge);
   }
}
