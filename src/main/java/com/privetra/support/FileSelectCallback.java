/*
 * Handles a pick from a dialog that lists files. After a feature check passes, it finds the first
 * file whose name ends with the chosen tag, closes the dialog, stores that file's path in
 * preferences and shows the file's entries through the owning screen. Fields are held as Object
 * and cast when used, so the four-argument constructor must be used before onSelect.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.privetra.colors.ColorPrefs;
import com.privetra.colors.pur.pantong.PantongActivity;
import com.privetra.money.pay.PayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileSelectCallback implements ActionListener {
    public Object files;
    public Object dialog;
    public Object activity;
    public Object owner;

    public FileSelectCallback() {
            files = null;
            dialog = null;
            activity = null;
            owner = null;
    }

    public FileSelectCallback(
        ArrayList arrayList,
        AlertDialog alertDialog,
        Activity activity,
        CategoryHost host) {
            files = arrayList;
            dialog = alertDialog;
            this.activity = activity;
            owner = host;
    }

    @Override
    public final void onSelect(View view, String tag) {
            // When tryUseFeature(731) returns false, nothing else runs and the dialog stays open.
            if (!PayUtil.tryUseFeature(731)) {
                return;
            }
            // files must be a List of File; after the no-argument constructor it is null and this
            // loop throws.
            for (File file : (List<File>) files) {
                if (file.getName().endsWith(tag)) {
                    ((AlertDialog) dialog).dismiss();
                    // The path is saved under pt_last_category before the category is shown, and
                    // owner must really be a PantongActivity for the cast that follows.
                    ColorPrefs.getInstance((Activity) activity).prefs.edit()
                        .putString("pt_last_category", file.getAbsolutePath()).apply();
                    ((PantongActivity) owner).showCategory(tag, ErrorLogger.readEntities(file));
                    // Only the first match is used: with tag "reds", a list holding both warm_reds
                    // and reds stops at whichever comes first.
                    break;
                }
            }
    }

    /**
     * Queries and cancellation are ignored.
     */
    @Override
    public final void onQuery(String str) {
    }

    @Override
    public final void onCancel() {
    }
}
