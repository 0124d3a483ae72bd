/*
 * Gives an AdapterView rows built from a list passed in as a plain Object; getCount sets which
 * positions the widget asks getItem and getView for, so a null list is never indexed.
 */
package com.privetra.support;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists what a new version changes, one line per feature. No features give an empty list.
 */
public final class FeatureAdapter extends BaseAdapter {
    public final Activity activity;
    public final LayoutInflater inflater;
    public final List features;

    public FeatureAdapter(Activity activity, Activity host, Object features) {
        this.activity = activity;
        // Rows are inflated with host's context, not activity's.
        this.inflater = LayoutInflater.from(host);
        // A non-List throws ClassCastException here; null passes.
        this.features = (List) features;
    }

    @Override
    public final int getCount() {
        return features == null ? 0 : features.size();
    }

    @Override
    public final Object getItem(int position) {
        return features.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the root view of simple_list_item_1 is a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        // Each element shows its toString; a null element shows "null".
        view.setText(String.valueOf(features.get(position)));
        return view;
    }
}
