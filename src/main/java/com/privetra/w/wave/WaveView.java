package com.privetra.w.wave;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.privetra.support.DisplayUtils;
import com.privetra.support.WaveView2;

/**
 * Water filled up to this view's height, with two moving waves on top: the front wave in
 * aboveWaveColor and, a little out of step behind it, the back wave in belowWaveColor. Callers
 * set the level through the layout height. After changing a colour, set the same colour on the
 * drawer's paint and invalidate waveLayer.
 */
public class WaveView extends FrameLayout {
    public int aboveWaveColor = Color.parseColor("#B3E5FC");
    public int belowWaveColor = Color.parseColor("#81D4FA");
    public final WaveView2 drawer;
    /**
     * The view that draws the waves, the drawer itself.
     */
    public final WaveView2 waveLayer;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawer = new WaveView2(context);
        waveLayer = drawer;
        // Height of a wave crest above the water line.
        drawer.amplitude = DisplayUtils.dpToPx(6);
        // Radians the waves move per frame.
        drawer.speed = 0.1f;
        // One wave spans one and a half widths of the view.
        drawer.widthFactor = 1.5f;
        // Starts the back wave a quarter wave ahead of the front one.
        drawer.backPhase = (float) (Math.PI / 2);
        drawer.frontColor = aboveWaveColor;
        drawer.backColor = belowWaveColor;
        drawer.frontPaint.setAntiAlias(true);
        drawer.frontPaint.setStyle(Paint.Style.FILL);
        drawer.frontPaint.setColor(aboveWaveColor);
        drawer.backPaint.setAntiAlias(true);
        drawer.backPaint.setStyle(Paint.Style.FILL);
        drawer.backPaint.setColor(belowWaveColor);
        addView(drawer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getAboveWaveColor() {
        return aboveWaveColor;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawer takes its size again only while its width is 0, so a new level (height)
        // reaches the wave paths on the drawer's next layout.
        drawer.width = 0f;
    }
}
