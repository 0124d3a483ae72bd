/*
 * Base of the activity chain that logs lifecycle steps, menu choices, back presses and touches
 * through AppUtils, labelling most entries with the class's simple name minus "Activity". onCreate
 * also builds uiHandler, which runDelayed needs. The close-system-dialogs receiver is registered
 * only between onResume and onPause, and errors while registering or unregistering it are
 * swallowed.
 */
package com.privetra.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.privetra.colors.R;
import com.privetra.support.AppUtils;
import com.privetra.support.ExitGuard;
import com.privetra.support.PressTracker;
import com.privetra.support.ProbeTask;
import com.privetra.support.EventReceiver;
import com.privetra.support.Toaster;
import com.privetra.support.WeakContextHandler;

import java.util.concurrent.TimeUnit;

public abstract class BaseActivity extends AppCompatActivity {
  public static final int DEFAULT_FLAGS = 0;
  public final EventReceiver systemDialogReceiver = new EventReceiver(this);
  public WeakContextHandler uiHandler;

  /**
   * With avoidingCall true the press is only logged. Otherwise the framework back handling runs,
   * and an IllegalStateException from it is swallowed.
   */
  public void handleBackPress(boolean avoidingCall) {
    logAction("back", true);
    if (!avoidingCall) {
      try {
        super.onBackPressed();
      } catch (IllegalStateException ex) {
      }
    }
  }

  @Override
  public final boolean dispatchTouchEvent(MotionEvent ev) {
    // Every touch is reported with the decor view and a tag made of the package name, a dot and
    // the simple class name; the normal dispatch result is then returned unchanged.
    AppUtils.trackClick(ev, getWindow().getDecorView(), getPackageName() + "." + getClass().getSimpleName());
    return super.dispatchTouchEvent(ev);
  }

  public final void logAction(String action, boolean statePage) {
    // For a GradientActivity, logAction("onResume", true) posts "Gradient:onResume"; with
    // statePage false the bare action is posted.
    AppUtils.postLog(statePage ? screenName() + ":" + action : action);
  }

  public final void confirmExit() {
    PressTracker tracker = ExitGuard.tracker;
    TimeUnit unit = tracker.unit;
    // The press is keyed by this activity's hash code. On a repeated press this calls the
    // framework back handling directly, skipping handleBackPress and its logging; otherwise it
    // shows the press_back_again toast.
    if (tracker.pressedAgain(hashCode(), unit)) {
      super.onBackPressed();
    } else {
      Toaster.showShortToastRes(R.string.press_back_again);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    logAction("onCreate", true);
    this.uiHandler = new WeakContextHandler(this, new ProbeTask(0));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    logAction("onDestroy", true);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item != null) {
      String title = item.getTitle() == null ? "" : item.getTitle().toString();
      // An untitled Home/Up item is logged as "op.Home"; a null item is not logged but is still
      // passed to the framework.
      if (TextUtils.isEmpty(title) && item.getItemId() == android.R.id.home) {
        title = "Home";
      }
      logAction("op." + title, true);
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    logAction("onPause", true);
    try {
      unregisterReceiver(systemDialogReceiver);
    } catch (Exception ex) {
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    logAction("onResume", true);
    try {
      registerReceiver(systemDialogReceiver,
        new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    } catch (Exception ex) {
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    logAction("onStart", true);
  }

  @Override
  public void onStop() {
    super.onStop();
    logAction("onStop", true);
  }

  public final void runDelayed(int delay, Runnable runnable) {
    // uiHandler is set only in onCreate, so this must not run earlier.
    uiHandler.postDelayed(runnable, delay);
  }

  public final String screenName() {
    return getClass().getSimpleName().replace("Activity", "");
  }

  @Override
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
  }

  public void onTrackTrigger(View view) {
    if (view == null) return;
    logAction(Toaster.describeView(view), false);
  }
}
