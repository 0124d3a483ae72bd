/*
 * Attaches the keyboard watcher's global layout listener on start and removes it on destroy, but
 * only for subclasses whose getRootView returns a view; with the default null both steps are
 * skipped.
 */
package com.privetra.activity;

import android.view.ViewGroup;

import com.privetra.support.KeyboardWatcher;
import com.privetra.support.LayoutHost;

public abstract class KeyWatcherActivity extends BaseActivity implements LayoutHost {
  public final KeyboardWatcher keyboardWatcher = new KeyboardWatcher(this);

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (getRootView() == null) return;
    KeyboardWatcher watcher = keyboardWatcher;
    // Removal uses the root view stored by onStart.
    if (watcher.attached) {
      watcher.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(watcher.layoutListener);
    }
  }

  @Override
  public ViewGroup getRootView() {
    return null;
  }

  /**
   * Default hook that ignores keyboard visibility changes.
   */
  @Override
  public void onKeyboardChanged(boolean visible) {
  }

  @Override
  public void onStart() {
    super.onStart();
    if (getRootView() == null) return;
    KeyboardWatcher watcher = keyboardWatcher;
    LayoutHost host = watcher.host;
    if (host != null) {
      ViewGroup root = host.getRootView();
      // The root is fetched and stored again on every start, even when the listener is already
      // attached.
      watcher.rootView = root;
      // register the layout listener on the host's root view only once
      if (root != null && !watcher.attached) {
        watcher.attached = true;
        root.getViewTreeObserver().addOnGlobalLayoutListener(watcher.layoutListener);
      }
    }
  }
}
