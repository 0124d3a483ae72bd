/*
 * Holds one list row and looks up its title, subtitle, icon, time and action views once, so
 * binding does not search the view tree again. Clicks anywhere on the row go to a
 * SettingClickListener3 built with code 0.
 */
package com.privetra.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder2 extends RecyclerView.ViewHolder {
    public static final int FLAG_NONE = 0;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final TextView timeView;
    public final TextView actionView;

    public ItemViewHolder2(View view) {
        super(view);
        titleView = view.findViewById(R.id.title_view);
        subtitleView = view.findViewById(R.id.subtitle_view);
        iconView = view.findViewById(R.id.icon_view);
        timeView = view.findViewById(R.id.time_view);
        actionView = view.findViewById(R.id.action_view);

        view.setOnClickListener(new SettingClickListener3(0));
    }
}
