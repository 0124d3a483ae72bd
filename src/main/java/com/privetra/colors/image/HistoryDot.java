/*
 * A round color swatch inside a borderless ripple frame. The constructor adds a square TextView of
 * DOT_SIZE with DOT_MARGIN on its left and right, so each dot spans DOT_SIZE plus two margins, the
 * same step HistoryColorAdapter divides the screen width by. setColor paints the oval. When an
 * icon view is present, it also picks the light icon for dark colors and the dark icon otherwise.
 */
package com.privetra.colors.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.privetra.account.AppHelper;
import com.privetra.colors.R;
import com.privetra.support.BitmapUtils;
import com.privetra.support.DisplayUtils;

public class HistoryDot extends FrameLayout {
    public static final int DOT_SIZE = DisplayUtils.getDimensionPixelSize(R.dimen.dp36i);
    /**
     * This is two thirds of the dot, truncated by integer division first: a 100 px dot gives 33 *
     * 2 = 66, not 66.67.
     */
    public static final int ICON_SIZE = (DOT_SIZE / 3) * 2;
    public static final int DOT_MARGIN = DisplayUtils.getDimensionPixelSize(R.dimen.dp2i);
    public TextView colorView;
    public AppCompatImageView iconView;

    public HistoryDot(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
        setBackgroundResource(outValue.resourceId);

        colorView = new TextView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DOT_SIZE, DOT_SIZE);
        params.leftMargin = params.rightMargin = DOT_MARGIN;
        addView(colorView, params);
    }

    public void setColor(@ColorInt int color) {
        Drawable drawable = BitmapUtils.createOvalLayerDrawable(color);
        colorView.setBackground(drawable);
        if (iconView == null) {
            return;
        }
        boolean darkColor = AppHelper.isDarkColor(color);
        int resId;
        if (darkColor) {
            resId = R.drawable.ic_visibility_off_24dp_light;
        } else {
            resId = R.drawable.ic_visibility_off_24dp_dark;
        }
        iconView.setImageResource(resId);
    }
}
