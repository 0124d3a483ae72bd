/*
 * Handles the text returned from a palette dialog, using the mode fixed at construction to decide
 * what to do with the given color ids. Mode 0 opens the export screen, mode 1 shows the favorites
 * picker, and any other mode saves the palette into the color collection after a pay-permission
 * check. Each path logs analytics events on the activity, and only the last path uses the text.
 */
package com.privetra.support;

import android.net.Uri;
import android.text.TextUtils;

import com.privetra.account.AppHelper;
import com.privetra.colors.R;
import com.privetra.colors.export.ExportActivity;
import com.privetra.colors.image.ColorPaletteActivity;
import com.privetra.colors.mine.CDE;

import java.util.ArrayList;

public final class PaletteActionListener implements TextCallback {

    public final int mode;
    public final ColorPaletteActivity activity;
    public final ArrayList colorIds;

    public PaletteActionListener(ColorPaletteActivity activity, ArrayList colorIds, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.colorIds = colorIds;
    }

    @Override
    public final void onText(String text) {
        int mode = this.mode;
        ArrayList colorIds = this.colorIds;
        ColorPaletteActivity activity = this.activity;
        switch (mode) {
            case 0: {
                Uri data = (Uri) activity.getIntent().getParcelableExtra("key_data");
                int index = 0;
                ExportActivity.start(activity, data, colorIds, index);
                activity.trackEvent(340);
                break;
            }
            case 1: {
                // The ids are converted to an int array before they are handed to the favorites
                // dialog.
                ColorFavorites.show(activity, BytesUtils.toIntArray(colorIds), 671, 672, new ColorPaletteCallback(activity, 1));
                activity.trackEvent(137);
                break;
            }
            default: {
                // This path calls data.toString(), so the launching intent must carry a key_data
                // Uri or it throws NullPointerException. Each id must be an Integer, and each is
                // converted to its hex form before the item is built.
                Uri data = (Uri) activity.getIntent().getParcelableExtra("key_data");
                ArrayList colorArray = new ArrayList();
                for (Object id : colorIds) {
                    colorArray.add(AppHelper.toHexColor((Integer) id));
                }
                CDE collectionItem = new CDE(text, data.toString(), colorArray);
                // A palette already in the collection only shows a toast and is not saved. Event
                // 151 is still tracked, and event 153 as well when a name was entered.
                if (ColorCollection.containsColor(collectionItem)) {
                    Toaster.showLongToastRes(R.string.c6);
                } else {
                    CallbackTask callbackTask = new CallbackTask(10, activity, collectionItem);
                    SystemProps.checkPayPermission(
                            activity,
                            new PayCallback(collectionItem),
                            callbackTask,
                            false
                    );
                }
                if (!TextUtils.isEmpty(text)) {
                    activity.trackEvent(153);
                }
                activity.trackEvent(151);
                break;
            }
        }
    }
}
