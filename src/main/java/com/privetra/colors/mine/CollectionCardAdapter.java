package com.privetra.colors.mine;

import android.content.Context;

import com.privetra.support.AnalyticsHelper;
import com.privetra.support.BaseAdapter2;
import com.privetra.support.BooleanCallback;
import com.privetra.support.CallbackDispatcher;
import com.privetra.support.CollectionFilterTask;
import com.privetra.support.DisplayUtils;
import com.privetra.support.ErrorLogger;
import com.privetra.support.EventBuilder;

public final class CollectionCardAdapter extends BaseAdapter2 {
    public static final int DEFAULT_TAG = 0;

    public final float iconSize = DisplayUtils.getDimensionPixelSize(2131165276);
    public final BooleanCallback cardStack;
    public final int cardPadding = DisplayUtils.getDimensionPixelSize(2131165275);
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
     * page should be a TrackEvent value. nameOf looks up the name for it in TrackEvent.
     */
    public static void trackPage(int page) {
        AnalyticsHelper.logEvent(ErrorLogger.appContext, "collection_page", EventBuilder.nameOf(page, TrackEvent.class));
    }
}
