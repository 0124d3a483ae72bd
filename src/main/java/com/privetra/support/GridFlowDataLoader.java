package com.privetra.support;

import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.pur.flow.CustomEntity;
import com.privetra.colors.pur.flow.GridFlowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the grid-flow cards in the background and shows them: the user's own solid colours first,
 * then the named colour list. The names of the user's colours are recorded as taken.
 */
public final class GridFlowDataLoader implements DataLoader, Callback3 {
    public final GridFlowActivity activity;

    public GridFlowDataLoader(GridFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object load() {
        ArrayList list = new ArrayList();
        List<CustomEntity> custom = ColorFavorites.loadPurColors();
        if (custom != null) {
            list.addAll(custom);
        }
        // Filled at start-up; until then only the user's colours are shown.
        ArrayList<Entity> named = ErrorLogger.cachedList;
        if (named != null) {
            list.addAll(named);
        }
        return list;
    }

    @Override
    public final void onEvent(Object obj) {
        List list = (List) obj;
        for (Object entity : list) {
            if (entity instanceof CustomEntity) {
                activity.selectedNames.add(((CustomEntity) entity).n);
            }
        }
        activity.adapter.entities = list;
        activity.adapter.notifyDataSetChanged();
    }
}
