package com.privetra.w.eatanimate;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.privetra.colors.R;
import com.privetra.support.ColorWheelState;
import com.privetra.support.LoadingAnimatorBase;

/**
 * Loading mark of a mouth eating a row of dots. While loading, the mouth opens and closes once per
 * cycle and the dots move one place toward it, so the first dot is eaten each time. Setting
 * model.running to false stops it at the end of the next frame; startLoading starts it again.
 */
public class PsdLoadingView extends View {
    /**
     * Dots drawn in front of the mouth.
     */
    public static final int DOTS = 3;
    /**
     * Widest half angle of the open mouth, in degrees.
     */
    public static final float MOUTH_DEGREES = 40f;

    public final LoadingAnimatorBase model = new ColorWheelState();
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF mouthRect = new RectF();

    public PsdLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        model.loadingView = this;
        model.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        model.paint.setColor(ContextCompat.getColor(context, R.color.accent));
        dotPaint.setColor(Color.GRAY);
        // Drawn half open until loading starts.
        model.progress = 0.5f;
    }

    /**
     * Starts the cycle unless it already runs.
     */
    public void startLoading() {
        if (model.running) {
            return;
        }
        model.running = true;
        if (model.animator != null) {
            model.animator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(model.startProgress, 1f);
        animator.setDuration(model.duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new FrameListener(this));
        model.animator = animator;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        model.running = false;
        if (model.animator != null) {
            model.animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!model.visible) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width / 2f, height) * 0.45f;
        float centerX = getPaddingLeft() + radius;
        float centerY = getPaddingTop() + height / 2f;
        float spacing = (width - radius * 2f) / DOTS;
        float progress = model.progress;

        // The mouth is closed at 0 and 1 and widest at 0.5.
        float mouth = MOUTH_DEGREES * (1f - Math.abs(2f * progress - 1f));
        mouthRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(mouthRect, mouth, 360f - mouth * 2f, true, model.paint);

        float dotRadius = radius / 5f;
        for (int i = 0; i < DOTS; i++) {
            float x = centerX + radius + spacing * (i + 0.5f) - spacing * progress;
            // A dot that has reached the mouth is eaten.
            if (x - dotRadius > centerX + radius * 0.3f) {
                canvas.drawCircle(x, centerY, dotRadius, dotPaint);
            }
        }
    }

    /**
     * Copies each animated value into the model and redraws; ends the animator once the model is
     * no longer running.
     */
    static final class FrameListener implements ValueAnimator.AnimatorUpdateListener {
        final PsdLoadingView view;

        FrameListener(PsdLoadingView view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            LoadingAnimatorBase model = view.model;
            if (!model.running) {
                animation.cancel();
                return;
            }
            model.progress = (Float) animation.getAnimatedValue();
            view.invalidate();
        }
    }
}
