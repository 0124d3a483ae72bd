/*
 * Uses two matrices. baseMatrix holds the 1x placement that fitImage computes from fitType;
 * imageMatrix starts as a copy, collects every zoom and move, and is then handed to the ImageView.
 * Touches feed a scale detector and a gesture detector, and their listeners call zoomBy, moveBy
 * and fitImage. Each zoom or move ends in keepInside, which shifts imageMatrix so the image covers
 * the padded area or stays centred in it. Flings run on an OverScroller, whose per-frame deltas
 * FlingRunnable passes to moveBy. A new drawable, size or scale type resets the view to 1x.
 */
package com.privetra.w.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.OverScroller;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that pinches to zoom (1x to 4x), drags and flings the zoomed image, and toggles 2x
 * zoom on a double tap. At 1x the image sits as its scale type says (FIT_CENTER unless set); the
 * image never leaves a gap at an edge it covers, and a smaller side stays centred. A single tap
 * is a click.
 */
public class TouchImageView extends AppCompatImageView {
    public static final float MIN_ZOOM = 1f;
    public static final float MAX_ZOOM = 4f;
    public static final float DOUBLE_TAP_ZOOM = 2f;

    /**
     * How the image fits at 1x; the view itself always draws through its image matrix.
     */
    public ScaleType fitType;
    /**
     * The 1x placement. While zoom is at MIN_ZOOM, keepInside returns any side that fits to this
     * placement.
     */
    public Matrix baseMatrix;
    public Matrix imageMatrix;
    /**
     * Zoom relative to baseMatrix, tracked apart from the matrix and clamped by zoomBy.
     */
    public float zoom = MIN_ZOOM;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public OverScroller scroller;
    /**
     * The latest fling. An older FlingRunnable sees that it has been replaced and stops.
     */
    public FlingRunnable fling;
    /**
     * False while the ImageView constructor runs, before the fields above exist.
     */
    public boolean ready;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fields without initializers keep what the ImageView constructor wrote. A scale type set
        // by a style through the overridden setScaleType therefore survives here.
        if (fitType == null) {
            fitType = ScaleType.FIT_CENTER;
        }
        baseMatrix = new Matrix();
        imageMatrix = new Matrix();
        scroller = new OverScroller(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        // The matrix scale type makes the view draw through setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        ready = true;
        fitImage();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX is never stored as the fit type; passing it keeps the previous fitType.
        if (scaleType != ScaleType.MATRIX) {
            fitType = scaleType;
        }
        super.setScaleType(ScaleType.MATRIX);
        fitImage();
    }

