package com.privetra.support;

import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.ArrayList;

/**
 * Runs the command of the clicked popup row. The popup closes first, so the command works on the
 * screen without it.
 */
public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final ListPopupWindow popup;
    public final ArrayList<Pair<String, CollectionFilterTask>> commands;

    public PopupItemClickListener(ListPopupWindow popup, ArrayList<Pair<String, CollectionFilterTask>> commands) {
        this.popup = popup;
        this.commands = commands;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        popup.dismiss();
        commands.get(position).second.run();
    }
}
