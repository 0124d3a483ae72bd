package com.privetra.support;

import com.privetra.colors.more.MoEntityRecCustom;
import com.privetra.colors.more.rec.RectImageAdapter;
import com.privetra.common.tools.PublicStorageObject;
import com.privetra.common.tools.StorageUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Removes the holder's custom recommended image from the stored list, matched by its creation
 * time, and saves the list again. Nothing is saved when there is no match.
 */
public final class HolderTask implements Runnable {
    public final RectImageAdapter.ColorHolder holder;
    public final int kind;

    public HolderTask(RectImageAdapter.ColorHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MoEntityRecCustom removed = (MoEntityRecCustom) holder.entity;
        List<MoEntityRecCustom> recList = ColorFavorites.getCreatedRecs();
        if (ListUtils.isEmptyCollection(recList)) {
            return;
        }
        Iterator<MoEntityRecCustom> it = recList.iterator();
        while (it.hasNext()) {
            if (it.next().t == removed.t) {
                it.remove();
                StorageUtils.saveList(ErrorLogger.appContext, PublicStorageObject.StorageBusiness.ColorsCreateRec, recList);
                return;
            }
        }
    }
}
