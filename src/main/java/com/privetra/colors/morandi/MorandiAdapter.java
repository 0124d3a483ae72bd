/*
 * Feeds a RecyclerView from a list of MorandiItem entries and picks a view type per item: 1 for a
 * first header, 2 for a second header, 4 for an empty slot and 3 for a color cell.
 * onCreateViewHolder builds the matching holder, and type 4 falls through to a bare TextView
 * holder that binding hides. items is assigned from outside; while it is null the count is 0 and
 * nothing is bound. cellWidth sets the top margin of color cells, and trackPage logs TrackEvent
 * codes on behalf of the activity.
 */
package com.privetra.colors.morandi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privetra.account.AppHelper;
import com.privetra.colors.R;
import com.privetra.colors.widget.ColorItemSimple;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.AppUtils;
import com.privetra.support.ErrorLogger;
import com.privetra.support.CallbackTask;
import com.privetra.support.ColorViewHolder2;
import com.privetra.support.EventBuilder;
import com.privetra.support.IntCallback;
import com.privetra.support.MorandiAdapterHolder;
import com.privetra.support.MorandiItem;
import com.privetra.support.MultiCallback2;
import com.privetra.support.OrientationCallback;
import com.privetra.support.SecondHeaderHolder;
import com.privetra.support.TextViewHolder2;

import java.util.List;

public class MorandiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final IntCallback topCallback;
    public final IntCallback bottomCallback;
    public final int cellWidth;
    public final int spacing;
    public OrientationCallback listener;
    public List<MorandiItem> items;

    /**
     * Only stores its arguments.
     */
    public MorandiAdapter(int cellWidth, int spacing, MultiCallback2 topCallback, CallbackTask bot) {
        this.cellWidth = cellWidth;
        this.spacing = spacing;

        this.topCallback = topCallback;
        bottomCallback = bot;
    }

    /**
     * Logs under the morandi_page name, with EventBuilder given the event code and the TrackEvent
     * class.
     */
    public final void trackPage(int event) {
        AnalyticsHelper.logEvent(ErrorLogger.appContext, "morandi_page",
                EventBuilder.build(event, TrackEvent.class));
    }

    @Override
    public final int getItemViewType(int position) {
        // A null list yields the color type. getItemCount is 0 in that case, so normal layout does
        // not ask for a type.
        if (items == null) return 3;
        // Flags are checked in order. An item marked both firstHeader and secondHeader gets type
        // 1, and empty counts only when neither header flag is set.
        if (items.get(position).firstHeader) return 1;
        if (items.get(position).secondHeader) return 2;
        if (items.get(position).empty) return 4;
        return 3;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items.isEmpty()) return;
        if (holder instanceof ColorViewHolder2) {
            ColorViewHolder2 colorHolder = (ColorViewHolder2) holder;
            MorandiItem item = items.get(position);
            ((GridLayoutManager.LayoutParams) colorHolder.itemView.getLayoutParams()).topMargin = item.withTopMargin ? colorHolder.adapter.cellWidth : 0;
            colorHolder.data = item;
            ColorItemSimple colorView = colorHolder.colorView;
            int color = item.color;
            colorView.setColor(color);
            // The label is the color's hex form passed through AppUtils.formatColor with false.
            String text = AppUtils.formatColor(AppHelper.toHexColor(color), false);
            colorHolder.nameView.setText(text);
        } else if (holder instanceof SecondHeaderHolder) {
            MorandiItem item = items.get(position);
            // A header holder hides its view when the bound item lacks its header flag.
            if (!item.secondHeader) {
                holder.itemView.setVisibility(View.GONE);
            }
        } else if (holder instanceof MorandiAdapterHolder) {
            MorandiItem item = items.get(position);
            if (!item.firstHeader) {
                holder.itemView.setVisibility(View.GONE);
            }
        } else if (holder instanceof TextViewHolder2) {
            // Empty slots get a view, but that view is hidden.
            holder.itemView.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 3) {
            return new ColorViewHolder2(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_color_simple, parent, false));
        } else if (viewType == 1) {
            return new MorandiAdapterHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_holder_top, parent, false));
        } else if (viewType == 2) {
            // Both header types inflate item_holder_top and differ only in their holder class.
            return new SecondHeaderHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_holder_top, parent, false));
        }
        // Any other type, including 4, gets a plain TextView holder.
        return new TextViewHolder2(new TextView(parent.getContext()));
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
