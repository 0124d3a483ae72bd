/*
 * Wraps a RecyclerView row and plays a slide animation on it, with the direction chosen by
 * comparing the new bound position to the last one.
 */
package com.privetra.colors;

import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.support.ErrorLogger;
import com.privetra.support.SystemProps;

public class AnimateViewHolder extends RecyclerView.ViewHolder {

    /**
     * Starts at -1, so the first bind at any position of 0 or more picks up_from_bottom.
     */
    public int lastPosition = -1;

    public AnimateViewHolder(View itemView) {
        super(itemView);
    }

    public final void animateTo(int position) {
        // Moving from position 3 to 5 picks up_from_bottom, while moving from 5 back to 3, or
        // staying on the same position, picks down_from_top.
        int resId = position > lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top;
        Animation animation = SystemProps.loadAnimation(ErrorLogger.appContext, resId);
        itemView.clearAnimation();
        itemView.startAnimation(animation);
        lastPosition = position;
    }
}
