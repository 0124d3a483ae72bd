package com.privetra.support;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.privetra.colorpicker.flag.FlagMode;

/**
 * Flag that a colour picker shows above its selector: a round frame holding one image view with
 * the id card_image, built here so subclasses can look it up right after super(context).
 */
public abstract class BaseDialog extends FrameLayout {
    /**
     * How the picker shows and hides the flag; null until setFlagMode.
     */
    public FlagMode flagMode;

    public BaseDialog(Context context) {
        super(context);
        int size = DisplayUtils.dpToPx(40);
        int border = DisplayUtils.dpToPx(3);

        GradientDrawable frame = new GradientDrawable();
        frame.setShape(GradientDrawable.OVAL);
        frame.setColor(Color.WHITE);
        setBackground(frame);
        setPadding(border, border, border, border);

        AppCompatImageView imageView = new AppCompatImageView(context);
        imageView.setId(R.id.card_image);
        LayoutParams params = new LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        addView(imageView, params);
    }

    public void setFlagMode(FlagMode flagMode) {
        this.flagMode = flagMode;
    }
}
