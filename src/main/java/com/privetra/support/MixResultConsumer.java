/*
 * RxJava consumer for results delivered to MixActivity, where kind decides both what obj is and
 * what to do with it. Kinds 0 and 2 take a Boolean and act only when it is true. Kind 1 and every
 * other kind take a Throwable and show it through PermissionChecker.showPermissionError.
 */
package com.privetra.support;

import android.content.Intent;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.camera.CameraPaletteActivity;
import com.privetra.colors.mix.MixActivity;
import com.privetra.rxpermission.PermissionChecker;

import io.reactivex.functions.Consumer;

public final class MixResultConsumer implements Consumer {
    public final int kind;
    public final MixActivity activity;

    public MixResultConsumer(MixActivity mixActivity, int i) {
        this.kind = i;
        this.activity = mixActivity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast relies on callers pairing kind with the right value type, and a
                // mismatch throws ClassCastException.
                Boolean bool = (Boolean) obj;
                this.activity.getClass();
                // When true, opens CameraPaletteActivity with mix_only set to true and finishes
                // this activity, so going back does not return to the mix screen.
                if (bool.booleanValue()) {
                    Intent intent = new Intent(this.activity, CameraPaletteActivity.class);
                    intent.putExtra("mix_only", true);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                    return;
                }
                return;
            case 1:
                Throwable th = (Throwable) obj;
                this.activity.getClass();
                PermissionChecker.showPermissionError(this.activity, th);
                return;
            case 2:
                Boolean bool2 = (Boolean) obj;
                this.activity.getClass();
                if (bool2.booleanValue()) {
                    // Passes 1314 as the request code for the storage permission request.
                    ColorsAppUtil.requestStoragePermission(this.activity, 1314);
                    return;
                }
                return;
            default:
                Throwable th2 = (Throwable) obj;
                this.activity.getClass();
                PermissionChecker.showPermissionError(this.activity, th2);
                return;
        }
    }
}
