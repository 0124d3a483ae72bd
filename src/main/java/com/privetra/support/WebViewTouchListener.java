package com.privetra.support;

import android.view.MotionEvent;
import android.view.View;

import com.privetra.nettool.WebViewActivity;

/**
 * Closes the page's scroll gestures. A new touch ends a pending gesture at once; lifting the
 * finger starts the 60 ms settle poll, which counts the gesture once the page stops moving.
 * Touches are never consumed.
 */
public final class WebViewTouchListener implements View.OnTouchListener {
    public final WebViewActivity activity;

    public WebViewTouchListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        WebViewActivity activity = this.activity;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.mainHandler.removeCallbacks(activity.scrollTracker);
                if (activity.scrollPending) {
                    activity.recordScroll(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activity.scrollPending) {
                    activity.pendingScrollY = activity.webView.getScrollY();
                    // The last scroll event posted the poll too; one poll counts the gesture once.
                    activity.mainHandler.removeCallbacks(activity.scrollTracker);
                    activity.mainHandler.postDelayed(activity.scrollTracker, 60L);
                }
                break;
            default:
                break;
        }
        return false;
    }
}
