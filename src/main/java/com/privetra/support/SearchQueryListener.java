/*
 * Feeds SearchView text into the ColorInput's callback token on every change and on submit, hiding
 * the keyboard after a submit.
 */
package com.privetra.support;

import android.content.Context;

import androidx.appcompat.widget.SearchView;

import com.privetra.colors.widget.colorinput.ColorInput;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final ColorInput input;
    public final Context context;

    @Override
    public final boolean onQueryTextChange(String query) {
        this.input.callback.setToken(query);
        return true;
    }

    @Override 
    public final boolean onQueryTextSubmit(String query) {
        this.input.callback.setToken(query);
        SearchView view = input.searchView;
        ListUtils.hideKeyboard(context, view);
        // Returning true tells SearchView the listener handled the submit, so it performs no
        // default action.
        return true;
    }

    public SearchQueryListener(ColorInput input, Context context) {
        this.input = input;
        this.context = context;
    }
}
