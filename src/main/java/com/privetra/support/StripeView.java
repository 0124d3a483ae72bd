package com.privetra.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.LinearLayout;

/**
 * Colour stripes, one child view per colour, sized by the layout weights the caller gives them.
 * With textured set, the paper texture is laid over all stripes.
 */
public final class StripeView extends LinearLayout {
    public int[] colors;
    public boolean textured;
    public Paint texturePaint;

    public StripeView(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (textured) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), texturePaint());
        }
    }

    /**
     * The texture tile is decoded once and repeated across the view.
     */
    private Paint texturePaint() {
        if (texturePaint == null) {
            Bitmap tile = BitmapFactory.decodeResource(getResources(), R.drawable.mul_preview_texture);
            texturePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            if (tile != null) {
                texturePaint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            }
        }
        return texturePaint;
    }
}
