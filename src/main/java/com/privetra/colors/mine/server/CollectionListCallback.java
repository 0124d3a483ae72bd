/*
 * Turns one server reply into a main-thread event. The reply is parsed with the shared Gson into a
 * Result that wraps a ListData page of ColorsCollection items. A null parse or a null page ends
 * the call with nothing posted, and a non-zero code is handed on for error handling instead of
 * posting.
 */
package com.privetra.colors.mine.server;

import com.google.gson.reflect.TypeToken;
import com.privetra.net.result.Result;
import com.privetra.support.ColorCollection;
import com.privetra.support.EventBuilder;
import com.privetra.support.MessageErrorListener;
import com.privetra.support.BytesUtils;
import com.privetra.support.TaskDispatcher;
import com.privetra.rx.AsyncRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses one page of collections and posts the list to AsyncRunner as a TaskDispatcher with kind 7.
 */
public final class CollectionListCallback implements MessageErrorListener {
    @Override
    public final void onMessage(String response) {

        // The anonymous TypeToken keeps the nested generic types, so Gson builds ColorsCollection
        // items rather than untyped maps.
        Result<ListData<List<ColorsCollection>>> collections =
                EventBuilder.gson.fromJson(response,
                        new TypeToken<Result<ListData<List<ColorsCollection>>>>() {
                        }.getType()
                );
        if (collections == null) {
            return;
        }
        // Code 0 means success. Any other code goes to BytesUtils.handleErrorCode.
        if (collections.getCode() == 0) {
            ListData<List<ColorsCollection>> listData = collections.getData();
            if (listData == null) {
                return;
            }
            List<ColorsCollection> list = listData.getData();
            ArrayList<?> collected = ColorCollection.colorHistory;
            // Only the inner list is posted; the page's nextCursor is not read here, so no paging
            // position is carried forward by this callback.
            AsyncRunner.runOnMainDelayed(new TaskDispatcher(7, list), 0L);
        } else {
            BytesUtils.handleErrorCode(collections.getCode());
        }
    }

    @Override
    public final void onError(Throwable error) {
    }
}
