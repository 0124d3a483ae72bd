/*
 * Implements DataLoader, Callback3, Dismissible and IntCallback for one MultiColorActivity. load
 * returns the color list. onEvent, given a list, sets it as the adapter's items and refreshes the
 * view. onResult turns action codes into tracking events.
 */
package com.privetra.support;

import com.privetra.colors.more.mul.MultiColorActivity;
import com.privetra.colors.more.mul.MultiColorAdapter;

import java.util.List;

public final class MultiColorCallbacks implements DataLoader, Callback3, Dismissible, IntCallback {
    public final MultiColorActivity activity;
    public final int index;

    public MultiColorCallbacks(final MultiColorActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object load() {
        // Fills the activity's name list as a side effect, before the colors are handed to
        // onEvent.
        final List colorList = ErrorLogger.getColorList();
        this.activity.names.addAll(ColorInputHelper.customColorNames(colorList));
        return colorList;
    }

    @Override
    public final void onEvent(final Object o) {
        final List list = (List) o;
        // Replaces the adapter's items outright rather than merging, then redraws every row
        // through notifyDataSetChanged.
        final MultiColorAdapter adapter = this.activity.adapter;
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onResult(int n) {
        final MultiColorActivity activity = this.activity;
        // Maps 1, 2, 3 and 6 to events 600, 620, 630 and 830. Any other code, such as 4, becomes
        // -1 and is not tracked.
        switch (n) {
            default: {
                n = -1;
                break;
            }
            case 6: {
                n = 830;
                break;
            }
            case 3: {
                n = 630;
                break;
            }
            case 2: {
                n = 620;
                break;
            }
            case 1: {
                n = 600;
                break;
            }
        }
        if (n >= 0) {
            activity.adapter.trackEvent(n);
        }
    }
}
