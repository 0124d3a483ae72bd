/*
 * Waits until the main looper's message queue has nothing left to process, then starts the
 * activity's entry animation with the flag and runnable given at construction.
 */
package com.privetra.support;

import android.os.MessageQueue;

import com.privetra.colors.entry.ColorEntryActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ColorEntryIdleHandler implements MessageQueue.IdleHandler {
  public final ColorEntryActivity activity;
  public final AtomicBoolean flag;
  public final Runnable runnable;

  public ColorEntryIdleHandler(ColorEntryActivity activity, AtomicBoolean flag, AnimateRunnable task) {
    this.activity = activity;
    this.flag = flag;
    runnable = task;
  }

  @Override
  public boolean queueIdle() {
    activity.startEntryAnimation(flag, runnable);
    // Returning false removes this handler from the queue after its first call, so the animation
    // is started once.
    return false;
  }
}
