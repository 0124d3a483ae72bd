package com.privetra.support;

import android.animation.AnimatorSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.privetra.w.colorcard.CardStackView;

/**
 * Opens and closes the cards of one CardStackView. Opening selects the card at once and locks the
 * stack's scrolling until the card is open (SlideAnimationListener); closing hides the card's
 * cover, unlocks scrolling and clears the selection when the cards are back (AnimationListener).
 */
public final class StackAnimatorAdapter {
    public final CardStackView stackView;
    public AnimatorSet animatorSet;

    public StackAnimatorAdapter(CardStackView stackView) {
        this.stackView = stackView;
    }

    /**
     * Closes the card at position when it is the open one, otherwise opens it in place of the
     * open one. A click while the cards still move is dropped.
     */
    public void itemClick(ColorItemViewHolder holder, int position) {
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(stackView.duration);
        int selected = stackView.selectedIndex;
        if (selected == position) {
            set.playTogether(stackView.moveAnimators(CardStackView.FLAG));
            set.addListener(new AnimationListener(this, holder, position));
        } else {
            ColorItemViewHolder previous = selected != CardStackView.FLAG ? stackView.cards.get(selected) : null;
            if (previous != null) {
                previous.updateCover(selected, false);
            }
            stackView.setSelectPosition(position);
            set.playTogether(stackView.moveAnimators(position));
            set.addListener(new SlideAnimationListener(this, previous, holder, position));
        }
        animatorSet = set;
        set.start();
    }
}
