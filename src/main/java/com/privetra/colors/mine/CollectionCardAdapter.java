package com.privetra.colors.mine;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.privetra.colors.R;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.BaseAdapter2;
import com.privetra.support.BooleanCallback;
import com.privetra.support.CallbackDispatcher;
import com.privetra.support.CollectionFilterTask;
import com.privetra.support.ColorItemViewHolder;
import com.privetra.support.DisplayUtils;
import com.privetra.support.ErrorLogger;
import com.privetra.support.EventBuilder;
import com.privetra.support.PayCallback;

import java.util.Arrays;
import java.util.List;

public final class CollectionCardAdapter extends BaseAdapter2 {
    public static final int DEFAULT_TAG = 0;

    public final float iconSize = DisplayUtils.getDimensionPixelSize(R.dimen.collection_icon_size);
    public final BooleanCallback cardStack;
    public final int cardPadding = DisplayUtils.getDimensionPixelSize(R.dimen.collection_card_padding);
    /**
     * kind 0 task: it runs the filter task, then logs page event 110.
     */
    public final CollectionTask clickAction;

    public boolean enabled = true;

    public CollectionCardAdapter(Context context, CallbackDispatcher stackView, CollectionFilterTask clipboardCard) {
        super(context);
        this.cardStack = stackView;
        this.clickAction = new CollectionTask(0, this, clipboardCard);
    }

    /**
     * One closed card, not yet attached to parent.
     */
    public ColorItemViewHolder createCard(ViewGroup parent) {
        return new ColorItemViewHolder(this, inflater.inflate(R.layout.item_collection_card, parent, false));
    }

    /**
     * Fills the card with the item at position: the card colour, the name on the poster, the verse
     * and the number. A single colour (types 2010, 2011, 2012 and 2100 keep its hex in poster)
     * shows its codes; any other item shows its swatches, taken from images, members or tags, the
     * first one it has. The hint is hidden until the card is opened.
     */
    public void bindCard(ColorItemViewHolder holder, int position) {
        PayCallback item = (PayCallback) items.get(position);
        holder.colorInfo = item;
        holder.cardView.setBackgroundColor(item.color);
        holder.relatedList.setText(item.name);
        holder.verticalList.setText(item.sign);
        holder.countText.setText(String.valueOf(position + 1));
        List colors = item.images != null ? item.images
                : item.members != null ? item.members
                : item.tags != null ? Arrays.asList(item.tags) : null;
        if (colors != null) {
            holder.showColors(colors);
        } else {
            holder.showCodes(Color.parseColor(item.poster));
        }
        holder.updateCover(-1, false);
    }

    /**
     * page should be a TrackEvent value. nameOf looks up the name for it in TrackEvent.
     */
    public static void trackPage(int page) {
        AnalyticsHelper.logEvent(ErrorLogger.appContext, "collection_page", EventBuilder.nameOf(page, TrackEvent.class));
    }
}
