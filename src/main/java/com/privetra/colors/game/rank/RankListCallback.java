/*
 * Turns the score-list response text into rows for a RankAdapter. onMessage parses the JSON into a
 * Result wrapper. Code 0 replaces the adapter's items and refreshes them; any other code goes to
 * the shared error-code handler, and a toast follows when that handler returns false. onError
 * shows the throwable's text, or a fixed message when the throwable is null.
 */
package com.privetra.colors.game.rank;

import com.google.gson.reflect.TypeToken;
import com.privetra.net.result.Result;
import com.privetra.support.EventBuilder;
import com.privetra.support.MessageErrorListener;
import com.privetra.support.BytesUtils;
import com.privetra.support.Toaster;

import java.util.List;

public final class RankListCallback implements MessageErrorListener {

    public final RankAdapter adapter;

    public RankListCallback(RankAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onMessage(String message) {
        // The anonymous TypeToken keeps the generic List<RankEntity> type, so Gson builds
        // RankEntity objects rather than maps.
        Result<List<RankEntity>> result = EventBuilder.gson.fromJson(message, new TypeToken<Result<List<RankEntity>>>() {}.getType());

        if (result == null) {
            Toaster.showShortToast("没数据");
            return;
        }
        switch (result.getCode()) {
            case 0: {
                final List<RankEntity> rankList = result.getData();
                // A null data list is accepted; the adapter then reports zero rows.
                adapter.items = rankList;
                adapter.notifyDataSetChanged();
                break;
            }
            default:
                if (!BytesUtils.handleErrorCode(result.getCode())) {
                    Toaster.showShortToast("未知出错");
                }
        }
    }

    @Override
    public final void onError(Throwable t) {
        String message = "额哦错了";
        if (t != null) {
            message = t.toString();
        }
        Toaster.showShortToast(message);
    }
}
