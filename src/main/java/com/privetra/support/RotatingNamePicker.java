/*
 * Picks names from a fixed list one call at a time, carrying the counter between calls.
 */
package com.privetra.support;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class RotatingNamePicker {
    public int index = 0;
    public final List items;

    // Cycles through the list, skipping empty entries
    public final String nextName() {
        // Example with ["a", "", "b"]: the first call returns "a", the next skips "" and gives
        // "b", and the one after wraps back to "a".
        int i = this.index;
        this.index = i + 1;
        String str = (String) this.items.get(i % this.items.size());
        return TextUtils.isEmpty(str) ? nextName() : str;
    }

    public RotatingNamePicker(ArrayList arrayList) {
        this.items = arrayList;
    }
}
