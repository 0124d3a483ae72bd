/*
 * Crops a bitmap to a centered square, paints that square as a circle through a BitmapShader, then
 * redraws the circle with a drop shadow on a slightly larger bitmap. Each intermediate bitmap,
 * including the input, is recycled once something replaces it, so the caller must not use the
 * bitmap it passed in. Input rejected by ImageUtils.isValid skips the circle step.
 */
package com.privetra.support;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;

public final class CircleTransformation implements BitmapProcessor {

    @Override
    public final String getName() {
        // Identifies this processor by name.
        return "money-circle";
    }

    @Override
    public final Bitmap process(Bitmap bitmap) {
        Bitmap circle;
        if(!ImageUtils.isValid(bitmap)) {
            circle = bitmap;
        } else {
            // For a 300x200 input, size is 200, the crop starts at x 50 and y 0, and the square is
            // 200x200.
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
            // Bitmap.createBitmap can return the source itself when the crop covers all of it, so
            // the source is recycled only when a new bitmap was made.
            if(square != bitmap) {
                ImageUtils.recycleAll(bitmap);
            }

            Bitmap.Config config = bitmap.getConfig();
            // A null config falls back to ARGB_8888.
            circle = Bitmap.createBitmap(size, size, config == null ? Bitmap.Config.ARGB_8888 : config);
            Canvas canvas = new Canvas(circle);
            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
            Paint paint = new Paint(1);
            Shader.TileMode tileMode = Shader.TileMode.CLAMP;
            paint.setShader(new BitmapShader(square, tileMode, tileMode));
            paint.setAntiAlias(true);
            // For size 200 the circle is centered at (100, 100) with radius 100, touching all four
            // edges.
            float radius = size / 2.0F;
            canvas.drawCircle(radius, radius, radius, paint);
            if(square != bitmap) {
                ImageUtils.recycleAll(square);
            }
        }

        // When the input was invalid, circle is the input itself and is not recycled here.
        if(bitmap != circle) {
            ImageUtils.recycleAll(bitmap);
        }

        Path path = new Path();
        path.addOval(new RectF(0.0F, 0.0F, circle.getWidth(), circle.getHeight()), Path.Direction.CW);
        PointF center = new PointF(circle.getWidth() / 2.0F, circle.getHeight() / 2.0F);
        BitmaskIntArray result;
        // The shadow is skipped when the center lies under 1 px, meaning a width or height below
        // 2, or when the oval bounds are under 1 px.
        if(!(center.x < 1.0F) && !(center.y < 1.0F)) {
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            if(!(bounds.height() < 1.0F) && !(bounds.width() < 1.0F)) {
                // draw the circle onto a slightly larger canvas with a drop shadow
                int density = (int) Resources.getSystem().getDisplayMetrics().density;
                // density is truncated to an int, so 2.75 gives 2 and the padding is 4 px, leaving
                // 2 px on each side.
                int padding = density * 2;
                Bitmap shadowed = Bitmap.createBitmap(circle.getWidth() + padding, circle.getHeight() + padding, circle.getConfig());
                Canvas canvas = new Canvas(shadowed);
                Paint paint = new Paint(1);
                float shadowRadius = density;
                // The gray shadow is offset 1 px right and down, with a blur radius equal to the
                // truncated density.
                paint.setShadowLayer(shadowRadius, 1.0F, 1.0F, Color.parseColor("#888888"));
                paint.setColor(-1);
                paint.setFilterBitmap(true);
                Matrix matrix = new Matrix();
                // Scaling by 0.93 and shifting by 7% of the radius centers the image in the
                // circle's footprint: for radius 100 the 200 px image becomes 186 px, shifted 7
                // px, spanning 7 to 193.
                matrix.postScale(0.93F, 0.93F);
                matrix.postTranslate(Math.abs(bounds.left - center.x) * 0.06999999F, Math.abs(bounds.top - center.y) * 0.06999999F * 1.0F);
                // Moving the canvas by the shadow radius places the path and image inside the
                // padding, so the shadow is not clipped at the top left.
                canvas.translate(shadowRadius, shadowRadius);
                canvas.drawPath(path, paint);
                canvas.drawBitmap(circle, matrix, paint);
                // BitmaskIntArray carries the chosen bitmap in its values field, which is read
                // back below.
                result = new BitmaskIntArray(shadowed, circle.hashCode());
            } else {
                result = new BitmaskIntArray(circle, circle.hashCode());
            }
        } else {
            result = new BitmaskIntArray(circle, circle.hashCode());
        }

        Bitmap output = (Bitmap) result.values;
        // The plain circle is recycled only when the shadowed copy replaced it.
        if(output != circle) {
            ImageUtils.recycleAll(circle);
        }

        return output;
    }
}
