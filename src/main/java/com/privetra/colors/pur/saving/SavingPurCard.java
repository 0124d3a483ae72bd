/*
 * A CardView that inflates a layout holding a vertical primary text, a vertical secondary text and
 * a badge, and shows or clears a background on one inner area. getSizeBitmap builds a second card
 * at screen size and copies over text, colours, direction, card colour and the background choice.
 * Text sizes are scaled so the content fits, and the copy is then laid out off-screen and captured
 * as a bitmap. Only the attribute constructor also registers a global layout listener.
 */
package com.privetra.colors.pur.saving;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.colors.widget.bz.MuKeVertical;
import com.privetra.colors.widget.txt.VerticalTextView;
import com.privetra.support.DisplayUtils;
import com.privetra.support.LayoutListener;
import com.privetra.support.Toaster;

public class SavingPurCard extends CardView {
    public static final int DEFAULT_VALUE = 0;
    public MuKeVertical primaryText;
    public VerticalTextView secondaryText;
    public View badgeView;
    /**
     * Read by updateBackground; changing it has no visible effect until updateBackground is called
     * again.
     */
    public boolean showBackground = true;

    public SavingPurCard(Activity context) {
        super(context);
        initViews(context);
    }

    /**
     * The fields are filled from the inflated children, and updateBackground must come after
     * inflation because it looks up whole_area inside that layout.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.saving_pur_card, this, true);
        primaryText = findViewById(R.id.primary_text);
        secondaryText = findViewById(R.id.secondary_text);
        badgeView = findViewById(R.id.badge);

        ColorsAppUtil.styleCardView(this);
        updateBackground();
    }

    /**
     * Returns a capture of a fresh copy, never of this card, so the on-screen card's size and
     * badge are untouched.
     */
    public Bitmap getSizeBitmap() {
        int max = DisplayUtils.screenWidth;
        int min = DisplayUtils.screenHeight;

        // The cast requires this card's context to be an Activity; any other context throws
        // ClassCastException here.
        SavingPurCard savingCard = new SavingPurCard((Activity) getContext());

        savingCard.badgeView.setVisibility(View.GONE);

        // Aspect-fit factor: a 300x500 card on a 1080x1920 screen gives min(3.6, 3.84) = 3.6, so
        // both texts grow 3.6 times.
        float scale = Math.min((float) max / getWidth(), (float) min / getHeight());

        savingCard.primaryText.setTextSize((int) (primaryText.getTextSize() * scale));
        savingCard.primaryText.setTextColor(primaryText.getTextColor());
        savingCard.primaryText.setText(primaryText.getText());

        savingCard.showBackground = showBackground;
        savingCard.updateBackground();
        savingCard.secondaryText.setDirection(secondaryText.getDirection());
        // getTextSize returns pixels, so the scaled size is set back in pixel units; the int cast
        // drops the fraction.
        savingCard.secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (secondaryText.getTextSize() * scale));
        savingCard.secondaryText.setTextColor(secondaryText.getCurrentTextColor());
        savingCard.secondaryText.setText(secondaryText.getText());

        savingCard.setCardBackgroundColor(getCardBackgroundColor());

        // Exact specs force the copy to the full screen size whatever its layout params say;
        // without measure and layout it would have zero size and capture nothing.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(min, View.MeasureSpec.EXACTLY);
        savingCard.measure(widthMeasureSpec, heightMeasureSpec);
        savingCard.layout(0, 0, max, min);
        return Toaster.captureView(savingCard);
    }

    public final void updateBackground() {
        View view = findViewById(R.id.whole_area);
        if (showBackground) {
            view.setBackgroundResource(R.drawable.ic_btn_empt);
        } else {
            view.setBackground(null);
        }
    }

    public SavingPurCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
        // The listener fires after layout passes of this view tree; it is only added for cards
        // built from XML.
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(3, this));
    }

}
