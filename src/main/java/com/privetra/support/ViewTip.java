/*
 * Holds one cell position and its selection state in three fields that the constructor sets once.
 */
package com.privetra.support;

/**
 * Immutable row, column and selection flag.
 */
public final class ViewTip {
  public final int row;
  public final int column;
  public final boolean selected;

  public ViewTip(int row, int column, boolean selected) {
    this.row = row;
    this.column = column;
    this.selected = selected;
  }
}
