/*
 * Click handler for one gradient row, where the action fixed at construction decides what a click
 * does: 0 opens the editor on the row's entity, 1 rotates its palette and redraws it, 2 shows the
 * favorites dialog, and any other value copies the palette when PayUtil allows it. Each branch
 * first reports an event code through the row's adapter. Branches 0 and 2 treat the adapter's
 * listener as a GradientActivity.
 */
package com.privetra.support;

import android.view.View;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.more.CreateInOut;
import com.privetra.colors.more.MoEntity;
import com.privetra.colors.more.create.CreateActivity;
import com.privetra.colors.more.gradient.GradientActivity;
import com.privetra.colors.more.gradient.GradientAdapter;
import com.privetra.money.pay.PayUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public final class GradientClickListener implements View.OnClickListener {
    public final int action;
    public final GradientAdapter.ColorHolder holder;

    public GradientClickListener(GradientAdapter.ColorHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        GradientAdapter.ColorHolder holder = this.holder;
        switch (action) {
            case 0:
                GradientAdapter adapter = holder.adapter;
                adapter.reportEvent(520);
                GradientListener listener = adapter.listener;
                if (listener != null) {
                    MoEntity entity = holder.entity;
                    // The cast assumes the adapter's listener is a GradientActivity; any other
                    // GradientListener throws ClassCastException here.
                    GradientActivity gradientActivity = (GradientActivity) listener;
                    // Without an entity nothing opens, but the event is still reported; otherwise
                    // the editor gets request code 2000, the activity's names and the entity
                    // wrapped in CreateInOut.
                    if (entity != null) {
                        CreateActivity.startEditor(gradientActivity, 2000, true, gradientActivity.names, new CreateInOut(entity));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                holder.adapter.reportEvent(90);
                // Arrays.asList is backed by the palette array, so the set calls below write
                // straight into entity.palette.
                List<String> asList = Arrays.asList(holder.entity.palette);
                Random random = ColorsAppUtil.random;
                // Rotate the palette one step to the left
                if (!ListUtils.isEmptyCollection(asList)) {
                    String first = asList.get(0);
                    // Each element moves one place left and the old first element goes to the end,
                    // so [A, B, C] becomes [B, C, A].
                    for (int index = 0; index < asList.size() - 1; index++) {
                        asList.set(index, asList.get(index + 1));
                    }
                    asList.set(asList.size() - 1, first);
                }
                // After rotating, the palette is stored back and both the value texts and the
                // gradient background are rebuilt from it, so the views match the entity.
                holder.entity.palette = BytesUtils.toStringArray(asList);
                holder.valueView.setTexts(holder.entity.palette);
                holder.background.setBackground(ColorsAppUtil.createGradient(ErrorLogger.parseColorArray(holder.entity.palette)));
                return;
            case 2:
                holder.adapter.reportEvent(400);
                GradientListener callbackTarget = holder.adapter.listener;
                String[] palette = holder.entity.palette;
                // The dialog receives the parsed palette colours, the codes 651 and 652, and a
                // GradientCallback that wraps the activity.
                GradientActivity activity = (GradientActivity) callbackTarget;
                GradientCallback callback = new GradientCallback(activity);
                ColorFavorites.show(activity, ErrorLogger.parseColors(Arrays.asList(palette)), 651, 652, callback);
                return;
            default:
                holder.adapter.reportEvent(500);
                // Copying happens only when tryUseFeature(650) returns true; otherwise the click
                // just reports event 500.
                if (PayUtil.tryUseFeature(650)) {
                    AppUtils.copyJoined(holder.entity.palette);
                    return;
                }
                return;
        }
    }
}
