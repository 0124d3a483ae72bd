package com.privetra.support;

import android.view.MotionEvent;
import android.view.View;

import org.greenrobot.eventbus.NoSubscriberEvent;

/**
 * Taps on the home screen's root view: a touch that lifts within settings.timeoutMs and moved less
 * than settings.maxAttempts pixels counts as a tap and is reported to the effect view. The touch
 * is never consumed.
 */
public final class TouchListener implements View.OnTouchListener {
    public final NoSubscriberEvent event;
    public float downX;
    public float downY;
    public long downTime;

    public TouchListener(NoSubscriberEvent event) {
        this.event = event;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        DefaultSettings settings = (DefaultSettings) event.value;
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                downTime = motionEvent.getEventTime();
                return false;
            case MotionEvent.ACTION_UP:
                float dx = motionEvent.getX() - downX;
                float dy = motionEvent.getY() - downY;
                boolean quick = motionEvent.getEventTime() - downTime <= settings.timeoutMs;
                if (quick && Math.sqrt(dx * dx + dy * dy) < settings.maxAttempts) {
                    ((EffectView) event.extra).notifyViewClicked(view);
                }
                return false;
            default:
                return false;
        }
    }
}
