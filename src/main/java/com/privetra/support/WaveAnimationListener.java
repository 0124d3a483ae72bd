/*
 * Ends a falling color's animation in the naming game. Correct views are left alone. Any other
 * view is removed, and its color is mixed into the wave, which redraws, plays a sound and grows
 * taller. When the count reaches the limit the round fails; otherwise the round finishes once no
 * animators remain.
 */
package com.privetra.support;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privetra.account.AppHelper;
import com.privetra.colors.R;
import com.privetra.colors.game.NameGameActivity;
import com.privetra.w.wave.WaveView;

import java.util.List;

public final class WaveAnimationListener extends AnimatorAdapter {
    public final NameGameActivity activity;
    public final View view;
    public final int color;

    public WaveAnimationListener(NameGameActivity activity, ImageView target, int color) {
        this.activity = activity;
        this.view = target;
        this.color = color;
    }

    @Override
    public final void onAnimationFinished(Animator animator) {
        NameGameActivity activity = this.activity;
        View view = this.view;
        Object tag = view.getTag(R.id.is_correct);
        // A view tagged as correct stops here, so only missed colors change the wave.
        boolean z = tag != null && (Boolean) tag;
        if (z) {
            return;
        }
        activity.runningAnimators.remove(view);
        activity.colorContainer.removeView(view);
        // The character list is cleared only after the last running animator has been removed.
        if (activity.noAnimatorsRunning()) {
            ((List) NameGameActivity.gameState.charList).clear();
        }
        NameGameActivity.trackPage(1101, null);
        int aboveWaveColor = activity.waveView.getAboveWaveColor();
        int mixed = AppHelper.addColors(color, aboveWaveColor);
        WaveView waveView = activity.waveView;
        waveView.aboveWaveColor = mixed;
        waveView.drawer.frontColor = mixed;
        // The back wave uses the mixed color shaded by 0.9, and both paints are updated before the
        // layer is invalidated so the redraw uses the new colors.
        int shaded = waveView.belowWaveColor = AppHelper.shadeColor(0.9F, mixed);
        waveView.drawer.backColor = shaded;
        WaveView waveView2 = activity.waveView;
        WaveView2 drawer = waveView2.drawer;
        drawer.frontPaint.setColor(drawer.frontColor);
        drawer.backPaint.setColor(drawer.backColor);
        waveView2.waveLayer.invalidate();
        activity.soundPlayer.play(R.raw.ok, 0);
        // Pre-increment, so the first missed color already counts as level 1.
        int level = ++activity.pendingCount;
        int maxHeight = DisplayUtils.getDimensionPixelSize(R.dimen.wave_min);
        int minHeight = DisplayUtils.getDimensionPixelSize(R.dimen.wave_start);
        ViewConfig config = ViewConfig.INSTANCE;
        // the wave rises with each dropped color
        int height = (int) ((level / config.scaleFactor * (maxHeight - minHeight) + minHeight) * 1.4);
        ViewGroup.LayoutParams layoutParams = activity.waveView.getLayoutParams();
        layoutParams.height = height;
        activity.waveView.setLayoutParams(layoutParams);
        // Reaching the limit stops play and marks the round failed before the toast; page 1800 is
        // tracked only when no other animators remain.
        if (activity.pendingCount >= config.scaleFactor) {
            activity.setPlaying(false);
            activity.soundPlayer.play(R.raw.fail, 0);
            activity.onRoundFailed();
            Toaster.showShortToast("桥淹了，闯关失败😭");
            if (activity.noAnimatorsRunning()) {
                NameGameActivity.trackPage(1800, null);
            }
        } else if (activity.noAnimatorsRunning()) {
            activity.pointMap.onRoundFinished();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // 0 is View.VISIBLE, so the view appears as soon as its animation starts.
        this.view.setVisibility(0);
    }
}
