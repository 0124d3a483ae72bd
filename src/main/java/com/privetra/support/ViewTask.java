/*
 * Runnable that performs one of three actions on a TargetAnimator, chosen by the action code given
 * at construction: 0 shows it, 1 refreshes it, and any other code hides it and calls onHidden.
 */
package com.privetra.support;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewTask implements Runnable {

    public final int action;
    public final TargetAnimator owner;

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                final boolean isAttachedToWindow = owner.isAttachedToWindow();
                // The animated show runs only when transitions are enabled and the view is
                // attached; the view stays INVISIBLE while the transition runs from the anchor's
                // bounds to endView with a TransitionEndCallback for the owner, and otherwise it
                // is made visible at once.
                if (owner.transitionEnabled && isAttachedToWindow) {
                    owner.setVisibility(View.INVISIBLE);
                    owner.transition.start(owner, owner.anchor.getBounds(), owner.endView, new TransitionEndCallback(owner));
                } else {
                    owner.setVisibility(View.VISIBLE);
                    final ArrayList showListeners = owner.showListeners;
                    if (showListeners != null) {
                        final Iterator iterator = showListeners.iterator();
                        if (iterator.hasNext()) {
                            Preconditions.checkNotNull(iterator.next(), "listener");
                            throw null;
                        }
                    }
                }
                break;
            }
            case 1: {
                owner.refresh();
                break;
            }
            default: {
                owner.setVisibility(View.INVISIBLE);
                owner.onHidden();
                break;
            }
        }
    }

    public ViewTask(final TargetAnimator owner, final int action) {
        super();
        this.action = action;
        this.owner = owner;
    }
}
