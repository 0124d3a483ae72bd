/*
 * Drives a CameraPreview's camera from its TextureView surface lifecycle. When the surface
 * appears, it starts the camera and sets the view's aspect ratio from the preview size, swapped to
 * match the surface orientation. It then attaches and starts the preview and publishes the size
 * through zoomSubject. A startup error goes to focusSubject instead. When the surface is
 * destroyed, it stops and releases the camera and disables the controller's listener; size changes
 * and frame updates are ignored.
 */
package com.privetra.support;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Pair;
import android.view.TextureView;

import java.io.IOException;

public final class CameraPreviewListener implements TextureView.SurfaceTextureListener {

    public final CameraPreview owner;

    public CameraPreviewListener(CameraPreview cameraPreview) {
        this.owner = cameraPreview;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int i, int i2) {
        CameraPreview cameraPreview = this.owner;
        try {
            cameraPreview.cameraController.startCamera();
        } catch (Exception e) {
            // On a startup failure the rest is skipped, so no ratio is set and no size is
            // published.
            cameraPreview.focusSubject.onNext(e);
            return;
        }
        CameraFocusController focusController = cameraPreview.cameraController;

        int i3 = focusController.previewWidth;
        int i4 = focusController.previewHeight;

        // A wider-than-tall surface keeps the preview size as given; a portrait or square surface
        // swaps it. For example, a 1920x1080 preview on a 1080x1920 surface gives widthRatio 1080
        // and heightRatio 1920.
        if (i > i2) {
            if (i3 < 0 || i4 < 0) {
                throw new IllegalArgumentException("Size cannot be negative.");
            }
            cameraPreview.widthRatio = i3;
            cameraPreview.heightRatio = i4;
            cameraPreview.requestLayout();
        } else {
            if (i4 < 0 || i3 < 0) {
                throw new IllegalArgumentException("Size cannot be negative.");
            }
            cameraPreview.widthRatio = i4;
            cameraPreview.heightRatio = i3;
            cameraPreview.requestLayout();
        }
        CameraFocusController focusController2 = cameraPreview.cameraController;


        Camera camera = focusController2.camera;

        if (camera != null) {

            try {
                camera.setPreviewTexture(surface);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

            try {
                // A RuntimeException from startPreview only shows a toast; the size is still
                // published below.
                focusController2.camera.startPreview();
            } catch (RuntimeException e) {
                Toaster.showShortToast("Start failed");
            }

        }

        // The unswapped preview size is emitted even when no camera object is present.
        cameraPreview.zoomSubject.onNext(new Pair(Integer.valueOf(i3), Integer.valueOf(i4)));
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        CameraFocusController focusController = this.owner.cameraController;
        try {
            Camera camera = focusController.camera;
            if (camera != null) {
                camera.setPreviewCallback(null);
                focusController.camera.stopPreview();
                focusController.camera.release();
                // Clearing the field makes a second destroy skip the stop and release calls.
                focusController.camera = null;
            }
            focusController.listener.disable();
        } catch (Exception e) {
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

}
