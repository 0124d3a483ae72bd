/*
 * Sits between the keyboard-watching and animation layers. Its dispatch therefore runs after the
 * logging, receiver and watcher steps of the lower classes, and before AnimateActivity's
 * transition code in onCreate and finish.
 */
package com.privetra.activity;

import android.content.Intent;
import android.os.Bundle;

import com.privetra.support.LifecycleDispatch;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Each lifecycle override calls super first and then hands each registered listener to
 * LifecycleDispatch. With an empty list nothing more happens.
 */
public abstract class MonitoredActivity extends KeyWatcherActivity {
  /**
   * Raw list that starts empty; each callback below hands every element to LifecycleDispatch.
   */
  public final ArrayList listeners = new ArrayList();

  @Override
  public void finish() {
    super.finish();
    // The call passes only the element, the same way for every callback here.
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext()) {
      LifecycleDispatch.notifyListener(iterator.next());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The request code, result code and data are not forwarded to the listeners.
    super.onActivityResult(requestCode, resultCode, data);
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext()) {
      LifecycleDispatch.notifyListener(iterator.next());
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Changing the list from inside a dispatch would make the ArrayList iterator throw
    // ConcurrentModificationException on its next step.
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext()) {
      LifecycleDispatch.notifyListener(iterator.next());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // By the time listeners are notified, the base classes have already logged onDestroy and, when
    // it was attached, removed the keyboard layout listener.
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext()) {
      LifecycleDispatch.notifyListener(iterator.next());
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Runs after the base class has logged the pause and unregistered the system-dialogs receiver.
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext()) {
      LifecycleDispatch.notifyListener(iterator.next());
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext()) {
      LifecycleDispatch.notifyListener(iterator.next());
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext()) {
      LifecycleDispatch.notifyListener(iterator.next());
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext()) {
      LifecycleDispatch.notifyListener(iterator.next());
    }
  }

}
