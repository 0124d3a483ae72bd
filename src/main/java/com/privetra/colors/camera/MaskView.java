/*
 * Paints the mask colour over the whole view except a centred square window, whose edge is five
 * sixths of the shorter view side; onSizeChanged recomputes the window and onDraw clips it out
 * before filling.
 */
package com.privetra.colors.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.privetra.account.AppHelper;
import com.privetra.colors.R;

public class MaskView extends View {
    public final RectF maskRect = new RectF();
    public final int maskColor = AppHelper.getColorRes(R.color.camera_mask);

    public MaskView(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      canvas.clipRect(this.maskRect, Region.Op.DIFFERENCE);
      canvas.drawColor(this.maskColor);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Example: a 1080x1920 view gives radius 0.8333 * 1080 / 2 = 450 around centre (540, 960),
      // so the window spans 90 to 990 across and 510 to 1410 down.
      float radius = 0.833333343F * (float) Math.min(w, h) / 2.0F;
      int centerX = w / 2;
      int centerY = h / 2;
      this.maskRect.set((float) centerX - radius,
          (float) centerY - radius,
          (float) centerX + radius,
          (float) centerY + radius);
    }
  }
