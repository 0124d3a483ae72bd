/*
 * Consumes a Boolean emitted by an RxJava stream on behalf of an ImagesPickerActivity, with index
 * choosing the reaction: index 0 sets up the picker when the value is true, and any other index
 * shows a long toast when the value is true and the adapter holds no items or a null list.
 */
package com.privetra.support;

import com.privetra.picker.ImagesPickerActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class ActivityResultConsumer implements Consumer {
    public final int index;
    public final ImagesPickerActivity activity;

    @Override
    public final void accept(Object value) {
        int index = this.index;
        ImagesPickerActivity activity = this.activity;
        switch (index) {
            case 0: {
                Boolean granted = (Boolean) value;
                // The Boolean is unboxed for this comparison, so a null value throws here.
                if (granted == true) {
                    activity.setupPicker(null);
                }
                return;
            }
            default: {
                Boolean granted = (Boolean) value;
                if (granted == true) {
                    ArrayList items = activity.adapter.items;
                    if ((items == null ? 0 : items.size()) <= 0) {
                        Toaster.showLongToastRes(R.string.no_image_selected);
                    }
                }
                return;
            }
        }
    }

    public ActivityResultConsumer(ImagesPickerActivity activity, int index) {
        super();
        this.index = index;
        this.activity = activity;
    }
}
