package com.privetra.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.WindowManager;

import com.privetra.colors.more.MoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Small helpers for activities: liveness, keeping the screen on, the app's version and the search
 * filter for palette entries.
 */
public final class ActivityUtil {
    public static final int FLAGS = 0;

    /**
     * A null, finishing or destroyed activity is not alive.
     */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void setKeepScreen(Activity activity, boolean keepOn) {
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 0 when the package cannot be read.
     */
    public static long getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            return 0;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    /**
     * "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Entries whose name holds a CJK character of the first query text (other than 色) come first,
     * as palettes under their name. With a query colour, every other entry follows as a palette
     * measured against it, nearest first; without one only the name matches are returned. The
     * result adapters bind ColorPalette rows.
     */
    public static List filterByQuery(List entities, ResultHolder query) {
        ArrayList<ColorPalette> matches = new ArrayList<>();
        if (ListUtils.isEmptyCollection(entities)) {
            return matches;
        }
        ArrayList<MoEntity> named = new ArrayList<>();
        if (!ListUtils.isEmptyCollection((List) query.chinese)) {
            String text = (String) ((List) query.chinese).get(0);
            for (MoEntity entity : (List<MoEntity>) entities) {
                if (entity.name == null) {
                    continue;
                }
                for (char c : text.toCharArray()) {
                    if (c != '\u8272' && c >= '\u4e00' && c <= '\u9fa5' && entity.name.indexOf(c) >= 0) {
                        named.add(entity);
                        matches.add(new ColorPalette(entity, entity.name));
                        break;
                    }
                }
            }
        }
        int key;
        if (!ListUtils.isEmptyCollection((List) query.items)) {
            key = (Integer) ((List) query.items).get(0);
        } else if (!ListUtils.isEmptyCollection((List) query.charList)) {
            key = (Integer) ((List) query.charList).get(0);
        } else {
            key = 0;
        }
        if (key == 0) {
            return matches;
        }
        ArrayList<ColorPalette> nearest = new ArrayList<>();
        for (MoEntity entity : (List<MoEntity>) entities) {
            if (!named.contains(entity)) {
                nearest.add(new ColorPalette(entity, key));
            }
        }
        Collections.sort(nearest, (p1, p2) -> Double.compare(p1.closestDistance, p2.closestDistance));
        matches.addAll(nearest);
        return matches;
    }
}
