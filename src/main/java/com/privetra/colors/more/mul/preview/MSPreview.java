/*
 * Shows a set of colors either as stacked stripes or as tiles over a background, and renders
 * whichever mode is visible into one screen-sized bitmap. Both child views fill the frame, and the
 * tile view starts hidden, so stripes are the default. setColors hands the same array to both
 * views, which fills the stripe cells and rebuilds the tiles. getMulBitmap then reads the colors
 * and the textured flag of the visible view. It returns null until setColors has run.
 */
package com.privetra.colors.more.mul.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.privetra.colors.R;
import com.privetra.colors.more.mul.MultiColorAdapter;
import com.privetra.support.ErrorLogger;
import com.privetra.support.DisplayUtils;
import com.privetra.support.ImageUtils;
import com.privetra.support.MultiTileView;
import com.privetra.support.StripeView;

/**
 * preview for multiple color selection
 */
public class MSPreview extends FrameLayout {

    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * view's context here.
     */
    public StripeView  stripeView  = new StripeView(getContext());
    public MultiTileView tileView;

    public MSPreview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        tileView = new MultiTileView(getContext());
        // Hidden at first; getMulBitmap uses this visibility to choose between the tile and stripe
        // renderings.
        tileView.setVisibility(GONE);

        // -1 is MATCH_PARENT for both sizes, so the two children overlap and each covers the whole
        // frame.
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        addView(stripeView, params);
        addView(tileView, params);
    }

    /**
     * draw all colors to a single bitmap
     */
    @Nullable
    public Bitmap getMulBitmap() {
        if (tileView.getVisibility() == VISIBLE) {
            final MultiTileView tiles = tileView;
            // colors stays null until setColors has run, and then there is nothing to draw.
            if (tiles.colors == null) {
                return null;
            }

            // Sized to the screen rather than to this view, so the result is a full-screen image
            // whatever size the preview has.
            Bitmap bitmap = Bitmap.createBitmap(DisplayUtils.screenWidth, DisplayUtils.screenHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();

            // the last color fills the background, each tile draws its own background scaled to the bitmap
            int[] colors = tiles.colors;
            // Matches setColors, where the last color is the tile view's background and the other
            // colors get tiles.
            canvas.drawColor(colors[colors.length - 1]);
            for (int i=0; i<tiles.getChildCount(); i++) {
                Drawable background = ((ImageView) tiles.getChildAt(i)).getBackground();
                canvas.save();
                Rect bounds = background.getBounds();
                // Maps each tile background from its own bounds to the bitmap; for example, bounds
                // of 540x960 drawn into 1080x1920 scale by 2 on both axes. The save and restore
                // pair keeps each scale from stacking onto the next tile.
                canvas.scale((float) width / bounds.width(), (float) height / bounds.height());
                background.draw(canvas);
                canvas.restore();
            }

            if (tiles.textured) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The texture is decoded on each call and recycled once it has been drawn; the
                // repeating shader tiles it across the full rectangle, over the colors.
                Bitmap src = BitmapFactory.decodeResource(ErrorLogger.appContext.getResources(), R.drawable.mul_preview_texture);
                paint.setShader(new BitmapShader(src, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                canvas.drawRect(new Rect(0, 0, width, height), paint);
                ImageUtils.recycleAll(src);
            }

            return bitmap;
        }

        if (stripeView.colors == null) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(DisplayUtils.screenWidth, DisplayUtils.screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] colors = stripeView.colors;
        final int count = colors.length;

        int[] weights = new int[count];
        float total = 0;
        for (int i=0; i<count; i++) {
            // Each stripe's share of the height is its weight divided by the sum of all weights.
            weights[i] = MultiColorAdapter.weightFor(i, count);
            total += weights[i];
        }

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // Starts as a zero-height row at the top; each pass begins the next stripe at the previous
        // stripe's bottom.
        Rect    rect = new Rect(0, 0, width, 0);
        Paint   paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // draw background colors
        for (int i=0; i<count; i++) {
            // For example, weights 1, 1 and 2 (total 4) on a 1920-pixel height give 480, 480 and
            // 960. The int cast truncates, so the stripes can end a few pixels short of the
            // height.
            final int stripeHeight = (int) (weights[i] / total * height);
            rect.set(rect.left, rect.bottom, rect.right, rect.bottom + stripeHeight);
            paint.setColor(colors[i]);
            canvas.drawRect(rect, paint);
        }

        if (stripeView.textured) {
            Bitmap src = BitmapFactory.decodeResource(ErrorLogger.appContext.getResources(), R.drawable.mul_preview_texture);
            // The same paint is reused; once the shader is set, the paint fills with the texture
            // instead of the last stripe's solid color.
            paint.setShader(new BitmapShader(src, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(new Rect(0, 0, width, height), paint);
            ImageUtils.recycleAll(src);
        }

        return bitmap;
    }

    /**
     * colors must hold at least one entry, because the tile background reads its last element.
     * Both child views keep a reference to this same array.
     */
    public void setColors(int[] colors) {
        final StripeView stripes = stripeView;
        stripes.setOrientation(LinearLayout.VERTICAL);
        final int count = colors.length;
        stripes.colors = colors;
        for (int i=0; i<count; i++) {
            // One stripe cell per color, looked up by index and count.
            MultiColorAdapter.cellAt(stripes, i, count).setBackgroundColor(colors[i]);
        }

        final MultiTileView tiles = tileView;
        tiles.colors = colors;
        // Clears earlier tiles so repeated calls do not pile up extra children.
        tiles.removeAllViews();
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        // the last color is the background, every other color gets a tile
        tiles.setBackgroundColor(colors[colors.length - 1]);
        // Starts at 1, so n colors give n-1 tiles; for example, 4 colors give 3 tiles over the
        // fourth color's background.
        for (int i=1; i<count; i++) {
            tiles.addView(new ImageView(tiles.getContext()), params);
        }
        tiles.refreshTiles();
    }
}
