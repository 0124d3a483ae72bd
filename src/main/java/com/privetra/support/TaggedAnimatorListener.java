/*
 * One ValueAnimator update listener whose type field picks which target it drives, casting target
 * to the matching class. The cases cover a MultiSeekBar redraw, a PurColorActivity card color,
 * PiView or EyelidView progress, loading progress that stops at either end, a second wheel
 * progress, or a view moving along PointF values while fading out.
 */
package com.privetra.support;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;

import com.privetra.colors.more.gradient.edit.MultiSeekBar;
import com.privetra.colors.pur.PurColorActivity;
import com.privetra.colors.widget.PiView;
import com.privetra.w.catloading.EyelidView;

public final class TaggedAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	public final int type;
	public final Object target;
	
	@Override public void onAnimationUpdate(@NonNull ValueAnimator animation) {
		Object anim = target;
		switch (type) {
			case 0:
				((MultiSeekBar) anim).invalidate();
				return;
			case 1: {
				PurColorActivity activity = (PurColorActivity) anim;
				// The animated color is stored as prevColor and applied to the card in a single
				// step.
				activity.savingCard.setCardBackgroundColor(
					activity.prevColor = (Integer) animation.getAnimatedValue());
				return;
			}
			case 2: {
				PiView view = (PiView) anim;
				view.progress = (Float) animation.getAnimatedValue();
				view.postInvalidate();
				return;
			}
			case 3: {
				EyelidView view = (EyelidView) anim;
				view.progress = (Float) animation.getAnimatedValue();
				view.invalidate();
				return;
			}
			case 4: {
				LoadingAnimatorBase base = (LoadingAnimatorBase) anim;
				base.progress = (Float) animation.getAnimatedValue();
				base.loadingView.invalidate();
				// base must also be a ColorWheelState, or this cast throws a ClassCastException.
				LoadingAnimatorBase state = (ColorWheelState) base;
				// 非循环时到达两端则停止动画
				if (!state.running && (state.progress <= 0.001F || state.progress >= 0.999F)) {
					base.animator.cancel();
					((ColorWheelState) base).isAnimating = false;
				}
				return;
			}
			case 5:
				((ColorWheelState) anim).progress2 = (Float) animation.getAnimatedValue();
				return;
			default: {
				View view = (View) anim;
				PointF point = (PointF) animation.getAnimatedValue();
				view.setX(point.x);
				view.setY(point.y);
				float fraction = animation.getAnimatedFraction();
				// Alpha is 1 minus the fraction squared, e.g. a fraction of 0.5 gives 0.75, so the
				// fade speeds up toward the end.
				view.setAlpha(1.0F - animation.getAnimatedFraction() * fraction);
			}
		}
	}
	
	public TaggedAnimatorListener(int type, Object target) {
		this.type = type;
		this.target = target;
	}
}
