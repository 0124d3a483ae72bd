/*
 * Exposes a view's horizontal and vertical scroll offsets. Each offset can be read or set on its
 * own, or both can be set at once through scrollTo.
 */
package com.privetra.support;

public interface ScrollView {
    int getViewScrollX();

    int getViewScrollY();

    void scrollTo(int i, int i2);

    void setViewScrollX(int i);

    void setViewScrollY(int i);
}
