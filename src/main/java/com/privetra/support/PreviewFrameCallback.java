/*
 * Receives each camera preview frame and hands it to background work. It reads the current preview
 * size from the CameraFocusController and passes the frame bytes to AsyncRunner in an
 * ActionDispatcher of mode 2. A new PaletteCountConsumer bound to the same activity and count view
 * receives the result.
 */
package com.privetra.support;

import android.hardware.Camera;

import com.privetra.colors.camera.CameraPaletteActivity;
import com.privetra.common.entity.Size;
import com.privetra.rx.AsyncRunner;

public final class PreviewFrameCallback implements Camera.PreviewCallback {

    public final CameraFocusController frameHolder;
    public final PaletteCountConsumer previewOwner;

    public PreviewFrameCallback(CameraFocusController frameHolder, PaletteCountConsumer previewOwner) {
        this.frameHolder = frameHolder;
        this.previewOwner = previewOwner;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        CameraFocusController holder = this.frameHolder;
        // The size is read from the controller on every frame, so a change in preview dimensions
        // applies to the next frame.
        Size size = new Size(holder.previewWidth, holder.previewHeight);
        PaletteCountConsumer owner = this.previewOwner;
        CameraPaletteActivity activity = owner.activity;
        // A fresh consumer is made per frame and the third argument is null.
        AsyncRunner.executeAsync(new ActionDispatcher(2, size, holder, data), new PaletteCountConsumer(activity, owner.countView), null);
    }
}
