/*
 * Static helpers for a horizontal strip of history colors. setupAdapter connects a
 * HistoryColorAdapter and a horizontal LinearLayoutManager to a RecyclerView. combineItems merges
 * that adapter's colors with a list stored in a layout tag.
 */
package com.privetra.support;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.R;
import com.privetra.colors.image.HistoryColorAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class HistoryLayoutUtil {

    public static HistoryColorAdapter setupAdapter(RecyclerView recyclerView, IntegerListener colorListener) {
        HistoryColorAdapter adapter = new HistoryColorAdapter();
        adapter.colorListener = colorListener;
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    public static ArrayList combineItems(LinearLayout layout, HistoryColorAdapter adapter) {
        ArrayList  allColors = new ArrayList<>(adapter.colors);
        Object tag = layout.getTag(R.id.updatePrefs);
        // Tagged items go in front of the adapter's colors, so a tag [A, B] with adapter colors
        // [C] gives [A, B, C]. A missing or non-List tag leaves just a copy of the adapter colors.
        if (tag instanceof List) allColors.addAll(0, (List) tag);
        return allColors;
    }

}
