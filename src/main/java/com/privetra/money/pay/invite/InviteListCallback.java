/*
 * Handles the invite list response by parsing the JSON body into a Result of clients. On code 0
 * with data it attaches the activity's adapter to the recycler view and swaps in the new list. An
 * empty list, a non-zero code or a transport error ends in a toast and leaves the list unchanged.
 */
package com.privetra.money.pay.invite;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.privetra.money.R;
import com.privetra.net.result.Result;
import com.privetra.support.EventBuilder;
import com.privetra.support.ListUtils;
import com.privetra.support.MessageErrorListener;
import com.privetra.support.BytesUtils;
import com.privetra.support.Toaster;

import java.util.List;

public final class InviteListCallback implements MessageErrorListener {

    public final InviteListActivity activity;

    public InviteListCallback(InviteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable) {
        Toaster.showShortToast(throwable.getMessage());
    }

    @Override
    public void onMessage(String message) {
        // Gson needs the TypeToken subclass to keep the List element type; without it the items
        // would not be parsed as ColorsInviteClient.
        Result<List<ColorsInviteClient>> result = EventBuilder.gson.fromJson(message, new TypeToken<Result<List<ColorsInviteClient>>>() {
        }.getType());
        // A null result, as Gson returns for an empty body, is dropped with no toast.
        if (result == null) {
            return;
        }
        switch (result.getCode()) {
            case 0:
                List<ColorsInviteClient> data = result.getData();
                // An empty success list shows a toast and returns before the recycler view is set
                // up.
                if (ListUtils.isEmptyCollection(data)) {
                    Toaster.showShortToast("还没人确认接收你的邀请");
                    return;
                }
                final InviteListAdapter adapter = activity.adapter;
                RecyclerView mRecycleView = activity.findViewById(R.id.rv_invites);
                // Layout manager and adapter are set again on every successful response, before
                // the items are replaced and the change is announced.
                mRecycleView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                mRecycleView.setAdapter(adapter);
                adapter.items = data;
                adapter.notifyDataSetChanged();
                break;
            default:
                if (!BytesUtils.handleErrorCode(result.getCode())) {
                    Toaster.showShortToast("未知：" + result.getCode());
                }
                break;
        }
    }
}
