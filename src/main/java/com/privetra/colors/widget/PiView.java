/*
 * Draws a pie chart from color and percent pairs and lets the user tap slices to select them.
 * Slices are laid out clockwise from three o'clock, and a selected slice is drawn offset along its
 * bisector. onTouchEvent maps a tap to a slice, updates selectedIndex, previousIndex and
 * hasSelection, and starts a 300 ms animator. onDraw uses progress to blend the offsets of the new
 * and previous selections, and clears the indices once progress reaches 1.
 */
package com.privetra.colors.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.privetra.support.StringUtil;
import com.privetra.support.TaggedAnimatorListener;

import java.math.BigDecimal;
import java.util.List;

/**
 * 不规则的饼状图
 * */
public class PiView extends View {

    public PiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Point center;

    /**
     * Each pair is a color and a percent; percents that add up to 100 fill the whole circle.
     */
    public List<Pair<Integer, Float>> percentValues;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public float radius;

    /**
     * Static, so every instance shares one value; onSizeChanged subtracts it from the radius and
     * onDraw passes it to the offset interpolation.
     */
    public static float borderWidth;

    public float progress = 0, progressScale = 0;

    public int previousIndex = -1, selectedIndex = -1;

    public ValueAnimator animator;

    public boolean hasSelection = false;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.percentValues == null || this.percentValues.isEmpty()) {
            return;
        }
        double degree = 0.D;
        for (int ii = 0; ii < this.percentValues.size(); ii++) {
            Pair<Integer, Float> pair = this.percentValues.get(ii);
            // E.g. a pair with 25 spans 90 degrees.
            float currentDegree = 360f * pair.second / 100f;
            float currentRadius;
            if (ii == this.previousIndex || ii == this.selectedIndex) {
                if (ii == this.previousIndex) {
                    // The two ratios run in opposite directions: as progress goes from 0 to 1,
                    // this one goes from 1 to 0 while the selected slice's goes from 0 to 1.
                    float ratio = (this.progressScale - this.progress) / this.progressScale;
                    currentRadius = StringUtil.lerp(borderWidth, 0, ratio, 0);
                } else {
                    float ratio = this.progress / this.progressScale;
                    currentRadius = StringUtil.lerp(borderWidth, 0, ratio, 0);
                }
            } else {
                currentRadius = 0;
            }
            Integer currentColor = pair.first;
            // Guards against NaN, e.g. a 0/0 ratio while progressScale is still 0.
            if (Float.isNaN(currentRadius)) {
                currentRadius = 0;
            }
            float sweepDegree = currentDegree;
            if (Float.isNaN(sweepDegree)) {
                sweepDegree = 0;
            }
            double startDegree = degree;
            if (Double.isNaN(startDegree)) {
                startDegree = 0;
            }
            double radian = Math.toRadians(startDegree + sweepDegree / 2.f);
            double cosPoint = Math.cos(radian);
            double sinPoint = Math.sin(radian);
            BigDecimal cosBig = new BigDecimal(String.valueOf(cosPoint))
                    .setScale(16, BigDecimal.ROUND_HALF_UP);
            BigDecimal sinBig = new BigDecimal(String.valueOf(sinPoint))
                    .setScale(16, BigDecimal.ROUND_HALF_UP);
            float moveCosX = cosBig.floatValue() * currentRadius;
            float moveCosY = sinBig.floatValue() * currentRadius;
            RectF oval = new RectF(center.x - radius + moveCosX,
                    center.y - radius + moveCosY,
                    center.x + radius + moveCosX,
                    center.y + radius + moveCosY);
            paint.setColor(currentColor);
            // drawArc measures degrees clockwise from three o'clock on screen, which matches the
            // angle computed in onTouchEvent.
            canvas.drawArc(oval, BigDecimal.valueOf(startDegree).floatValue(), sweepDegree, true, paint);
            degree += currentDegree;
        }
        // Once the animation is complete the outgoing slice is dropped, and if the last tap
        // deselected, the selected index is cleared too.
        if (this.progress == 1) {
            if (this.hasSelection) {
                this.previousIndex = -1;
            } else {
                this.previousIndex = this.selectedIndex = -1;
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center = new Point(w / 2, h / 2);
        // Leaves a margin of borderWidth for the offset, e.g. a 400 × 300 view with borderWidth 10
        // gets radius 140 around (200, 150).
        radius = Math.min((float) w / 2, (float) h / 2) - borderWidth;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event);
        }
        int pickIndex = -1;
        if (this.percentValues != null && !this.percentValues.isEmpty()) {
            float touchX = event.getX(), touchY = event.getY();
            float pickCosX = touchX - center.x, pickCosY = touchY - center.y;
            double powerCos = Math.pow(BigDecimal.valueOf(pickCosX).doubleValue(), 2)
                    + Math.pow(BigDecimal.valueOf(pickCosY).doubleValue(), 2);
            // Only touches within radius of the center count, compared as squared distances.
            if (!(powerCos < Math.pow(0, 2)) && !(powerCos > Math.pow(0 + radius, 2))) {
                // angle of the touch point, clockwise from the positive x axis
                double degree = Math.toDegrees(Math.asin(pickCosY / Math.sqrt(powerCos)));
                // asin alone gives -90 to 90 degrees, so the quadrants above the center are
                // unfolded. Above-right adds 360 to land in 270 to 360, and left side points use
                // 180 minus the angle, e.g. above-left at -30 becomes 210.
                if (pickCosX > 0 && pickCosY < 0) {
                    degree += 360.D;
                } else if (pickCosX < 0 && pickCosY < 0) {
                    degree = 180.D - degree;
                } else if (pickCosX < 0 && pickCosY > 0) {
                    degree = 180.D - degree;
                }
                double currentDegree = 0.D;
                for (int ii = 0; ii < this.percentValues.size(); ii++) {
                    float pickDegree = 360f * this.percentValues.get(ii).second / 100f;
                    // The bounds are strict, so a touch exactly on a slice edge picks nothing, and
                    // a touch at the center gives a NaN angle that also picks nothing.
                    if (degree > currentDegree && degree < (currentDegree + pickDegree)) {
                        pickIndex = ii;
                        break;
                    }
                    currentDegree += pickDegree;
                }
            }
        }
        if (pickIndex == -1) {
            return super.onTouchEvent(event);
        }
        // Tapping the selected slice deselects it and keeps it as previousIndex, and tapping
        // another slice moves the selection with the old one kept as previousIndex. A first tap
        // only sets the new slice.
        if (this.hasSelection) {
            if (this.selectedIndex == pickIndex) {
                this.hasSelection = false;
                this.previousIndex = this.selectedIndex;
                this.selectedIndex = -1;
            } else {
                this.previousIndex = this.selectedIndex;
                this.selectedIndex = pickIndex;
            }
        } else {
            this.hasSelection = true;
            this.previousIndex = -1;
            this.selectedIndex = pickIndex;
        }
        if (this.animator != null) {
            clearAnimation();
            this.progress = 0;
            this.animator.end();
        }
        this.animator = ValueAnimator.ofFloat(0, 1);
        this.progressScale = 1;
        this.animator.setDuration(300L);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new TaggedAnimatorListener(2, this));
        if (!this.animator.isRunning()) {
            this.animator.start();
        }
        return true;
    }

    public void setPercentValueList(List<Pair<Integer, Float>> percentValueList) {
        // Keeps the list reference as given; postInvalidate schedules a redraw and may be called
        // off the UI thread.
        this.percentValues = percentValueList;
        postInvalidate();
    }
}
