package com.privetra.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/**
 * Colour tiles in a diagonal mosaic. The view's own background is the last colour, and each
 * full-size child draws the squares of one other colour through its background, so a child's
 * background alone can be scaled onto a bitmap of any size. Square (row, column) takes colour
 * (row + column) % colors.length.
 */
public final class MultiTileView extends FrameLayout {
    /**
     * Squares across the shorter side.
     */
    public static final int TILES_ACROSS = 4;

    public int[] colors;
    public boolean textured;
    public Paint texturePaint;

    public MultiTileView(Context context) {
        super(context);
    }

    /**
     * Gives child i the squares of colour i. Run after the children for colours 0 to n - 2 are
     * added.
     */
    public void refreshTiles() {
        if (colors == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (i < colors.length - 1) {
                getChildAt(i).setBackground(new TileDrawable(colors[i], i, colors.length));
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (textured) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), texturePaint());
        }
    }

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

    /**
     * Draws the squares of one colour within its bounds.
     */
    static final class TileDrawable extends Drawable {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final int index;
        final int count;

        TileDrawable(int color, int index, int count) {
            paint.setColor(color);
            this.index = index;
            this.count = count;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            if (bounds.isEmpty()) {
                return;
            }
            float side = Math.min(bounds.width(), bounds.height()) / (float) TILES_ACROSS;
            int columns = (int) Math.ceil(bounds.width() / side);
            int rows = (int) Math.ceil(bounds.height() / side);
            for (int row = 0; row < rows; row++) {
                for (int column = 0; column < columns; column++) {
                    if ((row + column) % count != index) {
                        continue;
                    }
                    float left = bounds.left + column * side;
                    float top = bounds.top + row * side;
                    canvas.drawRect(left, top, Math.min(left + side, bounds.right),
                            Math.min(top + side, bounds.bottom), paint);
                }
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
