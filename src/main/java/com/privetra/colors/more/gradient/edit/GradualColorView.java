/*
 * Paints the whole view with a linear gradient built from a list of color stops. setColors
 * replaces the stops and setStopPosition moves one of them, and both rebuild the shader through
 * updateShader. updateShader sorts the stops, picks start and end corners from angle and installs
 * a LinearGradient on the shared paint. onSizeChanged stores the full-view bounds and rebuilds the
 * shader for the new size, and onDraw fills those bounds with that paint whenever stops exist.
 */
package com.privetra.colors.more.gradient.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.privetra.support.ColorStop;
import com.privetra.support.HttpDate;
import com.privetra.support.ListUtils;
import com.privetra.support.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GradualColorView extends View {
    public static final int ORIGIN = 0;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ArrayList<ColorStop> stops = new ArrayList<>();
    // gradient direction in degrees, clockwise from 12 o'clock
    public int angle = 135;

    public GradualColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    /**
     * Only the first stop whose color equals value is moved; if no stop matches, nothing changes
     * and the shader is not rebuilt.
     */
    public final void setStopPosition(float position, int value) {
        for (ColorStop stop : stops) {
            if (stop.value != value) {
                continue;
            }
            stop.position = position;
            updateShader();
            break;
        }
    }

    public List<Integer> getColors() {
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<ColorStop> ss = stops;
        if (ListUtils.isEmptyCollection(ss)) {
            return colors;
        }
        // The sort runs in place on the stops field, so reading the colors also reorders the
        // stored stops.
        Collections.sort(ss, new SortComparator(7));
        for (ColorStop s : ss) {
            colors.add(s.value);
        }
        return colors;
    }


    /**
     * Colors and positions are copied in sorted order into parallel arrays of equal length, as
     * LinearGradient requires. The view size is read at call time, so a shader built before layout
     * spans zero pixels until onSizeChanged calls this again.
     */
    public final void updateShader() {
        int startX = 0;
        int startY = 0;
        int endX = 0;
        int endY = 0;

        int source;
        int width = getWidth();
        int height = getHeight();
        source = HttpDate.ZERO;
        ArrayList<ColorStop> ss = stops;
        if (ListUtils.isEmptyCollection(ss)) {
            return;
        }
        Collections.sort(ss, new SortComparator(6));
        int[] colors = new int[ss.size()];
        float[] positions = new float[ss.size()];
        int index = 0;
        for (ColorStop s : ss) {
            colors[index] = s.value;
            positions[index] = s.position;
            index++;
        }
        //start from 12 clock, clockwise
        switch (angle % 360 / 45) {
            case 0: //~45
                startY = height;
                break;
            case 1: //~90
                startY = height;
                endX = width;
                break;
            case 2: //~135
                endX = width;
                break;
            case 3: //~180
                endX = width;
                endY = height;
                break;
            case 4: //~225
                endY = height;
                break;
            case 5: //~270
                startX = width;
                endY = height;
                break;
            case 6: //~315
                startX = width;
                break;

            default: //315~0
                startX = width;
                startY = height;
                break;
        }
        // CLAMP repeats the end colors beyond the first and last stop positions.
        paint.setShader(new LinearGradient(startX, startY, endX, endY, colors, positions, Shader.TileMode.CLAMP));
        invalidate();
    }

    public RectF bounds;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF bounds = this.bounds;
        ArrayList<ColorStop> ss = stops;
        if (ListUtils.isEmptyCollection(ss)) {
            return;
        }
        canvas.save();
        canvas.drawRoundRect(bounds, 0.0F, 0.0F, paint);
        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The rectangle always covers the whole view and is refreshed before the shader is rebuilt
        // for the same size.
        bounds = new RectF(0, 0, width, height);
        updateShader();
    }

    // colors are ARGB int
    public void setColors(int[] colors) {
        ArrayList<ColorStop> ss = stops;
        ss.clear();
        ss.addAll(ColorStop.buildStops(colors));
        updateShader();
    }
}
