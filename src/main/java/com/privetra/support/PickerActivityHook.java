package com.privetra.support;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.privetra.picker.ImagesPickerActivity;

/**
 * Ties the folder popup to the picker's lifecycle: it is dismissed and dropped when the picker is
 * destroyed, so no popup window outlives it.
 */
public final class PickerActivityHook implements LifecycleObserver {
    public final ImagesPickerActivity activity;

    public PickerActivityHook(ImagesPickerActivity activity) {
        this.activity = activity;
        activity.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        if (activity.dirPopupWindow != null) {
            activity.dirPopupWindow.dismiss();
            activity.dirPopupWindow = null;
        }
    }
}
