package com.privetra.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.privetra.colors.more.MoEntityRecCustom;
import com.privetra.colors.more.rec.custom.CustomPaletteActivity;

import java.util.ArrayList;

/**
 * Ends the custom-palette screen once the limit check has answered. When saving is allowed, the
 * screen returns its image, the given name and the picked colours as a MoEntityRecCustom under
 * "data"; when refused it stays open.
 */
public final class MultiArgTask implements Callback3 {
    public final int kind;
    public final CustomPaletteActivity activity;
    public final ArrayList colors;
    public final String name;

    public MultiArgTask(int kind, CustomPaletteActivity activity, ArrayList colors, String name) {
        this.kind = kind;
        this.activity = activity;
        this.colors = colors;
        this.name = name;
    }

    @Override
    public final void onEvent(Object allowed) {
        if (!(Boolean) allowed) {
            return;
        }
        Uri uri = activity.getIntent().getParcelableExtra("key_data");
        String[] palette = new String[colors.size()];
        for (int i = 0; i < palette.length; i++) {
            palette[i] = BytesUtils.formatHexColor((Integer) colors.get(i));
        }
        MoEntityRecCustom entity = new MoEntityRecCustom(String.valueOf(uri), name, palette);
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("data", entity));
        activity.finish();
    }
}
