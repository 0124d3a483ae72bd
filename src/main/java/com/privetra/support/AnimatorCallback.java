/*
 * Runs one of three end-of-animation actions chosen by kind, with target holding the object the
 * action works on. Kind 0 ends a name-game round, but only once the game activity reports no
 * animators still running. Kind 1 settles a MultiSeekBar thumb on its snap point and notifies
 * listeners. Any other kind starts a random animation on a View.
 */
package com.privetra.support;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.view.View;

import com.privetra.colors.game.NameGameActivity;
import com.privetra.colors.more.gradient.edit.MultiSeekBar;
import com.privetra.money.setting.BaseSettingActivity;

/* 动画回调 */
public final class AnimatorCallback extends AnimatorAdapter {
	public final int kind;
    public final Object target;
    public AnimatorCallback(int opcode, Object object) {
        kind = opcode;
        target = object;
    }

    @Override
    public final void onAnimationFinished(Animator animator) {
        switch (kind) {
            case 0:
                NameGameLayout nameGameLayout = (NameGameLayout) target;
                // Every finishing animator runs this check, so the round ends only on a finish
                // that leaves no animator running.
                if (((NameGameActivity) nameGameLayout.gameActivity).noAnimatorsRunning()) {
					nameGameLayout.onRoundFinished();
                    return;
                }
                return;
            case 1:
                // The thumb comes from the animator itself, so this kind needs an ObjectAnimator
                // whose target is a MultiSeekThumb.
                MultiSeekThumb multiSeekThumb = (MultiSeekThumb) ((ObjectAnimator) animator).getTarget();
                MultiSeekBar multiSeekBar = (MultiSeekBar) target;
				Point point = multiSeekBar.points[multiSeekBar.snapIndex];
                multiSeekThumb.curX = point.x;
                multiSeekThumb.curY = point.y;
				multiSeekBar.invalidate();
				if (multiSeekBar.colorListener != null) {
					multiSeekBar.colorListener.onStart();
				}
				multiSeekBar.notifyListener(multiSeekThumb.color, multiSeekThumb.curX);
				// animating is cleared only after the thumb is placed and listeners are told.
				multiSeekBar.animating = false;
                return;
            default:
				BaseSettingActivity.animateViewRandomly((View) target);
                return;
        }
    }
}
