/*
 * Holds one mutable set of view settings in INSTANCE, plus two icon pixel sizes resolved from
 * dimension resources once, when the class is first initialized.
 */
package com.privetra.support;

public final class ViewConfig {

    public static final ViewConfig INSTANCE = new ViewConfig();

    public static final int DEFAULT_ICON_SIZE = DisplayUtils.getDimensionPixelSize(R.dimen.icon_size_default);

    public static final int SMALL_ICON_SIZE = DisplayUtils.getDimensionPixelSize(R.dimen.icon_size_small);

    public float scaleFactor = 3.0f;

    public int retryCount = 2;

    public long timeoutMillis = 5000;

    public boolean enabled = true;

    public boolean autoPlay = true;

    public int maxItems = 10;

    public int minCount = 2;

    public int columns = 2;

    public int pageSize = 10;
}
