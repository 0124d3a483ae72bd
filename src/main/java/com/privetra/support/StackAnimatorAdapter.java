package com.privetra.support;

import com.privetra.w.colorcard.CardStackView;

/**
 * The card animation settings of one CardStackView; the view itself moves its cards.
 */
public final class StackAnimatorAdapter {
    public final CardStackView stackView;

    public StackAnimatorAdapter(CardStackView stackView) {
        this.stackView = stackView;
    }
}
