package com.privetra.support;

import android.content.res.TypedArray;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.facebook.shimmer.Shimmer;

/**
 * Base of the shimmer builders and of the Pangle ad holders. Kind 0 builds shimmer settings in
 * I_2 and turns them into a library Shimmer; kind 2 only holds an ad and the loader in adNative.
 * The fields of I_2 follow the library Shimmer: mode is the direction, shadowIndex the highlight
 * colour, fillColor the base colour, strokeWidth the shape, padding and gravity the fixed width and
 * height, scaleX and scaleY the ratios, rotation the intensity, pivotX the dropoff, amplitude the
 * tilt, enabled clips to children, visible starts by itself, clipped shimmers alpha only,
 * startIndex and repeatCount are the repeat count and mode, and lastUpdate is the repeat delay.
 */
public abstract class ShimmerBuilderBase<T extends ShimmerBuilderBase<T>> {

    /**
     * Set once the Pangle SDK has started; every ad holder shares it.
     */
    public static boolean I;

    public final PaintStyle I_2;

    /**
     * Pangle loader of an ad holder. Nothing in the app makes one, so it stays null and the
     * loaders report -1.
     */
    public TTAdNative adNative;

    public ShimmerBuilderBase(int kind) {
        // Only the shimmer builders (kind 0) carry settings.
        this.I_2 = kind == 0 ? new PaintStyle() : null;
    }

    @SuppressWarnings("unchecked")
    public T Il() {
        return (T) this;
    }

    /**
     * Reads the ShimmerFrameLayout attributes by their styleable index. Both colours (2 and 12)
     * are left to the colour builder.
     */
    public T l(TypedArray attributes) {
        PaintStyle style = this.I_2;
        if (attributes.hasValue(3)) {
            style.enabled = attributes.getBoolean(3, style.enabled);
        }
        if (attributes.hasValue(0)) {
            style.visible = attributes.getBoolean(0, style.visible);
        }
        if (attributes.hasValue(1)) {
            setBaseAlpha(attributes.getFloat(1, 0.3f));
        }
        if (attributes.hasValue(11)) {
            setHighlightAlpha(attributes.getFloat(11, 1.0f));
        }
        if (attributes.hasValue(7)) {
            style.duration = attributes.getInt(7, (int) style.duration);
        }
        if (attributes.hasValue(14)) {
            style.startIndex = attributes.getInt(14, style.startIndex);
        }
        if (attributes.hasValue(15)) {
            setRepeatDelay(attributes.getInt(15, (int) style.lastUpdate));
        }
        if (attributes.hasValue(16)) {
            setRepeatMode(attributes.getInt(16, style.repeatCount));
        }
        if (attributes.hasValue(5)) {
            setDirection(attributes.getInt(5, style.mode));
        }
        if (attributes.hasValue(17)) {
            setShape(attributes.getInt(17, style.strokeWidth));
        }
        if (attributes.hasValue(6)) {
            style.pivotX = attributes.getFloat(6, style.pivotX);
        }
        if (attributes.hasValue(9)) {
            style.padding = attributes.getDimensionPixelSize(9, style.padding);
        }
        if (attributes.hasValue(8)) {
            style.gravity = attributes.getDimensionPixelSize(8, style.gravity);
        }
        if (attributes.hasValue(13)) {
            style.rotation = attributes.getFloat(13, style.rotation);
        }
        if (attributes.hasValue(19)) {
            style.scaleX = attributes.getFloat(19, style.scaleX);
        }
        if (attributes.hasValue(10)) {
            style.scaleY = attributes.getFloat(10, style.scaleY);
        }
        if (attributes.hasValue(18)) {
            style.amplitude = attributes.getFloat(18, style.amplitude);
        }
        return Il();
    }

    /**
     * Alpha is clamped to 0..1 and replaces only the alpha byte of the base colour.
     */
    public T setBaseAlpha(float alpha) {
        PaintStyle style = this.I_2;
        int value = (int) (Math.min(1.0f, Math.max(0.0f, alpha)) * 255.0f);
        style.fillColor = value << 24 | style.fillColor & 0xFFFFFF;
        return Il();
    }

    public T setHighlightAlpha(float alpha) {
        PaintStyle style = this.I_2;
        int value = (int) (Math.min(1.0f, Math.max(0.0f, alpha)) * 255.0f);
        style.shadowIndex = value << 24 | style.shadowIndex & 0xFFFFFF;
        return Il();
    }

    public T setDirection(int direction) {
        this.I_2.mode = direction;
        return Il();
    }

    public T setShape(int shape) {
        this.I_2.strokeWidth = shape;
        return Il();
    }

    public T setRepeatMode(int mode) {
        this.I_2.repeatCount = mode;
        return Il();
    }

    public T setRepeatDelay(long millis) {
        this.I_2.lastUpdate = millis;
        return Il();
    }

    /**
     * Hands the settings to the library builder: an alpha shimmer keeps only the two alphas, a
     * colour shimmer also takes both colours.
     */
    public final Shimmer build() {
        PaintStyle style = this.I_2;
        Shimmer.Builder<?> builder;
        if (style.clipped) {
            builder = new Shimmer.AlphaHighlightBuilder();
        } else {
            builder = new Shimmer.ColorHighlightBuilder()
                    .setBaseColor(style.fillColor)
                    .setHighlightColor(style.shadowIndex);
        }
        return builder.setBaseAlpha((style.fillColor >>> 24) / 255.0f)
                .setHighlightAlpha((style.shadowIndex >>> 24) / 255.0f)
                .setDirection(style.mode)
                .setShape(style.strokeWidth)
                .setFixedWidth(style.padding)
                .setFixedHeight(style.gravity)
                .setWidthRatio(style.scaleX)
                .setHeightRatio(style.scaleY)
                .setIntensity(style.rotation)
                .setDropoff(style.pivotX)
                .setTilt(style.amplitude)
                .setClipToChildren(style.enabled)
                .setAutoStart(style.visible)
                .setRepeatCount(style.startIndex)
                .setRepeatMode(style.repeatCount)
                .setDuration(style.duration)
                .setRepeatDelay(style.lastUpdate)
                .build();
    }
}
