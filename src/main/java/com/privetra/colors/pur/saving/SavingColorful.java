/*
 * A full card with a blurred background decoded from a shared table of blur hash codes, and a
 * title from a rotating text source shared by all instances. init fills a fresh card.
 * nextBackground steps the shared index forward or back and decodes the next code. getSizeBitmap
 * renders a copy of the card at screen size, without its three decorative views, for capture.
 */
package com.privetra.colors.pur.saving;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.colors.widget.txt.PlumbTextView;
import com.privetra.common.base.ValidImageView;
import com.privetra.support.BlurHashCodes;
import com.privetra.support.BlurHashDecoder;
import com.privetra.support.DisplayUtils;
import com.privetra.support.ImageUtils;
import com.privetra.support.LayoutListener;
import com.privetra.support.RotatingStringPicker;
import com.privetra.support.Toaster;

public class SavingColorful extends CardView {

    /**
     * Static, so every new card, including the copy built by getSizeBitmap, advances the same
     * rotation.
     */
    public static final RotatingStringPicker textProvider = new RotatingStringPicker(1);
    public ValidImageView imageView;
    public PlumbTextView textView;
    public View topView;
    public View middleView;
    public View bottomView;
    /**
     * Read by applyBorder; after changing it, call applyBorder again to update the frame.
     */
    public boolean showBorder = true;
    public Bitmap bitmap;

    /**
     * Used by getSizeBitmap; unlike the layout constructor, it registers no layout listener.
     */
    public SavingColorful(Activity activity) {
        super(activity);
        init(activity);
    }

    public SavingColorful(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(1, this));
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.activity_happy_new_year_card, this, true);
        imageView = findViewById(R.id.bg_image_view);
        textView = findViewById(R.id.test_view);
        topView = findViewById(R.id.view_top);
        middleView = findViewById(R.id.view_middle);
        bottomView = findViewById(R.id.view_bottom);
        ColorsAppUtil.styleCardView(this);

        String style = textProvider.next();
        textView.setText(style);
        imageView.setBackground(nextBackground(true));

        applyBorder();
    }

    public final BitmapDrawable nextBackground(boolean direction) {
        // The previous decoded bitmap is recycled before the next one is decoded. The drawable
        // returned by the last call then wraps a recycled bitmap, so callers set the new drawable
        // in its place.
        ImageUtils.recycleAll(bitmap);
        String[] codes = BlurHashCodes.codes;
        int index;
        if (direction) {
            // Going forward, the shared index only grows, and the modulo wraps it into 0..419;
            // from 419 the next index is 0.
            index = (++BlurHashCodes.index) % 420;
        } else {
            // Going back from 0 first resets the index to 420, so the decremented value is 419 and
            // the table wraps the other way.
            if (BlurHashCodes.index < 1) {
                BlurHashCodes.index = 420;
            }
            index = (--BlurHashCodes.index) % 420;
        }

        String code = codes[index];
        bitmap = BlurHashDecoder.INSTANCE.decode(code, 8, 16);
        return new BitmapDrawable(getResources(), bitmap);
    }

    public final void applyBorder() {
        View view = findViewById(R.id.view_wrapper);
        if (showBorder) {
            view.setBackgroundResource(R.drawable.round_border);
        } else {
            view.setBackground(null);
        }
    }

    public Bitmap getSizeBitmap() {
        int targetWidth = DisplayUtils.screenWidth;
        int targetHeight = DisplayUtils.screenHeight;
        // The context must be an Activity for this cast. The copy runs init, so it also advances
        // the shared text rotation and background index; its text and background are overwritten
        // below.
        SavingColorful cardView = new SavingColorful((Activity) getContext());
        cardView.topView.setVisibility(GONE);
        cardView.middleView.setVisibility(GONE);
        cardView.bottomView.setVisibility(GONE);
        // The text scale is taken from the tighter of the two axes: a 540 x 960 card on a 1080 x
        // 2340 screen gives min(2.0, 2.4375) = 2.0. This card must already be laid out so its
        // width and height are known.
        float fy = Math.min((float) targetWidth / getWidth(), (float) targetHeight / getHeight());
        cardView.showBorder = this.showBorder;
        cardView.applyBorder();
        PlumbTextView tv = this.textView;
        cardView.textView.setTextSize((int) (fy * tv.getTextSize()));
        cardView.textView.setText(tv.getText());
        cardView.imageView.setBackground(this.imageView.getBackground());
        // Measuring and laying out at exactly the screen size lets the detached copy be drawn
        // without being attached to a window.
        cardView.measure(View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(targetHeight, View.MeasureSpec.EXACTLY));
        cardView.layout(0, 0, targetWidth, targetHeight);
        return Toaster.captureView(cardView);
    }
}
