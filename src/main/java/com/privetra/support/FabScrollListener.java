/*
 * Shows or hides the image picker's floating action button when scrolling stops, based on the last
 * scroll step. onScrolled records whether the latest vertical delta was zero or downward, and
 * onScrollStateChanged acts only on state 0, which is idle.
 */
package com.privetra.support;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.privetra.picker.ImagesPickerActivity;

public final class FabScrollListener extends RecyclerView.OnScrollListener {
    public final ImagesPickerActivity activity;
    public boolean scrolledDown;

    public FabScrollListener(ImagesPickerActivity imagesPickerActivity) {
        this.activity = imagesPickerActivity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // The button is looked up on every state change; if it is absent, nothing happens.
        FloatingActionButton button = (FloatingActionButton) this.activity.findViewById(R.id.c_4);
        if (button != null) {
            if (i == 0) {
                if (this.scrolledDown) {
                    button.show();
                } else {
                    button.hide();
                }
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // A dy of 0 counts as downward, so a purely horizontal scroll also shows the button.
        this.scrolledDown = i2 >= 0;
    }
}
