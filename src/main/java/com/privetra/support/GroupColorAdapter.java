/*
 * Binds a list of Group entries to floating action buttons, tinting each button with the group's
 * color string and a lighter ripple derived from it. The constructor fixes one per-item width from
 * the screen width and dialog dimensions, and that width is not recalculated if the list changes
 * later.
 */
package com.privetra.support;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.privetra.account.AppHelper;
import com.privetra.colors.R;
import com.privetra.colors.pur.entity.Group;

import java.util.List;

public final class GroupColorAdapter extends RecyclerView.Adapter {

    public final int itemWidth;
    public final PurColorHost host;
    public final List groups;

    /**
     * The constructor reads groups.size(), so the list must be non-null when the adapter is built,
     * even though getItemCount tolerates null. Example: a 1080 px screen, 2 columns and paddings
     * of 16 and 24 px give 1080 − 2 × (16 + 48) = 952, and 952 × 0.7 = 666.4, which over 4 groups
     * is 166.6, truncated to 166.
     */
    public GroupColorAdapter(PurColorHost host, List groups) {
        this.host = host;
        this.groups = groups;
        int format = DisplayUtils.screenWidth;
        format -= (ErrorLogger.appContext.getResources().getInteger(R.integer.important_dialog_column_count) * (DisplayUtils.getDimensionPixelSize(R.dimen.dialog_padding) + (DisplayUtils.getDimensionPixelSize(R.dimen.dialog_padding_l) * 2)));
        // The items share 70% of the space left after the dialog paddings
        this.itemWidth = (int) ((format * 0.7) / groups.size());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GroupViewHolder holder = (GroupViewHolder) viewHolder;
        List list = this.groups;
        if (list != null && !list.isEmpty()) {
            Group group = (Group) list.get(i);
            holder.group = group;
            // Color.parseColor throws IllegalArgumentException when the group value is not a
            // recognised color string such as #RRGGBB.
            int parseColor = Color.parseColor(group.getValue());
            ColorStateList valueOf = ColorStateList.valueOf(parseColor);
            FloatingActionButton fab = holder.fab;
            fab.setBackgroundTintList(valueOf);
            fab.setRippleColor(AppHelper.tintColor(0.4f, parseColor));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_layout, viewGroup, false);
        return new GroupViewHolder(this, inflate);
    }

    @Override
    public final int getItemCount() {
        List list = this.groups;
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
