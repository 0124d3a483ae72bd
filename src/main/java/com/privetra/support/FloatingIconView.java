/*
 * Draws a marker bitmap at each of a set of points and reports taps on any drawn copy to a click
 * listener. While the shared orientation tracker exists, each copy is rotated by the current
 * rotation. On attach the view registers with the tracker and decodes the bitmap. Detach
 * unregisters the tracker's sensor listener, clears the tracker singleton, removes the view from
 * the activity's content frame and recycles the bitmap. Every tracker lookup also copies this
 * view's scale into the tracker's smoothing field.
 */
package com.privetra.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * View used to draw the floating marker.
 */
public final class FloatingIconView extends View implements RotationTarget {

  public Bitmap bitmap;
  /**
   * Anchor points in view coordinates; each point gets one copy of the bitmap, centred
   * horizontally on it with its top edge at the point.
   */
  public Point[] points;
  public Paint paint;

  public MarkerInterface2 clickListener;
  /**
   * Degrees applied around each point, only while a tracker instance exists.
   */
  public float rotation;
  /**
   * Copied into OrientationTracker.smoothing on every tracker lookup.
   */
  public float scale;

  public FloatingIconView(Context context) {
    super(context, null, 0);

    if (!isInEditMode()) {
      paint = new Paint(Paint.FILTER_BITMAP_FLAG);
      paint.setAntiAlias(true);
      paint.setFilterBitmap(true);
      paint.setDither(true);
    }
  }

  /**
   * The bitmap is recycled last, so a later attach decodes a fresh one because onAttachedToWindow
   * checks isRecycled.
   */
  public void detach(Activity activity) {
    if (getAccelerateHelper() != null) {
      getAccelerateHelper().listeners.remove(this);
      // Stop the sensor and the pending updates, then release the shared tracker
      OrientationTracker helper = getAccelerateHelper();
      SensorListener sensorListener = helper.sensorListener;
      if (sensorListener.enabled) {
        SensorManager sensorManager = sensorListener.sensorManager;
        if (sensorManager != null) {
          try {
            sensorManager.unregisterListener(sensorListener);
          } catch (Exception e) {
          }
        }
      }
      helper.handler.removeCallbacks(helper);
      OrientationTracker releasedHelper = getAccelerateHelper();
      releasedHelper.handler = null;
      // Clears the shared static instance, so the release affects every view that reads
      // OrientationTracker.instance.
      OrientationTracker.instance = null;
      releasedHelper.listeners.clear();
      SensorListener releasedListener = releasedHelper.sensorListener;
      if (releasedListener.enabled) {
        SensorManager sensorManager = releasedListener.sensorManager;
        if (sensorManager != null) {
          try {
            sensorManager.unregisterListener(releasedListener);
          } catch (Exception e) {
          }
        }
      }
    }
    ViewGroup contentView = activity.findViewById(android.R.id.content);
    contentView.removeView(this);
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
    }
  }

  @Override public void draw(Canvas canvas) {
    super.draw(canvas);
    // Nothing is drawn for a null or empty point array.
    if (points == null || points.length < 1) {
      return;
    }

    for (int i = 0; i < points.length; i++) {
      Point point = points[i];
      float x = point.x;
      float y = point.y;

      canvas.save();
      canvas.translate(x, y);
      if (getAccelerateHelper() != null) {
        canvas.rotate(rotation);
      }
      // The bitmap is shifted left by half its width using integer halving, so a width of 32 gives
      // -16 and the bitmap is centred on the point.
      canvas.drawBitmap(bitmap, -(bitmap.getWidth() >> 1), 0, paint);
      canvas.restore();
    }
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (getAccelerateHelper() != null) {
      getAccelerateHelper().listeners.add(this);
      if (bitmap == null || bitmap.isRecycled()) {
        // Decoded only when a tracker exists; a later attach reuses it unless it was recycled.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.landmark32);
      }
      bitmap.isRecycled();
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // Only ACTION_DOWN is tested. A hit is anywhere inside the bitmap as drawn, centred
    // horizontally on a point with its top edge at the point.
    if (event.getAction() == MotionEvent.ACTION_DOWN && points != null) {
      float x = event.getX();
      float y = event.getY();
      boolean touched = false;
      for (Point point : points) {
        // With a 32-pixel-wide bitmap and a point at x=100, the horizontal hit range is 84 to 116
        // inclusive.
        if (x >= point.x - (bitmap.getWidth() >> 1)
            && x <= point.x - (bitmap.getWidth() >> 1) + bitmap.getWidth()
            && y >= point.y
            && y <= point.y + bitmap.getHeight()) {
          touched = true;
          break;
        }
      }
      if (touched && clickListener != null) {
        clickListener.onSettingItemClicked();
        return true;
      }
    }
    return super.onTouchEvent(event);
  }

  /**
   * Calls getInstance, sets smoothing to this view's scale, then returns the static instance; the
   * result may be null, and each caller here checks for that.
   */
  private OrientationTracker getAccelerateHelper() {
    getContext().getApplicationContext();
    OrientationTracker.getInstance();
    OrientationTracker.smoothing = scale;
    return OrientationTracker.instance;
  }

  public void setClickListener(MarkerInterface2 clickListener) {
    this.clickListener = clickListener;
  }
}
