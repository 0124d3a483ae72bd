/*
 * A round-cornered container from CanSaveBitmapRoundCornerView that holds one TouchImageView
 * filling it with center crop. The image setters only forward to that child, and setCorners is
 * inherited.
 */
package com.privetra.colors.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privetra.colors.widget.CanSaveBitmapRoundCornerView;
import com.privetra.w.other.TouchImageView;

public class RoundImageView extends CanSaveBitmapRoundCornerView {

    public TouchImageView imageView;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 by -1 means MATCH_PARENT for both sides, so the image covers the whole rounded area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        RoundImageView.this.imageView = new TouchImageView(getContext());
        RoundImageView.this.addView(imageView, params);
        RoundImageView.this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
