/*
 * Finishes an item's exit animation, with actionType choosing what happens. For 0 it updates the
 * name game: the score text rises by the configured maxItems, the spplause sound plays, and the
 * matching profile row's icon is tinted with its entity's colour. The animated view is then
 * dropped from both the running-animator list and its container. Any other value stops the target
 * as an AnimationDrawable and hides the view.
 */
package com.privetra.support;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.privetra.activity.AnimateActivity;
import com.privetra.colors.R;
import com.privetra.colors.game.NameGameActivity;
import com.privetra.colors.pur.entity.Entity;

import java.util.List;

public final class ItemRemoveAnimatorListener extends AnimatorAdapter {
    public final int actionType;
    public final AnimateActivity activity;
    public final Drawable.Callback target;
    public final View view;

    /**
     * target must be a ProfileItemView and activity a NameGameActivity when actionType is 0, and
     * target an AnimationDrawable otherwise, or the casts in onAnimationEnd throw.
     */
    public ItemRemoveAnimatorListener(AnimateActivity animateActivity,
                               Drawable.Callback target, View view, int actionType) {
        this.actionType = actionType;
        this.activity = animateActivity;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int action = this.actionType;
        View view = this.view;
        Drawable.Callback target = this.target;

        switch (action) {
            case 0: {
                NameGameActivity gameActivity = (NameGameActivity) this.activity;
                Drawable hintIcon = NameGameActivity.hintIcon;
                int score =
                    gameActivity.currentScore() + ViewConfig.INSTANCE.maxItems;
                gameActivity.scoreText.setText(String.format("%s%d", "", score));
                gameActivity.soundPlayer.play(R.raw.spplause, 0);
                NameGameLayout pointMap = gameActivity.pointMap;
                ProfileItemView profileItemView = (ProfileItemView) target;
                pointMap.getClass();
                int color = Color.parseColor(
                    ((Entity) profileItemView.getTag(R.id.item_key)).getValue());
                Drawable tintDrawable =
                    BitmapUtils.tintDrawable(ProfileItemView.iconDrawable, color);
                profileItemView.leftIcon.setBackground(tintDrawable);
                gameActivity.runningAnimators.remove(view);
                gameActivity.colorContainer.removeView(view);
                // The shared character list is cleared only when the activity reports that no
                // animators are still running.
                if (gameActivity.noAnimatorsRunning()) {
                    List colors = (List) NameGameActivity.gameState.charList;
                    colors.clear();
                }
                break;
            }
            default:
                AnimationDrawable drawable = (AnimationDrawable) target;
                drawable.stop();
                view.setVisibility(View.GONE);
        }
    }
}
