/*
 * Hides four inherited palette buttons once creation has run and swaps the close-clip button image
 * for an eraser drawable. On save, it gathers the colors in the clip-entities layout through the
 * inherited historyAdapter. It stops if there are none. Otherwise it opens the color picker dialog
 * on a copy of that list.
 */
package com.privetra.colors.more.rec.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privetra.colors.R;
import com.privetra.colors.image.ColorPaletteActivity;
import com.privetra.support.AppUtils;
import com.privetra.support.CallbackTask;
import com.privetra.support.HistoryLayoutUtil;
import com.privetra.support.ListUtils;
import com.privetra.support.StartupTask;

import java.util.ArrayList;

public class CustomPaletteActivity extends ColorPaletteActivity {
    public static final int FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs first, because the view lookups below expect the inherited layout to be present.
        super.onCreate(savedInstanceState);
        setTitle("选色");
        int[] toHide = {
                R.id.ColorPalette_buttonPaste,
                R.id.ColorPalette_buttonPalette,
                R.id.ColorPalette_buttonClipOriginal,
                R.id.ColorPalette_buttonClipResult};
        // GONE also frees each button's space in the layout, unlike INVISIBLE.
        for (int id : toHide) {
            findViewById(id).setVisibility(View.GONE);
        }
        ((ImageView) findViewById(R.id.ColorPalette_buttonCloseClip)).setImageResource(R.drawable.Btn_ColorEraser_Selected_Svg);
    }

    @Override
    public void onSave(View v) {
        ArrayList<Integer> selectedColors = HistoryLayoutUtil.combineItems((LinearLayout) findViewById(R.id.ColorPalette_clipEntities), historyAdapter);
        // An empty or absent collection means nothing was picked, so no dialog opens.
        if (ListUtils.isEmptyCollection(selectedColors)) {
            return;
        }
        // The dialog and the list callback share this one copy, not the list that combineItems
        // returned.
        ArrayList<Integer> colorListCopy = new ArrayList<>(selectedColors);
        CallbackTask listCallback = new CallbackTask(24, this, colorListCopy);
        StartupTask defaultCallback = new StartupTask(7);
        AppUtils.showColorPickerDialog(this, 7,
                colorListCopy, getString(R.string.about), true,
                listCallback,
                defaultCallback);
    }
}
