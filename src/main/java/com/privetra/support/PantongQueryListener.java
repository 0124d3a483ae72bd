package com.privetra.support;

import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import com.privetra.colors.pur.pantong.PantongActivity;

/**
 * Searches the chart when a query is submitted, and shows the whole chart again once the query is
 * cleared. Typing alone searches nothing, so each search is one use of the gated feature.
 */
public final class PantongQueryListener implements SearchView.OnQueryTextListener {
    public final PantongActivity activity;

    public PantongQueryListener(PantongActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        PantongActivity.searchEntries(activity, query);
        activity.searchView.clearFocus();
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            PantongActivity.searchEntries(activity, newText);
        }
        return true;
    }
}
