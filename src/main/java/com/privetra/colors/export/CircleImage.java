/*
 * Shows a bitmap as an inset circle together with a PiView that draws a list of color and percent
 * pairs. Both child views are inflated from widget_circle_image into this FrameLayout. Callers
 * fill them through the setters, and the rounding follows the view size.
 */
package com.privetra.colors.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.privetra.colors.R;
import com.privetra.colors.widget.PiView;
import com.privetra.support.DisplayUtils;

import java.util.List;

public class CircleImage extends FrameLayout {

    public RoundImageView roundImage;
    public PiView piView;

    public CircleImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater from = LayoutInflater.from(context);
        from.inflate(R.layout.widget_circle_image, this, true);
        roundImage = findViewById(R.id.roundImage);
        piView = findViewById(R.id.piView);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius is half the smaller side minus listPaddingLarge. For example, a 400 by 300
        // view with 16px padding gets 150 - 16 = 134.
        float min = Math.min(w, h);
        float radius = min / 2 - DisplayUtils.getDimensionPixelSize(R.dimen.listPaddingLarge);
        roundImage.setCorners(radius);
    }

    public void setImage(Bitmap image) {
        roundImage.setImageBitmap(image);
    }

    public void setImageDrawable(Drawable drawable) {
        roundImage.setImageDrawable(drawable);
    }

    public void setPercentValueList(List<Pair<Integer, Float>> percentValueList) {
        piView.setPercentValueList(percentValueList);
    }
}
