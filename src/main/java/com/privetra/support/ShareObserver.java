package com.privetra.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.privetra.colors.camera.CameraPaletteActivity;

import io.reactivex.functions.Consumer;

/**
 * Takes one result, chosen by kind. 2: the camera has started, so the picked-colour text shows
 * and its preview frames go to the camera screen, each one picking the colour under the mark.
 * 5: the saved image's uri (or "" when saving failed) goes into the share intent, which opens in
 * the system chooser. 6: the picker folder is loaded, so it is selected and the loading overlay
 * removed.
 */
public final class ShareObserver implements Consumer<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public ShareObserver(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 2: {
                TextView pickedText = (TextView) second;
                pickedText.setVisibility(View.VISIBLE);
                CameraPaletteActivity activity = (CameraPaletteActivity) first;
                CameraFocusController controller = activity.cameraView.getChild().cameraController;
                controller.camera.setPreviewCallback(new PreviewFrameCallback(controller, new PaletteCountConsumer(activity, pickedText)));
                return;
            }
            case 5: {
                Intent intent = (Intent) first;
                Context context = (Context) second;
                String uri = (String) value;
                if (TextUtils.isEmpty(uri)) {
                    Toaster.showShortToast("保存失败");
                    return;
                }
                intent.setDataAndType(Uri.parse(uri), "image/*");
                Intent chooser = Intent.createChooser(intent, null);
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
                return;
            }
            default: {
                ((Runnable) first).run();
                ((Runnable) second).run();
            }
        }
    }
}
