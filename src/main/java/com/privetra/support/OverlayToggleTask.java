/*
 * Shows a ToastView overlay through a WindowManager and later removes it. Mode 0 adds the view,
 * then posts a mode 1 copy of this task on the host's handler after host.duration, and that copy
 * dismisses the view.
 */
package com.privetra.support;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public final class OverlayToggleTask implements Runnable {
    // 0 shows the overlay and schedules its removal, anything else removes it
    public final int mode;
    public final ToastView host;
    public final WindowManager manager;

    @Override 
    public final void run() {
        switch (mode) {
            case 0: {
                Context context = host.getContext();
                // Only an Activity context that is neither finishing nor destroyed gets the
                // overlay; any other context makes this run a no-op.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        host.dismiss(manager);
                        manager.addView(host, host.layoutParams);
                        host.handler.postDelayed(new OverlayToggleTask(host, manager, 1), host.duration);
                    }
                }
                break;
            }
            default: {
                host.dismiss(manager);
                break;
            }
        }
    }

    public OverlayToggleTask(ToastView host, WindowManager manager, int mode) {
        this.mode = mode;
        this.host = host;
        this.manager = manager;
    }
}
