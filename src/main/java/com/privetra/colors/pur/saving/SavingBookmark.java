/*
 * A rounded card that shows an entry's color as a bookmark: the first three characters of its
 * name, its p text, a title from a rotating text source and a background image. bindEntity fills
 * everything for one entry. applyRandomBackground swaps only the image, using the next asset name,
 * and then runs the caller's callback.
 */
package com.privetra.colors.pur.saving;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.widget.CanSaveBitmapRoundCornerView;
import com.privetra.colors.widget.bz.MuKeVertical;
import com.privetra.colors.widget.txt.VerticalTextView;
import com.privetra.support.ClickHandler;
import com.privetra.support.ColorNamePicker;
import com.privetra.support.DisplayUtils;
import com.privetra.support.ImageLoader;
import com.privetra.support.LayoutListener;
import com.privetra.support.RotatingStringPicker;

public class SavingBookmark extends CardView {

    /**
     * Per-card rotation of title strings; each bindEntity call advances it once.
     */
    public final RotatingStringPicker textProvider;
    public MuKeVertical nameView;
    public MuKeVertical titleView;

    public SavingBookmark(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textProvider = new RotatingStringPicker(0);
        LayoutInflater.from(context).inflate(R.layout.consolation, this, true);
        ColorsAppUtil.styleCardView(this);
        int radius = DisplayUtils.getDimensionPixelSize(R.dimen.dp7);
        setRadius(radius);
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(0, this));
        nameView = findViewById(R.id.name_view);
        titleView = findViewById(R.id.test_view);
        CanSaveBitmapRoundCornerView view = findViewById(R.id.view_bottom_wrapper);
        view.setBackground(-1);
    }

    /**
     * The runnable runs right after the image load is requested, on the caller's thread.
     */
    public static void applyRandomBackground(SavingBookmark bookmark, Runnable runnable) {
        bookmark.setBgImage(ColorNamePicker.nextAssetName());
        runnable.run();
    }

    private void setBgImage(String file) {
        ImageLoader.get(getContext()).load(ColorsAppUtil.getAssetUri(file))
                .into((ImageView) findViewById(R.id.image_view), null);
    }

    public final void bindEntity(Entity entity, int fontFamily, Runnable runnable) {
        int color = Color.parseColor(entity.getValue());
        setOnClickListener(new ClickHandler(12, this, runnable));
        MuKeVertical nameView = this.nameView;
        if (fontFamily != 0) {
            nameView.setTypeface(fontFamily);
        }
        // Names shorter than three characters are shown whole; "ABCDE" becomes "ABC".
        int len = Math.min(3, entity.n.length());
        nameView.setText(entity.n.substring(0, len));
        nameView.setTextColor(color);
        String text = textProvider.next();
        // keep the text before the last full-width comma
        int delim = text.lastIndexOf("\uff0c");
        // The provider's text must contain a full-width comma; without one, lastIndexOf returns -1
        // and substring throws.
        titleView.setText(text.substring(0, delim));
        ((VerticalTextView) findViewById(R.id.desc_view)).setText(entity.p);
        ((VerticalTextView) findViewById(R.id.desc_view)).setTextColor(color);
        ((CanSaveBitmapRoundCornerView) findViewById(R.id.view_top_wrapper))
                .setBackground(color);
        // The same entry color is used for the name, the description, the top strip and the card
        // background.
        setCardBackgroundColor(color);

        // entity.i names the asset image, which is loaded last, after all text and colors are set.
        setBgImage(entity.i);
    }
}
