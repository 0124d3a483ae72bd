/*
 * A card with a translucent color panel behind vertical name, description and title text, plus an
 * asset image. bind picks black or white text by the color's darkness, takes a title from a
 * per-card rotation and hands the panel color to the click listener. setTypeface changes only the
 * name's font.
 */
package com.privetra.colors.pur.saving;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.privetra.account.AppHelper;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.widget.bz.MuKeVertical;
import com.privetra.colors.widget.txt.VerticalTextView;
import com.privetra.support.ErrorLogger;
import com.privetra.support.CardTextClickListener;
import com.privetra.support.ImageLoader;
import com.privetra.support.LayoutListener;
import com.privetra.support.RotatingStringPicker;
import com.privetra.support.StartupTask;

public class SavingMainCard extends CardView {

    /**
     * 0 is the value that setTypeface treats as keeping the current font.
     */
    public static final int defaultTypeface = 0;
    public final RotatingStringPicker textProvider;
    public MuKeVertical nameView;
    public VerticalTextView descView;
    public MuKeVertical titleView;
    public View background;
    public ImageView image;

    public SavingMainCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textProvider = new RotatingStringPicker(0);

        LayoutInflater.from(context).inflate(R.layout.moment_main_card, this, true);
        ColorsAppUtil.styleCardView(this);
        nameView = findViewById(R.id.name_view);
        descView = findViewById(R.id.desc_view);
        titleView = findViewById(R.id.test_view);
        background = findViewById(R.id.test_wrapper);
        image = findViewById(R.id.image_view);
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(2, this));
    }

    public final void bind(Entity entity, StartupTask ss) {
        MuKeVertical nameView = this.nameView;
        nameView.setText(entity.n);
        int color = Color.parseColor(entity.getValue());
        // Under the alpha mask below, a fully opaque shade ends with alpha 0xa0.
        int bgColor = AppHelper.shadeColor(0.95f, color);
        bgColor = bgColor & 0xa0ffffff; // cap the alpha at 0xa0
        VerticalTextView descView1 = descView;
        int textColor;
        if (AppHelper.isDarkColor(color)) {
            textColor = Color.WHITE;
        } else {
            textColor = Color.BLACK;
        }

        descView1.setTextColor(textColor);
        descView1.setText(entity.p);
        nameView.setTextColor(textColor);
        titleView.setTextColor(textColor);
        background.setBackgroundColor(bgColor);
        String text = textProvider.next();
        titleView.setText(text);
        // An empty title also hides the panel by overriding the color set above; the click
        // listener still receives bgColor.
        if (TextUtils.isEmpty(text)) {
            background.setBackgroundColor(Color.TRANSPARENT);
        }
        ImageLoader.get(ErrorLogger.appContext).load(ColorsAppUtil.getAssetUri(entity.i)).into(image, null);
        setOnClickListener(new CardTextClickListener(this, bgColor, ss));
    }

    /**
     * 0 leaves the name's current font unchanged.
     */
    public void setTypeface(int fontFamily) {
        MuKeVertical nameView = this.nameView;
        if (fontFamily != 0) {
            nameView.setTypeface(fontFamily);
        }
    }
}