    @Override
    public ScaleType getScaleType() {
        // Reports the fit type rather than MATRIX.
        return fitType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Back to 1x with the image placed by fitType.
     */
    public void fitImage() {
        if (!ready) {
            return;
        }
        Drawable drawable = getDrawable();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no image or no size yet, there is nothing to fit, and the matrices and zoom stay as
        // they were.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        float scaleX = viewWidth / width;
        float scaleY = viewHeight / height;
        // Example: a 300x600 area and a 100x100 image give scaleX 3 and scaleY 6. CENTER_CROP uses
        // 6, CENTER_INSIDE uses min(1, 3) = 1, FIT_XY keeps 3 and 6, and the other fit types use
        // 3.
        switch (fitType) {
            case CENTER:
                scaleX = scaleY = 1f;
                break;
            case CENTER_CROP:
                scaleX = scaleY = Math.max(scaleX, scaleY);
                break;
            case CENTER_INSIDE:
                scaleX = scaleY = Math.min(1f, Math.min(scaleX, scaleY));
                break;
            case FIT_XY:
                break;
            default:
                scaleX = scaleY = Math.min(scaleX, scaleY);
                break;
        }
        // Continuing with scale 3: left (300 - 300)/2 = 0 and top (600 - 300)/2 = 150. FIT_START
        // puts top at 0 and FIT_END puts it at 300.
        float left = (viewWidth - width * scaleX) / 2f;
        float top = (viewHeight - height * scaleY) / 2f;
        if (fitType == ScaleType.FIT_START) {
            left = 0;
            top = 0;
        } else if (fitType == ScaleType.FIT_END) {
            left = viewWidth - width * scaleX;
            top = viewHeight - height * scaleY;
        }
        baseMatrix.setScale(scaleX, scaleY);
        baseMatrix.postTranslate(getPaddingLeft() + left, getPaddingTop() + top);
        // Once forced to finish, the scroller makes a running FlingRunnable stop, so the fling
        // cannot move the reset image.
        scroller.forceFinished(true);
        zoom = MIN_ZOOM;
        imageMatrix.set(baseMatrix);
        setImageMatrix(imageMatrix);
    }

    /**
     * Zooms by factor around (focusX, focusY), kept within MIN_ZOOM and MAX_ZOOM.
     */
    public void zoomBy(float factor, float focusX, float focusY) {
        // Example: at zoom 3.5 a factor of 1.5 asks for 5.25, which clamps to 4. The matrix is
        // then scaled by 4/3.5 ≈ 1.14, so zoom and matrix stay in step.
        float target = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * factor));
        float applied = target / zoom;
        zoom = target;
        // Scaling around the focus keeps the point under the fingers in place before keepInside
        // adjusts the edges.
        imageMatrix.postScale(applied, applied, focusX, focusY);
        keepInside();
        setImageMatrix(imageMatrix);
    }

    public void moveBy(float dx, float dy) {
        imageMatrix.postTranslate(dx, dy);
        keepInside();
        setImageMatrix(imageMatrix);
    }

    /**
     * Shown bounds of the image in view coordinates, or null without an image.
     */
    public RectF imageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // The intrinsic size, mapped through the current transform.
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(bounds);
        return bounds;
    }

    /**
     * Centres a side smaller than the view (at 1x it sits where fitType put it), and closes any
     * gap at an edge of a larger side.
     */
    private void keepInside() {
        RectF bounds = imageBounds();
        if (bounds == null) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float dx = correction(bounds.left, bounds.right, left, right);
        float dy = correction(bounds.top, bounds.bottom, top, bottom);
        // A side that fits at 1x goes back to its base position instead of the centre. This way
        // FIT_START and FIT_END images do not drift to the middle after a pinch ends at 1x.
        if (zoom <= MIN_ZOOM) {
            RectF base = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            baseMatrix.mapRect(base);
            if (bounds.width() <= right - left) {
                dx = base.left - bounds.left;
            }
            if (bounds.height() <= bottom - top) {
                dy = base.top - bounds.top;
            }
        }
        imageMatrix.postTranslate(dx, dy);
    }

    /**
     * Example: an image 200 wide in a 300 wide area starting at 40 gives 0 + 50 - 40 = 10, which
     * centres it. An image 500 wide that starts at 20 gives -20, which closes the left gap.
     */
    private static float correction(float start, float end, float viewStart, float viewEnd) {
        float size = end - start;
        float viewSize = viewEnd - viewStart;
        if (size <= viewSize) {
            return viewStart + (viewSize - size) / 2f - start;
        }
        if (start > viewStart) {
            return viewStart - start;
        }
        if (end < viewEnd) {
            return viewEnd - end;
        }
        return 0f;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an image, touches get the plain view handling.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any running fling.
            scroller.forceFinished(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // A zoomed image keeps the drag for itself, so a pager or list does not take it.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(zoom > MIN_ZOOM);
        }
        // Every event is consumed, so both detectors see the whole gesture.
        return true;
    }

    static final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        final TouchImageView view;

        ScaleListener(TouchImageView view) {
            this.view = view;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            view.zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }

    static final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        final TouchImageView view;

        GestureListener(TouchImageView view) {
            this.view = view;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // This is confirmed only after the double-tap timeout passes, so a double tap does not
            // also click.
            return view.performClick();
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap toggles the view: back to 1x when zoomed, otherwise 2x at the tap
            // point.
            if (view.zoom > MIN_ZOOM) {
                view.fitImage();
            } else {
                view.zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // During a pinch, moving the midpoint would also pan the image, so scrolls are
            // ignored.
            if (view.scaleDetector.isInProgress()) {
                return false;
            }
            // The detector's distance is the old position minus the new one, hence the negation.
            view.moveBy(-distanceX, -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // At 1x keepInside pins the image, so a fling is not started.
            if (view.zoom <= MIN_ZOOM) {
                return false;
            }
            view.fling = new FlingRunnable(view);
            // The scroller starts at 0,0, matching the runnable's initial lastX and lastY. Its
            // bounds allow four view sizes of travel each way.
            view.scroller.fling(0, 0, (int) velocityX, (int) velocityY,
                    -view.getWidth() * 4, view.getWidth() * 4, -view.getHeight() * 4, view.getHeight() * 4);
            view.postOnAnimation(view.fling);
            return true;
        }
    }

    /**
     * Moves the image along the scroller one frame at a time; keepInside stops it at the edges.
     */
    static final class FlingRunnable implements Runnable {
        final TouchImageView view;
        int lastX;
        int lastY;

        FlingRunnable(TouchImageView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Stops once this fling has been replaced or the scroller has finished.
            if (view.fling != this || !view.scroller.computeScrollOffset()) {
                return;
            }
            int x = view.scroller.getCurrX();
            int y = view.scroller.getCurrY();
            // Only the movement since the previous frame is applied.
            view.moveBy(x - lastX, y - lastY);
            lastX = x;
            lastY = y;
            view.postOnAnimation(this);
        }
    }
}
