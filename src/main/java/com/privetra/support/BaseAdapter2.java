/*
 * Base adapter that keeps an inflater and an item list changed in place, and announces changes
 * through a CardStackObservable.
 */
package com.privetra.support;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;

public abstract class BaseAdapter2 {
    public final LayoutInflater inflater;
    public final ArrayList items;
    public final CardStackObservable helper = new CardStackObservable();

    public BaseAdapter2(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList();
    }

    /**
     * The list is cleared and then refilled, so the same list object is kept; a null argument
     * leaves it empty. Observers are notified either way.
     */
    public final void setItems(ArrayList items2) {
        ArrayList arrayList = this.items;
        arrayList.clear();
        if (items2 != null) {
            arrayList.addAll(items2);
        }
        this.helper.notifyCardChanged();
    }
}
