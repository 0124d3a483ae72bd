/*
 * Handles clicks for a ColorCollectionView using a LinkedHashSet of strings. Mode 0 records event
 * 300 and, if the set is not empty, passes its entries to showNameHint in reverse insertion order.
 * Any other mode passes the set to ColorCollectionView.mix.
 */
package com.privetra.support;

import android.view.View;

import com.privetra.colors.screen.ColorCollectionView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class SelectionClickListener implements View.OnClickListener {
    public final int mode;
    public final ColorCollectionView screen;
    public final LinkedHashSet paths;

    public SelectionClickListener(final ColorCollectionView colorCollectionVar, final LinkedHashSet set, final int mode) {
        this.mode = mode;
        this.screen = colorCollectionVar;
        this.paths = set;
    }

    @Override
    public final void onClick(final View view) {
        final int mode = this.mode;
        final LinkedHashSet set = this.paths;
        final ColorCollectionView screen = this.screen;
        switch (mode) {
            case 0: {
                ColorCollectionView.trackEvent(300);
                if (!ListUtils.isEmptyCollection(set)) {
                    final ArrayList<String> list = new ArrayList<String>();
                    final Iterator<Object> iterator = (Iterator<Object>) set.iterator();
                    while (iterator.hasNext()) {
                        // Each element must be a String, or the cast throws.
                        list.add((String) iterator.next());
                    }
                    // Reversing insertion order means a set filled with a, b, c is shown as c, b,
                    // a.
                    Collections.reverse(list);
                    screen.showNameHint(BytesUtils.toStringArray(list));
                }
                return;
            }
            default: {
                ColorCollectionView.mix(screen, set);
                return;
            }
        }
    }
}
