/*
 * A toast-like message bar added as its own window. make inflates the layout, sets the message and
 * places the window near the bottom, setAction adds an underlined action label, show posts an
 * OverlayToggleTask on a main-looper handler, and dismiss removes the view. The window parameters
 * are built once in the constructor, and make only adjusts their gravity and offsets. show clears
 * every pending handler message before posting a new task whenever a task was posted before.
 */
package com.privetra.support;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ToastView extends LinearLayout {
    public static final int DEFAULT_GRAVITY = 0;

    public OverlayToggleTask hideTask;
    public int duration;
    public final TimedHandler2 handler;
    public WindowManager.LayoutParams layoutParams;

    public ToastView(ContextWrapper wrapper) {
        super(wrapper);
        this.handler = new TimedHandler2(Looper.getMainLooper());
        LayoutInflater.from(wrapper).inflate(R.layout.toast_layout, this, true);
        TextView viewById = this.findViewById(R.id.message);
        // Caps the message width at the screen width minus 180 dp, so longer text wraps instead of
        // widening the bar.
        viewById.setMaxWidth(DisplayUtils.screenWidth - DisplayUtils.dpToPx(180));
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.layoutParams = this.getLayoutLp();
    }

    private WindowManager.LayoutParams getLayoutLp() {
        WindowManager.LayoutParams winParam = new WindowManager.LayoutParams();
        winParam.width = WindowManager.LayoutParams.WRAP_CONTENT;
        winParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        winParam.format = PixelFormat.TRANSLUCENT;
        winParam.windowAnimations = android.R.style.Animation_Toast;
        int windowType = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        winParam.type = windowType;
        winParam.setTitle("Toast");
        // Not touch-modal and watching outside touches, so touches outside the bar go to the
        // windows behind it; the screen stays on while the bar is shown.
        int flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        winParam.flags = flags;
        return winParam;
    }

    public final void show() {
        if (this.hideTask != null) {
            // Passing null removes every callback and message on this handler, including the
            // previous task.
            this.handler.removeCallbacksAndMessages(null);
        }

        WindowManager windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        this.handler.post(this.hideTask = new OverlayToggleTask(this, windowManager, 0));
    }

    public final void dismiss(final WindowManager windowManager) {
        boolean attachedToWindow = this.isAttachedToWindow();
        // Does nothing unless the view is attached. Otherwise it is detached from any parent
        // ViewGroup and then removed from the given window manager at once, a step skipped when
        // that manager is null.
        if (attachedToWindow == false) return;

        ViewParent parent = this.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) this.getParent()).removeView(this);
        }

        boolean b = windowManager != null;
        if (b == true) {
            windowManager.removeViewImmediate(this);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        return super.onTouchEvent(event);
    }

    public final void setAction(int resId, View.OnClickListener onClick) {
        Resources resources = ErrorLogger.appContext.getResources();
        String s = resources.getString(resId);
        TextView viewById = this.findViewById(R.id.action);
        viewById.setOnClickListener(new ClickDispatcher2(13, onClick));
        // OR-ing in the underline flag keeps the view's existing paint flags.
        int paintFlags = viewById.getPaintFlags();
        int underlined = paintFlags | Paint.UNDERLINE_TEXT_FLAG;
        viewById.setPaintFlags(underlined);
        viewById.setText(s);
    }

    public static ToastView make(ContextWrapper wrapper, String message) {
        ToastView toastf = new ToastView(wrapper);
        toastf.duration = 4000;
        // Example: a screen height of 2000 and 140 dp at 420 px give y = 1000 - 420 = 580 above
        // the bottom edge.
        int halfHeight = DisplayUtils.screenHeight / 2;
        int offset = DisplayUtils.dpToPx(140);
        int dimension = halfHeight - offset;
        int baseGravity = Gravity.BOTTOM;
        Resources resources = toastf.getContext().getResources();
        Configuration configuration = resources.getConfiguration();
        int layoutDirection = configuration.getLayoutDirection();
        int gravity = Gravity.getAbsoluteGravity(baseGravity, layoutDirection);
        // Masks 7 and 112 test for horizontal and vertical fill gravity; plain BOTTOM (80) matches
        // neither, so the weights stay unset.
        boolean fillHorizontal = (gravity & 7) == 7;
        boolean fillVertical = (gravity & 112) == 112;
        toastf.layoutParams.gravity = gravity;
        if (fillHorizontal == true) {
            toastf.layoutParams.horizontalWeight = 1.0f;
        }

        if (fillVertical == true) {
            toastf.layoutParams.verticalWeight = 1.0f;
        }

        toastf.layoutParams.x = 0;
        toastf.layoutParams.y = dimension;
        TextView viewById = toastf.findViewById(R.id.message);
        viewById.setText(message);
        return toastf;
    }
}
