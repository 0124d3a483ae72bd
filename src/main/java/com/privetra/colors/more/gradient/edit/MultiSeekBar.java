/*
 * Draws a horizontal track of evenly spaced slots and lets the user drag colored round thumbs
 * along it, snapping each thumb to the nearest slot on release. setMax must come first, because
 * setThumb throws and layoutThumbs does nothing while maxValue is below 1. setThumb turns color
 * stops into thumbs that each hold a slot index. layoutThumbs, run from onSizeChanged, computes
 * the slot points and places each thumb on its slot. onTouchEvent moves the touched thumb and
 * reports its fractional position to the ColorChangeListener, and onDraw renders the track, thumbs
 * and selection ring from the same shared thumbs list and points array.
 */
package com.privetra.colors.more.gradient.edit;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privetra.support.AnimatorCallback;
import com.privetra.support.ColorChangeListener;
import com.privetra.support.ColorStop;
import com.privetra.support.CreateActivityCallbacks;
import com.privetra.support.DisplayUtils;
import com.privetra.support.ListUtils;
import com.privetra.support.MultiSeekThumb;
import com.privetra.support.SelectChangeListener;
import com.privetra.support.SortComparator;
import com.privetra.support.TaggedAnimatorListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiSeekBar extends View {
    /**
     * Serves both as the gap subtracted from the thumb radius and as the shadow blur, so the
     * shadow fits inside the view height.
     */
    public static final int shadowRadius = DisplayUtils.dpToPx(1);
    public final ArrayList<MultiSeekThumb> thumbs = new ArrayList<>();
    public final boolean showTrack;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Slot centres, one per max value, rebuilt by layoutThumbs; drawing and touch code treat the
     * first and last entries as the track ends.
     */
    public Point[] points;
    public ColorChangeListener colorListener;
    /**
     * Slot index chosen by the most recent snap on release.
     */
    public int snapIndex;
    public int maxValue;
    public boolean animating;
    public SelectChangeListener selectChangeListener;
    /**
     * Time of the last down on a thumb while selection is enabled, compared on up to tell a quick
     * tap from a long press.
     */
    public long lastTapTime;

    public MultiSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        showTrack = true;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(DisplayUtils.dpToPx(2));
        trackPaint.setColor(Color.WHITE);
        selectedRingPaint.setColor(Color.WHITE);
        selectedRingPaint.setStyle(Paint.Style.STROKE);
        selectedRingPaint.setStrokeWidth(DisplayUtils.dpToPx(1));
    }

    /**
     * Converts x to a fraction of the track between the first and last slot, clamped to [0,1].
     * With slots at 17 and 281, x = 149 gives 132 / 264 = 0.5.
     */
    public final void notifyListener(int color, int x) {
        ColorChangeListener listener = colorListener;
        if (listener == null) {
            return;
        }
        float f = ((float) (x - points[0].x)) / ((float) (points[points.length - 1].x - points[0].x));
        if (f < 0.0f) {
            f = 0.0f;
        } else if (f > 1.0f) {
            f = 1.0f;
        }
        listener.onProgress(f, color);
    }

    /**
     * Sorts the thumbs list in place, so the order used later for drawing and hit-testing changes
     * as well.
     */
    public List<Integer> getColors() {
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<MultiSeekThumb> ts = thumbs;
        if (ListUtils.isEmptyCollection(ts)) {
            return colors;
        }
        Collections.sort(ts, new SortComparator(9));
        for (MultiSeekThumb t : ts) {
            colors.add(t.color);
        }
        return colors;
    }

    /**
     * The thumb radius is half the height minus the shadow gap, and the slots are spaced so the
     * first and last thumbs touch the edges. With width 300, height 40, a 3 px shadow and max 5,
     * the radius is 17 and the interval is (300 - 34) / 4 = 66. That puts slots at x 17, 83, 149,
     * 215 and 281, all at y 20. Integer division can leave a few pixels unused at the right end.
     */
    public final void layoutThumbs() {
        int max = maxValue;
        if (max < 1) {
            return;
        }
        int width = getWidth();
        int height = getHeight() / 2;
        int radius = height - shadowRadius; // leave some space for shadow
        int interval = max > 1 ? (width - radius * 2) / (max - 1) : 0;
        points = new Point[max];
        for (int i = 0; i < maxValue; i++) {
            int x = i * interval + radius;
            Point point = new Point(x, height);
            points[i] = point;
        }

        ArrayList<MultiSeekThumb> thumbs = this.thumbs;
        if (ListUtils.isEmptyCollection(thumbs)) {
            return;
        }
        // Each thumb returns to its initial slot, so a size change resets any position reached by
        // dragging.
        for (MultiSeekThumb t : thumbs) {
            t.radius = radius;
            for (int i = 0; i < points.length; i++) {
                if (t.initialIndex == i) {
                    Point point = points[i];
                    t.curX = point.x;
                    t.curY = point.y;
                    break;
                }
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ArrayList<MultiSeekThumb> thumbs = this.thumbs;
        if (thumbs.size() < 1) {
            return;
        }
        if (showTrack) {
            int startX = points[0].x;
            int startY = points[0].y;
            int stopX = points[points.length - 1].x;
            int stopY = points[points.length - 1].y;
            canvas.drawLine(startX, startY, stopX, stopY, trackPaint);
        }

        boolean supportSelect = selectChangeListener != null;

        for (MultiSeekThumb item : thumbs) {
            // Selection visuals appear only when a SelectChangeListener is set: a selected thumb
            // drops its shadow and gets a white ring of its own radius instead.
            boolean active = supportSelect && item.isSelect;
            Paint paint = thumbPaint;
            paint.setColor(item.color);
            if (!active) {
                paint.setShadowLayer(shadowRadius, 1.0f, 1.0f, item.shadowColor);
            } else {
                paint.clearShadowLayer();
            }

            RectF rect = item.computeRect();
            canvas.drawOval(rect, paint);
            if (!active) {
                continue;
            }
            canvas.drawCircle(item.computeRect().centerX(), item.computeRect().centerY(), item.radius, selectedRingPaint);
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        layoutThumbs();
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // While disabled, only a down press is handled: the first thumb under the finger is
        // reported through onIndexChanged with its color, and no dragging happens.
        if (!isEnabled()) {
            ColorChangeListener listener = colorListener;
            if (listener == null || event.getAction() != MotionEvent.ACTION_DOWN) {
                return super.onTouchEvent(event);
            }
            for (MultiSeekThumb thumb : thumbs) {
                RectF rect = thumb.computeRect();
                if (rect.contains((int) x, (int) y)) {
                    listener.onIndexChanged(thumb.color);
                    break;
                }
            }
            return super.onTouchEvent(event);
        }

        boolean supportSelect = selectChangeListener != null;

        // A down on a thumb records the time, and an up on a thumb within 500 ms of that down
        // toggles it. Selecting a thumb deselects the one selected before, and each change goes to
        // the listener, which must be a CreateActivityCallbacks because of the cast. The event
        // then continues into the drag logic below.
        if (supportSelect) {
            boolean down = event.getAction() == MotionEvent.ACTION_DOWN;
            boolean up = event.getAction() == MotionEvent.ACTION_UP;
            MultiSeekThumb selectedThumb = null;
            for (MultiSeekThumb thumb : thumbs) {
                if (thumb.isSelect) {
                    selectedThumb = thumb;
                    break;
                }
            }
            for (MultiSeekThumb thumb : thumbs) {
                RectF rect = thumb.computeRect();
                if (rect.contains((int) x, (int) y)) {
                    long t = System.currentTimeMillis();
                    if (down) {
                        lastTapTime = t;
                        break;
                    }
                    if (!up) {
                        break;
                    }
                    if (t - lastTapTime >= 500) {
                        break;
                    }
                    thumb.isSelect = !thumb.isSelect;
                    ((CreateActivityCallbacks) selectChangeListener).onColorSelected(thumb);
                    if (thumb.isSelect) {
                        if (selectedThumb != null) {
                            selectedThumb.isSelect = false;
                            ((CreateActivityCallbacks) selectChangeListener).onColorSelected(selectedThumb);
                        }
                    }
                    invalidate();
                    break;
                }
            }
        }

        ArrayList<MultiSeekThumb> thumbs = this.thumbs;
        if (thumbs.size() < 1) {  // no thumb has been set
            return super.onTouchEvent(event);
        }
        // While a snap animation runs, every touch is consumed and ignored until animating is
        // cleared again.
        if (animating) {
            return true;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Reversing puts the thumb drawn last, which sits on top, first in hit-testing, so
            // overlapping thumbs yield the visible one. The reversed order stays in place if no
            // thumb is hit.
            Collections.reverse(thumbs);
            for (MultiSeekThumb thumb : thumbs) {
                RectF rect = thumb.computeRect();
                if (rect.contains((int) x, (int) y)) {
                    thumb.time = System.currentTimeMillis();
                    Collections.sort(thumbs, new SortComparator(8));
                    thumb.isTouch = true;
                    break;
                }
            }
            // Returning true on every down keeps the later events of the gesture coming to this
            // view, even when no thumb was hit.
            return true;

        }
        if (action == MotionEvent.ACTION_MOVE) {
            for (MultiSeekThumb thumb : thumbs) {
                if (thumb.isTouch) {
                    // Positions beyond the first or last slot are skipped rather than clamped,
                    // leaving the thumb at its last valid x.
                    if (x < points[0].x || x > points[points.length - 1].x) {
                        continue;
                    }
                    thumb.curX = (int) x;
                    invalidate();
                    notifyListener(thumb.color, thumb.curX);
                }
            }
            return true;
        }
        // Other actions, such as extra pointers going down or up, are consumed without effect.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return true;
        }
        for (MultiSeekThumb thumb : thumbs) {
            if (!thumb.isTouch) {
                continue;
            }
            thumb.isTouch = false;
            int curX = thumb.curX;
            int minDx = Integer.MAX_VALUE;
            int targetIndex = 0;
            // Picks the nearest slot; equal distances also replace the choice, so a tie goes to
            // the later slot. With slots at 83 and 149, a curX of 116 is 33 from both and snaps to
            // index 2.
            for (int i = 0; i < points.length; i++) {
                int dx = Math.abs(curX - points[i].x);
                if (dx > minDx) {
                    continue;
                }
                targetIndex = i;
                minDx = dx;
            }
            // auto snap to nearest point
            snapIndex = targetIndex;
            // Animates the thumb's curX property through its setter from the release point to the
            // slot over 100 ms. Both listeners receive this view, and the animating flag set after
            // start blocks touch input meanwhile.
            ObjectAnimator animator = ObjectAnimator.ofInt(thumb, "curX", thumb.curX, points[targetIndex].x);
            animator.addUpdateListener(new TaggedAnimatorListener(0, this));
            animator.addListener(new AnimatorCallback(1, this));
            animator.setDuration(100);
            animator.start();
            // disable touch while animating
            animating = true;
        }
        return true;
    }

    /**
     * Each stop position is clamped to [0,1], scaled by max - 1 and rounded to the nearer slot,
     * with ties going down. With max 5, 0.6 gives 2.4 and slot 2, 0.7 gives 2.8 and slot 3, and
     * 0.375 gives exactly 1.5 and slot 1. Thumbs get only an index here; their pixel position and
     * radius come from layoutThumbs, and nothing is redrawn.
     */
    public void setThumb(int[] colors) {
        int max = maxValue;
        if (max < 1) {
            throw new RuntimeException("Have you set max value?");
        }
        ArrayList<MultiSeekThumb> thumbs = this.thumbs;
        thumbs.clear();
        List<ColorStop> ss = ColorStop.buildStops(colors);
        for (ColorStop s : ss) {
            int color = s.value;
            float f = s.position;
            if (f < 0.0f) {
                f = 0.0f;
            } else if (f > 1.0f) {
                f = 1.0f;
            }
            float f_index = ((float) (max - 1)) * f;
            float round = f_index - ((float) ((int) Math.floor(f_index)));
            float ceil = ((float) ((int) Math.ceil(f_index))) - f_index;
            int index;
            if (round > ceil) {
                index = (int) Math.ceil(f_index);
            } else {
                index = (int) Math.floor(f_index);
            }
            MultiSeekThumb thumb = new MultiSeekThumb(color, index);
            thumbs.add(thumb);
        }
    }

    public void setListener(ColorChangeListener listener) {
        colorListener = listener;
    }

    /// set the max value of this seeker
    public void setMax(int max) {
        // A new value reaches the slot layout only when layoutThumbs next runs, since this method
        // does not call it.
        maxValue = max;
    }


    public void setSelectChangeListener(SelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }
}
