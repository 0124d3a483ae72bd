/*
 * Feeds a gradient screen. load fetches the entity list and records the converted names on the
 * activity, onEvent puts a loaded list into the adapter and redraws it, and onResult turns a
 * selection index into a reported event.
 */
package com.privetra.support;

import com.privetra.colors.more.MoEntity;
import com.privetra.colors.more.gradient.GradientActivity;
import com.privetra.colors.more.gradient.GradientAdapter;

import java.util.List;

public final class GradientCallback implements DataLoader, Callback3, IntCallback {
    public final GradientActivity activity;

    public GradientCallback(GradientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object data) {
        GradientAdapter adapter = activity.adapter;
        // The data is cast unchecked, so it must be a List of MoEntity. The adapter's previous
        // list is replaced, not merged.
        adapter.items = (List<MoEntity>) data;
        adapter.notifyDataSetChanged();
    }

    @Override
    public List<MoEntity> load() {
        List<MoEntity> list = (List<MoEntity>) ErrorLogger.getEntityList(activity);
        // names is appended to and never cleared here, so each call to load adds another copy of
        // the names.
        activity.names.addAll(ListConverter.convert(list));
        return list;
    }

    //序号对应的事件编号，其余序号忽略
    @Override
    public void onResult(int index) {
        int eventId;
        switch (index) {
            case 1:
                eventId = 600;
                break;
            case 2:
                eventId = 620;
                break;
            case 3:
                eventId = 630;
                break;
            case 4:
                eventId = 642;
                break;
            case 5:
                eventId = 643;
                break;
            default:
                eventId = -1;
                break;
        }
        // Indexes 1 to 5 map to fixed ids, for example index 3 reports 630. Any other index gives
        // -1 and reports nothing.
        if (eventId >= 0) {
            activity.adapter.reportEvent(eventId);
        }
    }
}
