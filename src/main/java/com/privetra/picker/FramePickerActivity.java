/*
 * Picker screen built on ImagesPickerActivity whose behavior switches on isLoading. When it is
 * false the screen counts as multi-select, shows the done icon, fades rightIcon in and runs a
 * ripple behind it. When it is true it shows the more icon, and a tap on the right icon submits
 * the selection. onCreate also loads the batch limit from preferences into the recycler view and
 * may schedule a hint task after three seconds.
 */
package com.privetra.picker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;

import com.privetra.common.base.PCount;
import com.privetra.support.ActionCounter;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.ErrorLogger;
import com.privetra.support.FramePickerTask;
import com.privetra.support.PrefsHolder;
import com.privetra.support.SystemProps;
import com.privetra.track.ButtonType;
import com.skyfishjy.library.RippleBackground;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * isLoading switches the menu and multi-select behaviour. run() fades rightIcon in.
 */
public class FramePickerActivity extends ImagesPickerActivity implements Runnable {

    public static final int defaultFlag = 0;
    public AtomicBoolean isLoading;
    /**
     * The fade-in animation is loaded once, from the application context, when the activity is
     * constructed.
     */
    public final Animation fadeInAnimation = SystemProps.loadAnimation(ErrorLogger.appContext, R.anim.fade_in);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (isLoading == null) {
            // isLoading is created before super.onCreate because getMenuIconRes, isMultiSelectMode
            // and onPrepareOptionsMenu dereference it.
            isLoading = new AtomicBoolean(false);
        }
        super.onCreate(savedInstanceState);
        // The "batch_max" preference, default 20, goes only into the view's field; the adapter's
        // own cap is set elsewhere.
        recyclerView.setMaxSelectCount(((SharedPreferences) PrefsHolder.getInstance(this).prefs).getInt("batch_max", 20));
        // The hint is scheduled 3000 ms later, only outside loading mode and while the
        // BatchPickHint counter is within its limit.
        if (!isLoading.get() && ActionCounter.isWithinLimit(PCount.Key.BatchPickHint))
            runDelayed(3000, new FramePickerTask(this, 0));
    }

    @Override
    public final int getMenuIconRes() {
        return isLoading.get() ? R.drawable.ic_bar_more : R.drawable.ic_bar_done;
    }

    @Override
    public final void run() {
        // run() can fire after a delay, so it bails out when loading, when rightIcon is null, or
        // when it is detached.
        if (isLoading.get()) return;
        if (rightIcon == null) return;
        if (!rightIcon.isAttachedToWindow()) return;
        // The fade restarts each time run() gets past its guards, which onResume and
        // onPrepareOptionsMenu both trigger.
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.startAnimation(fadeInAnimation);
    }

    @Override
    public final boolean onRightIconClick(View fab) {
        if (fab != null) fab.clearAnimation();
        // In loading mode the tap submits; otherwise it only logs a click and tags the icon.
        if (isLoading.get()) {
            submitSelection();
        } else {
            // Name of the ButtonType constant whose value is 102
            String buttonName = "";
            try {
                for (Field field : ButtonType.class.getDeclaredFields()) {
                    if (int.class.equals(field.getType()) && (Integer) field.get(ButtonType.class) == 102) {
                        buttonName = field.getName();
                        break;
                    }
                }
            } catch (IllegalAccessException e) {
                buttonName = "";
            }
            // The event is logged even when no matching field was found and the name is empty.
            AnalyticsHelper.logEvent(this, "button_clicked", buttonName);
            // The white color value is stored under the list_id tag key on rightIcon.
            rightIcon.setTag(R.id.list_id, getResources().getColor(R.color.white));
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Removing the pending run stops the fade-in from firing while paused; the ripple is
        // stopped as well.
        uiHandler.removeCallbacks(this);
        setRippleActive(false);
    }

    /**
     * rightIcon's parent must be a RippleBackground. The animationRunning flag keeps start and end
     * from repeating.
     */
    public final void setRippleActive(boolean active) {
        // In loading mode the ripple is neither started nor stopped.
        if (isLoading.get()) return;
        final RippleBackground rippleBgView = (RippleBackground) rightIcon.getParent();
        if (active) {
            rippleBgView.startRippleAnimation();
        } else {
            rippleBgView.stopRippleAnimation();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On resume the fade-in runs and the ripple starts again.
        run();
        setRippleActive(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean isMultiSelectMode() {
        // Outside loading mode this reports multi-select regardless of the parent's answer.
        return !isLoading.get() || super.isMultiSelectMode();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Outside loading mode the parent's menu preparation is skipped entirely; only the fade-in
        // runs.
        if (!isLoading.get()) {
            run();
            return true;
        } else {
            return super.onPrepareOptionsMenu(menu);
        }
    }

}
