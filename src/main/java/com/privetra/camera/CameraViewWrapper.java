package com.privetra.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.privetra.support.BooleanCallback;
import com.privetra.support.CameraPreview;

import io.reactivex.Observable;

/**
 * Holds the camera preview, centred, and hands out its events: the preview size once the camera
 * runs, a start failure, and taps.
 */
public class CameraViewWrapper extends FrameLayout {
    public final CameraPreview preview;

    public CameraViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CameraPreview opens the camera through the Activity this view is inflated in.
        preview = new CameraPreview(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(preview, params);
    }

    public CameraPreview getChild() {
        return preview;
    }

    /**
     * Emits the Pair of preview width and height each time the camera starts.
     */
    public Observable getInitialedObserver() {
        return preview.zoomSubject;
    }

    /**
     * Emits the exception when the camera cannot be opened.
     */
    public Observable getExceptionObserver() {
        return preview.focusSubject;
    }

    /**
     * Emits the Pair of view coordinates of each tap.
     */
    public Observable getClickedObserver() {
        return preview.tapSubject;
    }

    /**
     * Hears whether the autofocus that a tap starts succeeded.
     */
    public void setFocus(BooleanCallback callback) {
        preview.cameraController.cb = callback;
    }
}
