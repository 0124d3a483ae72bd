/*
 * Waits until the view tree has finished a layout pass before filling the collection screen's
 * adapter, then unregisters itself so the items are set only once.
 */
package com.privetra.support;

import android.view.ViewTreeObserver;

import com.privetra.colors.mine.CollectionActivity;
import com.privetra.w.colorcard.CardStackView;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final CollectionActivity activity;
  public final CardStackView cardStack;

  public LayoutReadyListener(CollectionActivity activity, CardStackView cs) {
    this.activity = activity;
    this.cardStack = cs;
  }

  @Override
  public final void onGlobalLayout() {
    activity.adapter.setItems(activity.items);
    // Removing the listener here stops later layout passes from setting the adapter items again.
    this.cardStack.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }
}
