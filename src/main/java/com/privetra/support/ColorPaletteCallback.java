/*
 * Serves two roles, chosen by type. As a palette callback it rebuilds the palette layout with one
 * inflated row per extracted color. As an int callback it turns a result into a tracked event, or
 * into a tracked event plus a copy of the color value. onColors creates a type-2 instance and
 * gives it to every row's ClickDispatcher along with that row's color.
 */
package com.privetra.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetra.colors.R;
import com.privetra.colors.image.ColorPaletteActivity;
import com.privetra.common.pallete.BitmapColors;

import java.util.ArrayList;

public final class ColorPaletteCallback implements PaletteCallback, IntCallback {

    public final ColorPaletteActivity activity;
    public final int type;

    public ColorPaletteCallback(ColorPaletteActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onColors(BitmapColors bitmapColors) {
        final ColorPaletteActivity activity = this.activity;

        // A null result leaves the current palette views untouched.
        if (bitmapColors == null) {
            return;
        }

        ArrayList<Integer> colorList = bitmapColors.toColorList();

        LinearLayout layout = (LinearLayout) activity.findViewById(R.id.palette_layout);

        // One shared listener of type 2 serves every row; because 2 is not 1, its onResult always
        // takes the default branch.
        ColorPaletteCallback listener = new ColorPaletteCallback(activity, 2);

        // Clearing first keeps rows from an earlier palette from piling up when onColors runs
        // again.
        layout.removeAllViews();

        // The whole list is kept on the layout under R.id.updatePrefs, where
        // HistoryLayoutUtil.combineItems reads it.
        layout.setTag(R.id.updatePrefs, colorList);

        int size = colorList.size();

        for (int i = 0; i < size; i++) {
            int c = colorList.get(i);
            final LayoutInflater inflater = (LayoutInflater) layout.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View colorView = inflater.inflate(R.layout.color_palette_list_item, null);
            final View view = colorView;

            view.findViewById(R.id.color).setBackgroundColor(c);
            TextView colorNameText = (TextView) view.findViewById(R.id.color_name);
            CharSequence colorName = AppUtils.formatColor(BytesUtils.formatHexColor(c), false);
            colorNameText.setText(colorName);
            // The raw int color is tagged on the name text under R.id.kv_key, next to the
            // formatted name that is shown.
            colorNameText.setTag(R.id.kv_key, c);

            view.setOnClickListener(new ClickDispatcher(c, 0, listener));
            layout.addView(view);
        }
    }

    @Override
    public void onResult(int result) {
        final int type = this.type;
        final ColorPaletteActivity activity = this.activity;
        int resource;

        // Type 1 maps results 1 to 5 onto event ids and ignores anything else, so result 3 tracks
        // 341 and result 0 tracks nothing. Any other type tracks 200 and copies the result as a
        // color value.
        switch (type) {
            case 1:
                switch (result) {
                    case 1:
                        resource = 344;
                        break;
                    case 2:
                        resource = 340;
                        break;
                    case 3:
                        resource = 341;
                        break;
                    case 4:
                        resource = 342;
                        break;
                    case 5:
                        resource = 343;
                        break;
                    default:
                        resource = -1;
                        break;
                }
                if (resource >= 0) {
                    activity.trackEvent(resource);
                }
                return;
            default:
                activity.trackEvent(200);
                AppUtils.copyColorValue(result);
                return;
        }
    }
}
