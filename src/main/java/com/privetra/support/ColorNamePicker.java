/*
 * Hands out names in rotation from two lists that load on first use: file names in the colorcard
 * asset folder, and entries of a string-array resource that are at most two characters long. Each
 * list has its own cursor, which grows on every call and wraps by modulo.
 */
package com.privetra.support;

import android.text.TextUtils;

import java.io.IOException;

public final class ColorNamePicker {
  public static final ColorNamePicker assetPicker = new ColorNamePicker();
  public static final ColorNamePicker resourcePicker = new ColorNamePicker();

  public String[] items;
  public int index = 0;

  public static String nextAssetName() {
    if (assetPicker.items == null) {
      try {
        // If the listing fails, null is returned and items stays unset, so the next call tries
        // again.
        assetPicker.items = ErrorLogger.appContext.getAssets().list("colorcard");
      } catch (IOException ignored) {
        return null;
      }
    }
    // With three names, successive calls return items 0, 1, 2, 0, 1 and so on.
    return assetPicker.items == null
        ? null : assetPicker.items[assetPicker.index++ % assetPicker.items.length];
  }

  /**
   * get a short color name from the string array resource
   * @return a name of at most two characters
   */
  public static String nextShortName() {
    if (resourcePicker.items == null) {
      resourcePicker.items = ErrorLogger.appContext.getResources().getStringArray(R.array.color_short_names);
    }
    String colorName = resourcePicker.items[resourcePicker.index++ % resourcePicker.items.length];
    if (TextUtils.isEmpty(colorName) || colorName.length() > 2) {
      // An empty entry or one longer than two characters is skipped by recursing onto the next
      // index.
      return nextShortName();
    }
    return colorName;
  }
}
