/*
 * Runnable that, when run, reports true to its callback for action 0 and false for any other
 * action.
 */
package com.privetra.support;

public final class DelayedCallback implements Runnable {
  public final int action;
  public final BooleanCallback callback;

  public DelayedCallback(BooleanCallback callback, int i) {
    this.action = i;
    this.callback = callback;
  }

  public void run() {
    switch(this.action) {
    case 0:
      this.callback.onResult(true);
      return;
    default:
      this.callback.onResult(false);
    }
  }
}
