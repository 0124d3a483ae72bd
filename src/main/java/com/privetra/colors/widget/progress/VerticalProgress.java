/*
 * A vertical LinearLayout whose inflated bar shrinks toward its top edge as a progress value in
 * 0–255 rises, while the layout background takes the given color.
 */
package com.privetra.colors.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.privetra.colors.R;

public class VerticalProgress extends LinearLayout {


    public VerticalProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.widget_vertical_progress, this, true);
        setOrientation(VERTICAL);
    }

    public final void updateProgress(int progress, int color){
        View bar = findViewById(R.id.progressbar);
        this.setBackgroundColor(color);
        // A pivot of 0 keeps the top fixed. A progress of 51 scales to 0.8, 255 hides the bar, and
        // 0 shows it fully.
        bar.setPivotY(0);
        bar.animate().scaleY(1.0f-(progress/255.0f)).start();
    }
}
