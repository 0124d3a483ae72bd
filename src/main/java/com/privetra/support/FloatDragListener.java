/*
 * Drags a floating overlay window owned by FloatService and measures how far the finger pulls past
 * each screen edge. On press it records the window's start position and the raw touch point, and
 * marks the float view as loading. Each move shifts the window by the raw finger delta, updates
 * the per-edge anchors and pull amounts stored on the service, and pushes those pulls into the
 * Ring view. Release or cancel schedules a capture, clears loading and drops the anchors. Every
 * path returns false, so the view's own touch handling still runs.
 */
package com.privetra.support;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.privetra.account.GlobalUser;
import com.privetra.colors.screen.FloatService;
import com.privetra.colors.screen.Ring;

public final class FloatDragListener implements View.OnTouchListener {
    /**
     * The raw press coordinates and the window position at press time are the baseline; every move
     * is measured against them, not against the previous move.
     */
    public float downRawX;
    public int startY;
    public float downRawY;
    public int startX;
    public final FloatService service;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        FloatService service = this.service;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // Example: start x 100, press at raw x 300 and finger now at raw x 350 give x
                    // 150. Raw coordinates are used because the view itself moves under the
                    // finger.
                    service.layoutParams.x = this.startX + (int) (event.getRawX() - this.downRawX);
                    service.layoutParams.y = this.startY + (int) (event.getRawY() - this.downRawY);
                    service.windowManager.updateViewLayout(view, service.layoutParams);
                    WindowManager.LayoutParams params = service.layoutParams;
                    // Track how far the finger keeps pulling past each screen edge
                    if (params.x <= 0) {
                        // The anchor is the in-view x of the first move that reaches the left
                        // edge. It stays fixed while the window is pinned there and is cleared
                        // once the window leaves the edge.
                        if (service.leftTouchX == null) {
                            service.leftTouchX = event.getX();
                        }
                    } else {
                        service.leftTouchX = null;
                    }
                    if (service.leftTouchX != null) {
                        // The pull is the distance from that anchor, e.g. anchor 40 and finger at
                        // 25 give -15. The other three edges follow the same pattern.
                        service.leftPull = event.getX() - service.leftTouchX;
                    } else {
                        service.leftPull = 0.0F;
                    }
                    // The right and bottom checks allow a one-pixel tolerance against the screen
                    // size taken from DisplayUtils.
                    if (params.x + params.width >= DisplayUtils.screenWidth - 1) {
                        if (service.rightTouchX == null) {
                            service.rightTouchX = event.getX();
                        }
                    } else {
                        service.rightTouchX = null;
                    }
                    if (service.rightTouchX != null) {
                        service.rightPull = event.getX() - service.rightTouchX;
                    } else {
                        service.rightPull = 0.0F;
                    }
                    if (params.y <= 0) {
                        if (service.topTouchY == null) {
                            service.topTouchY = event.getY();
                        }
                    } else {
                        service.topTouchY = null;
                    }
                    if (service.topTouchY != null) {
                        service.topPull = event.getY() - service.topTouchY;
                    } else {
                        service.topPull = 0.0F;
                    }
                    if (params.y + params.height >= DisplayUtils.screenHeight - 1) {
                        if (service.bottomTouchY == null) {
                            service.bottomTouchY = event.getY();
                        }
                    } else {
                        service.bottomTouchY = null;
                    }
                    if (service.bottomTouchY != null) {
                        service.bottomPull = event.getY() - service.bottomTouchY;
                    } else {
                        service.bottomPull = 0.0F;
                    }
                    float leftPull = service.leftPull;
                    float topPull = service.topPull;
                    float rightPull = service.rightPull;
                    float bottomPull = service.bottomPull;
                    Ring ring = service.ringView;
                    // The Ring holds the four pulls in these fields and is redrawn with them.
                    ring.offsetX = leftPull;
                    ring.offsetY = topPull;
                    ring.insetX = rightPull;
                    ring.insetY = bottomPull;
                    ring.invalidate();
                    return false;
                }
                // Actions other than down, move, up and cancel are ignored; up and cancel fall
                // through to the end-of-drag block.
                if (action != MotionEvent.ACTION_CANCEL) {
                    return false;
                }
            }
            // The colour under the ring is read again 600 ms after the drag ends.
            service.floatView.postDelayed(new CaptureRunnable(service.floatView, service.ringView, 1), 600L);
            service.floatView.setLoading(false);
            // Only the anchors are cleared here; the pull fields keep their last values until the
            // next move recomputes them.
            service.bottomTouchY = null;
            service.rightTouchX = null;
            service.topTouchY = null;
            service.leftTouchX = null;
        } else {
            WindowManager.LayoutParams params = service.layoutParams;
            this.startX = params.x;
            this.startY = params.y;
            this.downRawX = event.getRawX();
            this.downRawY = event.getRawY();
            service.floatView.setLoading(true);
            View floatView = service.floatView;
            Ring ring = service.ringView;
            // The float view is hidden and revealed by a task 100 ms later, only when
            // GlobalUser.instance is set.
            if (GlobalUser.instance != null && floatView != null) {
                floatView.setAlpha(0.0F);
                floatView.postDelayed(new CaptureRunnable(floatView, ring, 0), 100L);
            }
        }
        return false;
    }

    public FloatDragListener(FloatService service) {
        super();
        this.service = service;
    }
}
