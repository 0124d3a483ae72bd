/*
 * Builds the request body that flips one item's collection state and sends it. run copies fields
 * of the PayCallback item into a new ColorsCollection, choosing how value and colors are filled
 * from the item's type. It then posts the body to the collection/toggle path of the base URL, with
 * a CollectionToggleCallback that reports to the given BooleanCallback. The type rules match those
 * ColorsCollectionConverter.toCde uses to read these fields back.
 */
package com.privetra.colors.mine.server;

import android.content.Context;
import android.graphics.Color;

import com.privetra.support.BooleanCallback;
import com.privetra.support.ConfigValue;
import com.privetra.support.EventBuilder;
import com.privetra.support.FactoryHolder;
import com.privetra.support.PayCallback;
import com.privetra.support.NetworkHelper;

import java.util.List;

import org.greenrobot.eventbus.NoSubscriberEvent;

/**
 * Sends a request that toggles the collection state of an item.
 */
public final class CollectionToggleTask implements Runnable {
    public final PayCallback request;
    public final boolean wasLiked;
    public final Context context;
    public final BooleanCallback callback;

    public CollectionToggleTask(Context context, PayCallback request, BooleanCallback callback, boolean wasLiked) {
        this.request = request;
        this.wasLiked = wasLiked;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The new state is the opposite of the current one: an item that was liked is sent with
        // state 0, otherwise with 1.
        int state = wasLiked ? 0 : 1;
        PayCallback item = request;
        if (item == null) {
            throw new IllegalArgumentException("Null cde..");
        }
        ColorsCollection collection = new ColorsCollection();
        collection.state = state;
        collection.cid = item.id;
        collection.time = item.timestamp;

        collection.fromType = item.type;
        int type = collection.fromType;
        if (type == 2010 || type == 2011 || type == 2012 || type == 2100) {
            // For these colour types the poster string is parsed as a colour, e.g. "#FF0000" gives
            // 0xFFFF0000; Color.parseColor throws IllegalArgumentException on text it cannot
            // parse.
            collection.value = Color.parseColor(item.poster);
        } else {
            collection.value = item.category;
        }
        collection.name = item.name;
        collection.pinyin = item.pageName;
        // colors holds a JSON array whose source depends on the type; any type not named in these
        // branches leaves colors null.
        if (type == 2050) {
            collection.colors = EventBuilder.gson.toJson(item.members);
        } else if (type == 2051) {
            collection.colors = EventBuilder.gson.toJson(item.tags);
        } else {
            List images = item.images;
            if (type == 1010 || type == 1011) {
                collection.colors = EventBuilder.gson.toJson(images);
            } else if (type == 1005) { // CDE.tags -> Collection.colors
                collection.colors = EventBuilder.gson.toJson(images);
            }
        }

        NoSubscriberEvent event = FactoryHolder.instance;
        CollectionToggleCallback toggleCallback = new CollectionToggleCallback(context, callback, item);
        String url = event.colorsBaseUrl() + "collection/toggle";
        // The toggle callback travels inside the action config, so the reply reaches
        // CollectionToggleCallback.onMessage or onError.
        NetworkHelper.requestLast(context, url, 2220, collection, ConfigValue.newActionConfig(context, true, toggleCallback));
    }
}
