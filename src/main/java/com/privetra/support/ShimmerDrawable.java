/*
 * Paints a moving gradient band across its bounds. onBoundsChange stores the size at the origin,
 * rebuilds the shader from settings and then tries to start the animator. On each frame, draw
 * reads the animator's fraction, rotates the shader by the settings angle and slides it across the
 * rectangle. Nothing is painted until both settings and a shader exist.
 */
package com.privetra.support;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class ShimmerDrawable extends Drawable {
    public ValueAnimator animator;
    public PaintStyle settings;
    public final InvalidateListener shaderHelper = new InvalidateListener(this);
    public final Paint paint = new Paint();
    public final Rect bounds = new Rect();
    public final Matrix matrix = new Matrix();

    public ShimmerDrawable() {
        this.paint.setAntiAlias(true);
    }

    public final void startAnimator() {
        // Starts only when an animator and settings exist, settings are visible, a callback is
        // attached and the animator is not already running, so repeated calls do nothing.
        if (this.animator != null && !this.animator.isStarted() && this.settings != null && this.settings.visible && getCallback() != null) {
            this.animator.start();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.settings != null && this.paint.getShader() != null) {
            // The band tilts by settings.amplitude degrees, which lengthens its travel. For 100 by
            // 50 bounds at 45 degrees, tan is 1, so height and width both become 150. At 0 degrees
            // they stay 50 and 100.
            float tan = (float) Math.tan(Math.toRadians((double) this.settings.amplitude));
            float height = (((float) this.bounds.width()) * tan) + ((float) this.bounds.height());
            float width = (tan * ((float) this.bounds.height())) + ((float) this.bounds.width());
            // Without an animator the fraction is 0, so the band sits at its start position.
            float animatedFraction = this.animator != null ? this.animator.getAnimatedFraction() : 0.0f;
            float f;
            float lerp;
            // Each mode moves the shader along one axis only. Modes 1 and 3 set the y offset from
            // between -height and height, in opposite directions. Mode 2 and the default set the x
            // offset from between -width and width. The other offset is 0.
            switch (this.settings.mode) {
                case 1:
                    lerp = 0.0f;
                    animatedFraction = StringUtil.lerp(height, -height, animatedFraction, -height);
                    break;
                case 2:
                    lerp = StringUtil.lerp(-width, width, animatedFraction, width);
                    f = 0.0f;
                    animatedFraction = f;
                    break;
                case 3:
                    lerp = 0.0f;
                    animatedFraction = StringUtil.lerp(-height, height, animatedFraction, height);
                    break;
                default:
                    lerp = StringUtil.lerp(width, -width, animatedFraction, -width);
                    f = 0.0f;
                    animatedFraction = f;
                    break;
            }
            // Resetting first stops offsets from earlier frames adding up. The rotation is about
            // the rectangle's center, and the slide is applied after it.
            this.matrix.reset();
            this.matrix.setRotate(this.settings.amplitude, ((float) this.bounds.width()) / 2.0f, ((float) this.bounds.height()) / 2.0f);
            this.matrix.postTranslate(lerp, animatedFraction);
            this.paint.getShader().setLocalMatrix(this.matrix);
            canvas.drawRect(this.bounds, this.paint);
        }
    }

    public final void updateShader() {
        // The gradient size comes from padding and gravity when they are positive, otherwise from
        // scaleX and scaleY times the bounds. For example, width 200 with scaleX 0.5 and no
        // padding gives 100.
        Rect drawableBounds = getBounds();
        int width = drawableBounds.width();
        int height = drawableBounds.height();
        if (width != 0 && height != 0 && this.settings != null) {
            Shader shader;
            int round = this.settings.padding > 0 ? this.settings.padding : Math.round(this.settings.scaleX * ((float) width));
            int round2 = this.settings.gravity > 0 ? this.settings.gravity : Math.round(this.settings.scaleY * ((float) height));
            if (this.settings.strokeWidth == 1) {
                // The radial gradient is centered in the gradient box with radius equal to the
                // larger side divided by the square root of 2. A 100 by 100 box gives about 70.7,
                // half its diagonal.
                shader = new RadialGradient(((float) round) / 2.0f, ((float) round2) / 2.0f, (float) (Math.max(round, round2) / Math.sqrt(2.0d)), this.settings.cornerColors, this.settings.cornerRadii, Shader.TileMode.CLAMP);
            } else {
                // Directions 1 and 3 run vertically, the others horizontally.
                boolean z = this.settings.mode == 1 || this.settings.mode == 3;
                float f2 = z ? 0.0f : (float) round;
                float f3 = z ? (float) round2 : 0.0f;
                shader = new LinearGradient(0.0f, 0.0f, f2, f3, this.settings.cornerColors, this.settings.cornerRadii, Shader.TileMode.CLAMP);
            }
            this.paint.setShader(shader);
        }
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        int width = rect.width();
        int height = rect.height();
        this.bounds.set(0, 0, width, height);
        // The shader depends on the size, so it is rebuilt before the animator may start.
        updateShader();
        startAnimator();
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        // -3 is translucent, -1 opaque
        return (this.settings == null || !(this.settings.enabled || this.settings.clipped)) ? -1 : -3;
    }
}
