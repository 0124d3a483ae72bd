/*
 * A RelativeLayout that clips all of its drawing, background included, to a rectangle whose
 * rounded corners are chosen by roundMode and sized by cornerRadius in pixels. draw builds the
 * clip path only when needed and caches it with the width, height and radius it was built for. It
 * rebuilds the path only after one of those changes, and setRoundMode forces a rebuild by spoiling
 * the cached width.
 */
package com.privetra.colors.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import com.privetra.colors.R;

public class CanSaveBitmapRoundCornerView extends RelativeLayout {

    /**
     * Reused from frame to frame, this holds the outline that draw built last.
     */
    public final Path clipPath = new Path();

    public float cornerRadius = 15f;

    /**
     * The size the clip path was last built for; a mismatch with the current size triggers a
     * rebuild in draw.
     */
    public int cachedHeight, cachedWidth;

    public float cachedCornerRadius;

    //0-没有圆角,1-四个角都圆角,2-左边两个角圆角,3-上边两个角圆角,4-右边两个角圆角,5-下面两个角圆角
    public int roundMode = 1;

    public CanSaveBitmapRoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Default background, kept until a caller replaces it through one of the setBackground
        // overloads.
        setBackground(new ColorDrawable(0x33ff0000));
        // Set once here, since Path.reset clears the contours but keeps the fill type.
        clipPath.setFillType(Path.FillType.EVEN_ODD);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.singleStyleableIds);
        // Reads the first attribute of the styleable as a dimension converted to pixels, keeping
        // 15 when the layout does not set it.
        cornerRadius = array.getDimension(0, cornerRadius);
        array.recycle();
    }

    @Override
    public final void draw(Canvas canvas) {
        if (roundMode != 0) {
            // The save and restoreToCount pair keeps this clip from affecting whatever the parent
            // draws after this view.
            int state = canvas.save();
            // rebuild the clip path only when size or radius changed
            if (getWidth() != cachedWidth || getHeight() != cachedHeight || cachedCornerRadius != cornerRadius) {
                cachedWidth = getWidth();
                cachedHeight = getHeight();
                cachedCornerRadius = cornerRadius;
                clipPath.reset();
                RectF rectF = new RectF(0, 0, cachedWidth, cachedHeight);
                float[] radii;
                switch (roundMode) {
                    case 1:
                        clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
                        break;
                    case 2:
                        // Radii come in x/y pairs for top-left, top-right, bottom-right and
                        // bottom-left, so rounding the first and last pairs rounds the left side.
                        radii = new float[]{
                                cornerRadius,
                                cornerRadius,
                                0,
                                0,
                                0,
                                0,
                                cornerRadius,
                                cornerRadius,
                        };
                        clipPath.addRoundRect(rectF, radii, Path.Direction.CW);
                        break;
                    case 3:
                        radii = new float[]{
                                cornerRadius,
                                cornerRadius,
                                cornerRadius,
                                cornerRadius,
                                0,
                                0,
                                0,
                                0,
                        };
                        clipPath.addRoundRect(rectF, radii, Path.Direction.CW);
                        break;
                    case 4:
                        radii = new float[]{
                                0,
                                0,
                                cornerRadius,
                                cornerRadius,
                                cornerRadius,
                                cornerRadius,
                                0,
                                0,
                        };
                        clipPath.addRoundRect(rectF, radii, Path.Direction.CW);
                        break;
                    case 5:
                        radii = new float[]{
                                0,
                                0,
                                0,
                                0,
                                cornerRadius,
                                cornerRadius,
                                cornerRadius,
                                cornerRadius,
                        };
                        clipPath.addRoundRect(rectF, radii, Path.Direction.CW);
                        break;
                }
            }
            // A roundMode other than 1 to 5 leaves the freshly reset path empty, so clipping to it
            // hides all drawing.
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(state);
        } else {
            super.draw(canvas);
        }
    }

    public void setBackground(@ColorInt int color) {
        setBackground(new ColorDrawable(color));
    }

    public void setBackground(@ColorInt int[] color) {
        setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, color));
    }

    public void setCorners(float cornerRadius) {
        // The cast drops the fraction, so 12.7 becomes 12; draw notices the new radius on its next
        // pass by comparing it with cachedCornerRadius.
        this.cornerRadius = (int) cornerRadius;
    }

    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
        cachedWidth = -1;
    }
}
