/*
 * A TextureView camera preview that sizes itself to a set aspect ratio and turns touches into
 * camera commands. A single-finger touch sets a focus area on the CameraFocusController's camera
 * and restarts autofocus, and lifting that finger publishes the tap position on tapSubject.
 * Two-finger moves compare the current pointer spacing with the previous one and zoom one step in
 * or out per move event. The constructor casts its context to Activity, so it must be created with
 * an Activity.
 */
package com.privetra.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.TextureView;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

public final class CameraPreview extends TextureView {
    public final PublishSubject zoomSubject = PublishSubject.create();
    public final PublishSubject focusSubject = PublishSubject.create();
    public final PublishSubject<Pair<Integer, Integer>> tapSubject = PublishSubject.create();
    public CameraFocusController cameraController;
    /**
     * Pointer distance from the previous pinch event. It is reset on ACTION_POINTER_DOWN, so each
     * new pinch is measured against its own start.
     */
    public float lastSpacing;
    /**
     * Aspect ratio for onMeasure. While either value is 0, the view takes the spec sizes
     * unchanged.
     */
    public int widthRatio = 0;
    public int heightRatio = 0;

    public CameraPreview(final Context context) {
        super(context);
        setSurfaceTextureListener(new CameraPreviewListener(this));
        cameraController = new CameraFocusController((Activity) context);
    }

    /**
     * Straight-line distance between the first two pointers. Pointer index 1 must exist, so this
     * is only called when more than one pointer is down.
     */
    public static float getPointerSpacing(final MotionEvent event) {
        final float x = event.getX(0) - event.getX(1);
        final float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        if (widthRatio != 0 && heightRatio != 0) {
            // With a 3:4 ratio, width 1080 and height 1200: 1200*3/4 = 900 is less than 1080, so
            // the height becomes 1080*4/3 = 1440. The result keeps the set ratio in either
            // orientation.
            if (width > height * widthRatio / heightRatio) {
                setMeasuredDimension(width, width * heightRatio / widthRatio);
            } else {
                setMeasuredDimension(height * widthRatio / heightRatio, height);
            }
        } else {
            setMeasuredDimension(width, height);
        }
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        if (event.getPointerCount() == 1) {
            final CameraFocusController controller = cameraController;
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            final int width = getWidth();
            final int height = getHeight();
            final Camera camera = controller.camera;
            // With no camera, only the tap publishing below happens.
            if (camera != null) {
                Camera.Parameters parameters = null;
                // getParameters can throw. A failure leaves parameters null and skips all
                // focusing.
                try {
                    parameters = camera.getParameters();
                } catch (final Exception ignored) {
                }
                if (parameters != null) {
                    if (parameters.getMaxNumFocusAreas() > 0) {
                        // Map the touched square into the camera's -1000..1000 focus coordinates
                        final int half = Math.min(width, height) >> 3;
                        // Example: in a 1000x1000 view, half is 125. A touch at (500,500) gives
                        // left and top (375*2000/1000)-1000 = -250, and right and bottom 250. Near
                        // the edges the values are clamped to -1000..1000.
                        final int left = Math.max(-1000, (x - half) * 2000 / width - 1000);
                        final int top = Math.max(-1000, (y - half) * 2000 / height - 1000);
                        final int right = Math.min(1000, (x + half) * 2000 / width - 1000);
                        final int bottom = Math.min(1000, (y + half) * 2000 / height - 1000);
                        final ArrayList<Camera.Area> areas = new ArrayList<>();
                        // 600 is the area's weight, inside Camera.Area's 1..1000 range.
                        areas.add(new Camera.Area(new Rect(left, top, right, bottom), 600));
                        parameters.setFocusAreas(areas);
                    }
                    // This also runs when the device supports no focus areas, so autofocus still
                    // restarts. Any pending focus is canceled before the new parameters are
                    // applied, and the controller gets the autofocus callback.
                    try {
                        controller.camera.cancelAutoFocus();
                        controller.camera.setParameters(parameters);
                        controller.camera.autoFocus(controller);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                tapSubject.onNext(new Pair<>((int) event.getX(), (int) event.getY()));
            }
            // Returning true consumes the single-finger gesture, so its later events, including
            // ACTION_UP, come back here.
            return true;
        } else {
            final int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastSpacing = getPointerSpacing(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float newDist = getPointerSpacing(event);
                    // A growing spacing zooms in, a shrinking one zooms out, and an equal spacing
                    // leaves zoom alone. Each move changes zoom by at most one step, however far
                    // the fingers moved.
                    if (newDist > lastSpacing) {
                        cameraController.adjustZoom(true);
                    } else if (newDist < lastSpacing) {
                        cameraController.adjustZoom(false);
                    }
                    lastSpacing = newDist;
                    break;
            }
            // Multi-touch events also go to the default TextureView handling.
            return super.onTouchEvent(event);
        }
    }
}
