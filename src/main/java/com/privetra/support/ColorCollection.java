/*
 * Keeps an in-memory list of favourite colors, matched by id, and persists lists through
 * StorageUtils. pickColor checks whether the color is already saved and passes that flag, plus
 * callbacks built from the color, to a pay-permission check. addColor puts a color at the head of
 * the list and, for an Activity context, asks for write-storage permission before a dispatcher
 * carries on with the success runnable.
 */
package com.privetra.support;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.privetra.colors.mine.CDE;
import com.privetra.common.tools.PublicStorageObject;
import com.privetra.common.tools.StorageUtils;
import com.privetra.rxpermission.PermissionChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 颜色收藏
 */
public abstract class ColorCollection {


    public static void pickColor(Activity activity, CDE item, BooleanCallback callback) {
        // remove is true when a color with the same id is already saved; the same flag goes to
        // both the removal callback and the permission check.
        boolean remove = ColorCollection.containsColor(item);
        ColorRemoveCallback satisfied = new ColorRemoveCallback(remove, activity, item, callback);
        SystemProps.checkPayPermission(activity, new PayCallback(item), satisfied, remove);
    }

    public static boolean containsColor(CDE item) {
        String id = item.id;
        for (Object saved : ColorCollection.colorHistory) {
            // Objects.equals lets two null ids count as a match.
            if (Objects.equals(((CDE) saved).id, id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns how many entries were handed to saveList; colorList must be non-null because its
     * size is read after saving.
     */
    public static int saveColors(Context context, List colorList) {
        if (colorList != null) {
            int size = colorList.size();
        }

        Gson gson = StorageUtils.gson;

        PublicStorageObject.StorageBusiness StorageBusiness_Color = PublicStorageObject.StorageBusiness.ColorsCollect;

        StorageUtils.saveList(context, StorageBusiness_Color, colorList);
        return colorList.size();
    }

    public static void addColor(Context context, CDE str, Runnable onAddSuccessed) {
        if (str == null) {
            return;
        }

        // Index 0 keeps the newest color first; an id already in the list is not filtered out
        // here.
        colorHistory.add(0, str);

        // For a context that is not an Activity, the color is only added in memory and
        // onAddSuccessed is not passed on from here.
        if (context instanceof Activity) {
            PermissionChecker.requestWriteStorage((Activity) context)
                    .subscribe(new ConsumerDispatcher(3, context, onAddSuccessed));
        }
    }

    /**
     * Raw list of CDE items, newest first for entries added by addColor; containsColor scans it
     * linearly.
     */
    public static ArrayList colorHistory = new ArrayList();
}
