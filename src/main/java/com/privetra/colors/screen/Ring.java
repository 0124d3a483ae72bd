/*
 * A round magnifier that reads the pixel under its centre from a screen-sized bitmap and fills its
 * ring with a radial gradient of that colour. The hex value is drawn along the top arc, and the
 * bitmap inside an inner circle, shifted so the screen content under the view lines up. The offset
 * and inset fields move the sample point and the shown content together. Each draw with a valid
 * bitmap passes the sampled colour to the listener; setBitmap stores a new bitmap and forces a
 * redraw.
 */
package com.privetra.colors.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.privetra.account.AppHelper;
import com.privetra.colors.R;
import com.privetra.support.AppUtils;
import com.privetra.support.ImageUtils;
import com.privetra.support.BytesUtils;
import com.privetra.support.DisplayUtils;
import com.privetra.support.IntCallback;

public class Ring extends View {
    public final int ringWidth = DisplayUtils.getDimensionPixelSize(R.dimen.ring_width);
    public final int ringPadding = DisplayUtils.getDimensionPixelSize(R.dimen.ring_padding);
    public final int textSize = ringWidth / 2;
    public final Path clipPath = new Path();
    public final Path textPath = new Path();
    public final RectF arcBounds = new RectF();
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint borderPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public float offsetX, offsetY, insetX, insetY;
    public Bitmap sourceBitmap;
    public IntCallback colorListener;

    public Ring(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setColor(Color.MAGENTA);
        textPaint.setColor(Color.WHITE);
        textPaint.setShadowLayer(1, 1, 1, Color.BLACK);
        setLayerType(View.LAYER_TYPE_SOFTWARE, textPaint);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Outer radius: a 200x240 view gives centre (100, 120), and with ringPadding 8 the radius
        // is 100 - 16 = 84.
        float radius = (Math.min(centerX, centerY) - (ringPadding * 2)) ;
        int colorInt = Color.TRANSPARENT;
        boolean hasBorderline = false;
        int[] location = new int[2];
        getLocationOnScreen(location);
        if (ImageUtils.isValid(sourceBitmap)) {
            // Sample point is the view's screen position plus its centre and the shifts, clamped
            // to 1..size-1. Example: location (100, 300) and centre (100, 120) with zero shifts
            // sample (200, 420).
            int pixelX = (int) (location[0] + centerX + offsetX+insetX);
            int pixelY = (int) (location[1] + centerY + offsetY+insetY);
            int pX = Math.max(1, pixelX);
            pX = Math.min(sourceBitmap.getWidth() - 1, pX);
            int pY = Math.max(1, pixelY);
            pY = Math.min(sourceBitmap.getHeight() - 1, pY);
            colorInt = sourceBitmap.getPixel(pX, pY);
            //border line
            int borderOffset = (int) (radius - ringWidth / 2f);
            int leftValue = Math.max(1, pX - borderOffset);
            int leftColorValue = sourceBitmap.getPixel(leftValue, pY);
            int rightLValue = Math.min(pX + borderOffset, sourceBitmap.getWidth() - 1);
            int rightColorValue = sourceBitmap.getPixel(rightLValue, pY);
            int topValue = Math.max(1, pY - borderOffset);
            int topColorValue = sourceBitmap.getPixel(pX, topValue);
            int bottomValue = Math.min(pY + borderOffset, sourceBitmap.getHeight() - 1);
            int bottomColorValue = sourceBitmap.getPixel(pX, bottomValue);
            int[] borderColors = {leftColorValue, topColorValue, rightColorValue, bottomColorValue};
            int count = 0;
            for (int borderColor : borderColors) {
                if (colorInt == borderColor) {
                    count++;
                }
            }
            hasBorderline = count > 2;
            if (hasBorderline) {
                boolean isDark = AppHelper.isDarkColor(colorInt);
                int stroke = isDark ? Color.WHITE : Color.BLACK;
                borderPaint.setColor(stroke);
                float ringRadius = radius + ringPadding;
                canvas.drawCircle(centerX, centerY, ringRadius, borderPaint);
            }

            // Called on every draw with a valid bitmap, so the same colour may be reported many
            // times.
            if (colorListener != null) {
                colorListener.onResult(colorInt);
            }
            // The gradient runs from a shaded colour at the centre to the sampled colour at the
            // radius, and CLAMP holds the edge colour beyond it.
            int gradientED = AppHelper.shadeColor(0.20f, colorInt);
            RadialGradient gradient = new RadialGradient((int) centerX, (int) centerY, radius, gradientED,
                    colorInt, Shader.TileMode.CLAMP);
            ringPaint.setShader(gradient);
        }

        // Without a valid bitmap the ring keeps its current paint, magenta or the last gradient,
        // and no text is drawn.
        canvas.drawCircle(centerX, centerY, radius, ringPaint);

        if (colorInt != Color.TRANSPARENT) {
            // The text arc is inset by (ringWidth + textSize) / 2, e.g. (20 + 10) / 2 = 15, and
            // starts at 225 degrees sweeping 90, the top quarter.
            int pad = (ringWidth + textSize) / 2;
            arcBounds.set(pad, pad, centerX * 2 - pad, centerY * 2 - pad);
            textPath.reset();
            textPath.addArc(arcBounds, 225, 90);
            String hex = BytesUtils.formatHexColor(colorInt);
            hex = AppUtils.formatColor(hex, false);
            canvas.drawTextOnPath(hex, textPath, 0, 0, textPaint);
        }

        // From here radius is the inner circle that shows the screen content; the inner outline
        // sits ringPadding outside it.
        radius = radius - ringWidth;

        if (hasBorderline) {
            canvas.drawCircle(centerX, centerY, (radius + ringPadding), borderPaint);
        }
        clipPath.reset();
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        try {
            // Clipping with REPLACE throws IllegalArgumentException for apps targeting Android 9
            // and later, so the plain intersecting clip is used instead.
            canvas.clipPath(clipPath, Region.Op.REPLACE);
        } catch (IllegalArgumentException e) {
            canvas.clipPath(clipPath);
        }
        if (ImageUtils.isValid(sourceBitmap)) {
            // Drawn at 1:1 and shifted by the negative screen position, so each screen pixel lands
            // under the matching point of this view.
            canvas.drawBitmap(sourceBitmap, -location[0] - offsetX-insetX, -location[1] - offsetY-insetY, null);
        }
    }

    public void setBitmap(Bitmap b) {
        this.sourceBitmap = b;
        invalidate();
    }

    public void setColorChangeListener(IntCallback colorListener) {
        this.colorListener = colorListener;
    }
}
