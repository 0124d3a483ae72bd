/*
 * Reacts to animator start and end events according to kind. With kinds 0 and 2, the held
 * TargetAnimator is made visible when the animation starts. With kind 1 and any kind outside 0 to
 * 2, a ViewTask with code 2 for that TargetAnimator is run on the UI thread of its hosting
 * Activity when the animation ends. Cancel and repeat events do nothing.
 */
package com.privetra.support;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The kind selects the behaviour. For every kind except an unlisted 1-only path, target must be a
 * GjHolder, or the cast throws.
 */
public final class ViewAnimatorListener implements Animator.AnimatorListener {
  public final int kind;
  public final Object target;

  public ViewAnimatorListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    switch (kind) {
      case 0: {
        TargetAnimator targetAnimator = ((GjHolder) target).value;
        // Visibility is set before the listener list is looked at; a null list ends the start
        // handling there.
        targetAnimator.setVisibility(View.VISIBLE);
        ArrayList listeners = targetAnimator.listeners;
        if (listeners != null) {
          Iterator iterator = listeners.iterator();
          if (iterator.hasNext()) {
            Preconditions.checkNotNull(iterator.next(), "listener");
            throw null;
          }
        }
        break;
      }
      // Kind 1 does nothing at start; all of its work is done at the end.
      case 1:

        break;
      case 2: {
        TargetAnimator targetAnimator = ((GjHolder) target).value;
        targetAnimator.setVisibility(View.VISIBLE);
        ArrayList listeners = targetAnimator.listeners;
        if (listeners != null) {
          Iterator iterator = listeners.iterator();
          if (iterator.hasNext()) {
            Preconditions.checkNotNull(iterator.next(), "listener");
            throw null;
          }
        }
        break;
      }
    }
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    switch (kind) {
      case 0: {
        break;
      }
      case 1: {
        TargetAnimator targetAnimator = ((GjHolder) target).value;
        ((Activity) targetAnimator.getContext()).runOnUiThread(new ViewTask(targetAnimator, 2));
        break;
      }
      case 2: {
        break;
      }
      // Any kind other than 0, 1 and 2, negative values included, takes the same path as kind 1.
      default: {
        TargetAnimator targetAnimator = ((GjHolder) target).value;
        ((Activity) targetAnimator.getContext()).runOnUiThread(new ViewTask(targetAnimator, 2));
        break;
      }
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }
}
