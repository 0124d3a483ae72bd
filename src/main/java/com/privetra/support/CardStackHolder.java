/*
 * Immutable holder that carries one CardStackView reference.
 */
package com.privetra.support;

import com.privetra.w.colorcard.CardStackView;

public final class CardStackHolder {
  public final CardStackView cardStackView;

  public CardStackHolder(CardStackView cardStackView) {
    this.cardStackView = cardStackView;
  }
}
