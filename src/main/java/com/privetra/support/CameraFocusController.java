/*
 * Opens camera 0 and sets its flash, focus, formats, preview size and picture size, then sets the
 * display orientation to match the screen rotation. The preview ratio found in startCamera is then
 * used to pick the picture size, so the picture has the same aspect as the preview. adjustZoom
 * does nothing until startCamera has stored the camera and its parameters. Auto-focus results go
 * to the optional BooleanCallback, and the orientation listener is enabled at the end of
 * startCamera.
 */
package com.privetra.support;

import android.app.Activity;
import android.hardware.Camera;

import java.util.List;

public final class CameraFocusController implements Camera.AutoFocusCallback {
    public final Activity activity;
    public BooleanCallback cb;
    public Camera camera;
    public final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    public Camera.Parameters cameraParams;
    public final OrientationChangeListener listener;
    public int previewHeight = 100;
    public int previewWidth = 100;
    /**
     * Starts at 1.0, while both sides are still 100, and is refreshed from the chosen preview size
     * when the camera starts.
     */
    public float ratio = ((float) this.previewHeight) / ((float) this.previewWidth);

    public CameraFocusController(Activity activity) {
        this.activity = activity;
        this.listener = new OrientationChangeListener(this, this.activity);
    }

    /**
     * Considers only sizes whose height equals width times ratio exactly. Among them it returns
     * the first whose width equals previewWidth, or else the one with the smallest width
     * difference. If no size matches, best stays 0 and the first listed size is returned; an empty
     * list throws. Example: with ratio 0.75 and previewWidth 100, 640x480 and 320x240 both match,
     * with differences 540 and 220, so 320x240 is returned.
     */
    public final Camera.Size chooseBestSize(List<Camera.Size> sizes) {
        int min = Integer.MAX_VALUE;
        int best = 0;
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size item = sizes.get(i);
            if (((float) item.width) * this.ratio == ((float) item.height)) {
                int diff = Math.abs(this.previewWidth - item.width);
                if (diff == 0) {
                    return item;
                }
                if (min > diff) {
                    min = diff;
                    best = i;
                }
            }
        }
        return sizes.get(best);
    }

    public final void startCamera() {
        int temp;
        // Camera id 0 is both opened and queried here, and cameraInfo gives the facing and sensor
        // orientation used further down.
        this.camera = Camera.open(0);
        Camera.CameraInfo cameraInfo = this.cameraInfo;
        Camera.getCameraInfo(0, cameraInfo);
        // Any failure while reading or applying parameters is printed and then skipped, so the
        // orientation steps still run.
        try {
            this.cameraParams = this.camera.getParameters();
            List<String> focusModes = this.cameraParams.getSupportedFlashModes();
            if (focusModes != null && focusModes.contains("off")) {
                this.cameraParams.setFlashMode("off");
            }
            focusModes = this.cameraParams.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains("auto")) {
                this.cameraParams.setFocusMode("auto");
            }
            // 17 and 256 are the Android ImageFormat values NV21 and JPEG.
            this.cameraParams.setPreviewFormat(17);
            this.cameraParams.setPictureFormat(256);
            this.cameraParams.setExposureCompensation(0);
            // The preview size is picked using the starting ratio and a previewWidth of 100. ratio
            // is then recomputed from the chosen size, so the picture size below is picked with
            // the preview's aspect.
            Camera.Size targetSize = chooseBestSize(this.cameraParams.getSupportedPreviewSizes());
            this.cameraParams.setPreviewSize(targetSize.width, targetSize.height);
            this.previewWidth = targetSize.width;
            this.previewHeight = targetSize.height;
            this.ratio = ((float) this.previewHeight) / ((float) this.previewWidth);
            targetSize = chooseBestSize(this.cameraParams.getSupportedPictureSizes());
            this.cameraParams.setPictureSize(targetSize.width, targetSize.height);
            this.camera.setParameters(this.cameraParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Turns the display rotation constant 0 to 3 into degrees; any other value counts as 0.
        int rotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case 0:
                temp = 0;
                break;
            case 1:
                temp = 90;
                break;
            case 2:
                temp = 180;
                break;
            case 3:
                temp = 270;
                break;
            default:
                temp = 0;
                break;
        }
        // Facing 1 is a front camera, whose angle is mirrored. Front camera, sensor 270, display
        // 90: (270+90+360)%360 = 0, then (360-0)%360 = 0. Back camera, sensor 90, display 90:
        // (90-90+360)%360 = 0.
        if (cameraInfo.facing == 1) {
            rotation = (360 - (((cameraInfo.orientation + temp) + 360) % 360)) % 360;
        } else {
            rotation = ((cameraInfo.orientation - temp) + 360) % 360;
        }
        this.camera.setDisplayOrientation(rotation);
        this.listener.enable();
    }

    /**
     * Moves zoom one step, inward when direction is true, and applies it. It does nothing when
     * there is no camera or stored parameters, or when zoom is unsupported. An error while
     * applying the change is ignored.
     */
    public final void adjustZoom(boolean direction) {
        if (this.camera != null && this.cameraParams != null && this.cameraParams.isZoomSupported()) {
            int max = this.cameraParams.getMaxZoom();
            int current = this.cameraParams.getZoom();
            // zoom in stops at the maximum, zoom out stops at zero
            if (direction) {
                if (current < max) {
                    current++;
                }
            } else if (current > 0) {
                current--;
            }
            this.cameraParams.setZoom(current);
            try {
                this.camera.setParameters(this.cameraParams);
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public final void onAutoFocus(boolean event, Camera camera) {
        if (this.cb != null) {
            this.cb.onResult(event);
        }
    }
}
