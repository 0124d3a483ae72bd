/*
 * Tiles a rotated watermark of text and an optional logo across the drawable's bounds. draw
 * rotates the canvas by rotation, walks rows spaced a tenth of the bounds' diagonal apart, shifts
 * odd rows by one text width, and restores the canvas when done.
 */
package com.privetra.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public final class WatermarkDrawable extends Drawable {
  @Override
  public final void draw(Canvas canvas) {
    int screenWidth = getBounds().right;
    int screenHeight = getBounds().bottom;
    // The diagonal is used so rotated rows still reach the corners. For example, 1080x1920 bounds
    // give 2202, with rows every 220 px.
    int maxLenth = (int) Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight);
    float textWidth = paint.measureText(text);

    int saveCount = canvas.save();
    canvas.rotate(rotation); // 旋转画布

    float x;
    int y = maxLenth / 10; // 纵向起点
    int odd = 0; // 奇数偶数行
    while (y <= maxLenth) {
      // Rows start one full width to the left so the rotation leaves no gap at the left edge.
      x = -screenWidth; // 横向起点（坐标轴左移）
      if (odd % 2 == 1) { // 奇偶数行错开
        x += textWidth;
      }
      odd++;

      while (x < screenWidth) {
        if (!TextUtils.isEmpty(text)) {
          canvas.drawText(text, x, y, paint);
        }
        if (logo != null) {
          if (!logo.isRecycled()) {
            // The logo sits 1.2 logo widths left of each text position, with its bottom on the
            // text baseline.
            canvas.drawBitmap(logo, x - (int) (logo.getWidth() * 1.2), y - logo.getHeight(), paint);
          }
        }
        x += textWidth * 2;
        // With zero text width x never advances, so each row then draws once and stops.
        if (textWidth <= 0) {
          break;
        }
      }
      y += maxLenth / 10;
    }
    canvas.restoreToCount(saveCount);
  }

  @Override
  public final void setAlpha(int outline) {
  }

  @Override
  public final void setColorFilter(ColorFilter dispose) {
  }

  @Override
  public final int getOpacity() {
    // -3 equals PixelFormat.TRANSLUCENT, so the drawable is treated as partly transparent.
    return -3;
  }

  public Bitmap logo;
  public String text;
  public float rotation;

  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
