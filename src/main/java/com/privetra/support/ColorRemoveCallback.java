/*
 * Acts on a yes/no answer by removing one color entry from the shared history or by adding it,
 * reporting through a DelayedCallback around the caller's callback. In delete mode, the matching
 * history entry is removed. Then a write-storage permission request is subscribed with a
 * ConsumerDispatcher that carries the activity and the callback. Otherwise the item goes to
 * ColorCollection.addColor.
 */
package com.privetra.support;

import android.app.Activity;

import com.privetra.colors.mine.CDE;
import com.privetra.rxpermission.PermissionChecker;

import java.util.ArrayList;
import java.util.Objects;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.privetra.colorpicker.ColorPickerDialog;

public final class ColorRemoveCallback implements BooleanCallback, EmptyMarker {

    public final boolean deleteMode;
    public final Object target;
    public final Object item;
    public final Object callback;

    public ColorRemoveCallback(boolean deleteMode, Activity activity, CDE item, BooleanCallback callback) {
        this.deleteMode = deleteMode;
        this.target = activity;
        this.item = item;
        this.callback = callback;
    }

    public ColorRemoveCallback(ColorPickerDialog dialog, ColorCallback item, boolean deleteMode, ColorPicker picker) {
        this.target = dialog;
        this.item = item;
        this.deleteMode = deleteMode;
        this.callback = picker;
    }

    @Override
    public void onResult(boolean result) {
        final Activity activity = (Activity) target;
        final CDE item = (CDE) this.item;
        final BooleanCallback callback = (BooleanCallback) this.callback;

        // A false answer does nothing in either mode.
        if (!result) {
            return;
        }

        if (deleteMode) {
            DelayedCallback cb = new DelayedCallback(callback, 0);

            // With no item there is nothing to match, so the callback built above is not passed
            // on.
            if (item == null) {
                return;
            }

            ArrayList<CDE> ruleItems = new ArrayList<>();

            for (CDE colorItem : (ArrayList<CDE>) ColorCollection.colorHistory) {
                // Null history entries are skipped so that their id is never read.
                if (colorItem == null) {
                    continue;
                }

                if (Objects.equals(colorItem.id, item.id)) {
                    ruleItems.add(colorItem);
                    // Stopping at the first match means that at most one entry is removed, even
                    // when several share the id.
                    break;
                }
            }

            if (ListUtils.isEmptyCollection(ruleItems)) {
                return;
            }

            ColorCollection.colorHistory.removeAll(ruleItems);

            PermissionChecker.requestWriteStorage(activity).subscribe(new ConsumerDispatcher(4, activity, cb));
        } else {
            ColorCollection.addColor(activity, item, new DelayedCallback(callback, 1));
        }
    }
}
