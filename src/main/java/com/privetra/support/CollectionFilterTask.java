package com.privetra.support;

import com.privetra.colors.mine.CollectionActivity;

import java.util.ArrayList;

/**
 * Applies one view of activity.items to the adapter, chosen by mode. 0 kicks stackEvent's snow, 1
 * shows all items, 2 shows special-type items, 3 shows type 1010, and any other value shows items
 * that are neither. Each view reports its own trackPage code, from 400 to 430.
 */
public final class CollectionFilterTask implements Runnable {

    public final int mode;
    public final CollectionActivity activity;

    @Override
    public void run() {
        int i = mode;
        CollectionActivity activity = this.activity;
        switch (i) {
            case 0:
                activity.stackEvent.kick();
                return;
            case 1: {
                activity.adapter.setItems(activity.items);
                activity.adapter.trackPage(400);
                return;
            }
            case 2: {
                // A new list is built on each run, and activity.items is left unchanged.
                ArrayList filtered = new ArrayList();
                for (PayCallback item : activity.items) {
                    if (item.isSpecialType()) {
                        filtered.add(item);
                    }
                }
                activity.adapter.setItems(filtered);
                activity.adapter.trackPage(410);
                return;
            }
            case 3: {
                ArrayList filtered = new ArrayList();
                for (PayCallback item : activity.items) {
                    if (item.type == 1010) {
                        filtered.add(item);
                    }
                }
                activity.adapter.setItems(filtered);
                activity.adapter.trackPage(420);
                return;
            }
            default: {
                ArrayList filtered = new ArrayList();
                for (PayCallback item : activity.items) {
                    // An item that is both special and type 1010 appears under modes 2 and 3, but
                    // never here.
                    if (!item.isSpecialType() && item.type != 1010) {
                        filtered.add(item);
                    }
                }
                activity.adapter.setItems(filtered);
                activity.adapter.trackPage(430);
                return;
            }
        }
    }

    public CollectionFilterTask(CollectionActivity collectionActivity, int i) {
        mode = i;
        activity = collectionActivity;
    }
}
