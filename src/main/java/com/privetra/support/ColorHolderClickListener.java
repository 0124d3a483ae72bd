/*
 * Handles a click on a grid item holder in one of several ways, chosen by the kind given at
 * construction. Every branch first records a tracking code through the holder's adapter. It then
 * opens the simple editor for the holder's entity, asks to confirm a delete, copies the entity's
 * value, or copies the clicked text view's content.
 */
package com.privetra.support;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.more.CreateInOut;
import com.privetra.colors.more.create.CreateActivity;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.pur.flow.GridFlowActivity;
import com.privetra.colors.pur.flow.GridFlowAdapter;

public final class ColorHolderClickListener implements View.OnClickListener {

    public final GridFlowAdapter.ColorHolder holder;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> {
                GridFlowAdapter adapter = holder.adapter;
                // Tracking runs before the null checks, so the event is recorded even when no
                // editor opens.
                adapter.trackPage(520, null);
                GridFlowCallback listener = adapter.listener;
                if (listener == null) {
                    return;
                }
                Entity entity = holder.entity;
                // The adapter's listener must be a GridFlowActivity; any other implementation
                // throws ClassCastException here.
                GridFlowActivity activity = (GridFlowActivity) listener;
                if (entity == null) {
                    return;
                }
                CreateActivity.startSimpleEditor(activity, activity.selectedNames, new CreateInOut(entity));
            }
            case 1 -> {
                GridFlowAdapter adapter = holder.adapter;
                adapter.trackPage(510, null);
                View button = holder.deleteButton;
                Context context = button.getContext();
                // The confirm dialog gets a CallbackDispatcher built around this holder, so
                // whatever it runs on confirm works on the same item.
                ColorsAppUtil.showDeleteConfirm(context, new CallbackDispatcher(19, holder));
            }
            case 2 -> {
                GridFlowAdapter adapter = holder.adapter;
                adapter.trackPage(90, null);
                AppUtils.copyJoined(holder.entity.getValue());
            }
            default -> {
                // Any kind other than 0 to 2 must be attached to a TextView whose id has a
                // resource name, or getResourceEntryName and the cast throw.
                Context context = view.getContext();
                int id = view.getId();
                String resourceEntryName = context.getResources().getResourceEntryName(id);
                holder.adapter.trackPage(610, resourceEntryName);
                AppUtils.copyTextViewContent((TextView) view);
            }
        }
    }

    public ColorHolderClickListener(GridFlowAdapter.ColorHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }
}
