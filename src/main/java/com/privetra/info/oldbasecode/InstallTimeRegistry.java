/*
 * Keeps one install-time entry per app version in a static list, loaded lazily from storage and
 * kept sorted by InstallTimeComparator. Every public method holds the single lock and calls
 * ensureLoaded first, so the list is read from storage once per process. Because Java monitors are
 * reentrant, the nested locking in ensureLoaded cannot deadlock. Only recordInstallTime changes
 * the list, and it writes the whole list back each time.
 */
package com.privetra.info.oldbasecode;

import android.content.Context;

import com.google.gson.Gson;
import com.privetra.common.tools.PublicStorageObject;
import com.privetra.common.tools.StorageUtils;
import com.privetra.support.ActivityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public abstract class InstallTimeRegistry
{
    public static final Object lock;
    /**
     * Stays null until ensureLoaded runs, and after that is shared by all callers. It must only be
     * touched while holding lock.
     */
    public static ArrayList installTimes;

    static {
        lock = new Object();
    }

    public static void ensureLoaded(final Context context) {
        synchronized (com.privetra.info.oldbasecode.InstallTimeRegistry.lock) {
            if (com.privetra.info.oldbasecode.InstallTimeRegistry.installTimes != null) {
                return;
            }
            final Gson gson = com.privetra.common.tools.StorageUtils.gson;
            // The stored list is copied into a new ArrayList and then sorted, so later adds and
            // sorts work on the in-memory copy.
            com.privetra.info.oldbasecode.InstallTimeRegistry.installTimes = new ArrayList(com.privetra.common.tools.StorageUtils.loadList(context, PublicStorageObject.StorageBusiness.InstallTimes, InstallTime.class));
            Collections.sort(com.privetra.info.oldbasecode.InstallTimeRegistry.installTimes, new InstallTimeComparator());
        }
    }
    
    public static String joinInstallTimes(final Context context) {
        synchronized (com.privetra.info.oldbasecode.InstallTimeRegistry.lock) {
            ensureLoaded(context);
            if (com.privetra.info.oldbasecode.InstallTimeRegistry.installTimes == null || com.privetra.info.oldbasecode.InstallTimeRegistry.installTimes.isEmpty()) {
                return "";
            }
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < com.privetra.info.oldbasecode.InstallTimeRegistry.installTimes.size(); ++i) {
                final InstallTime installTime = (InstallTime) com.privetra.info.oldbasecode.InstallTimeRegistry.installTimes.get(i);
                if (installTime != null) {
                    sb.append(installTime);
                    // The separator depends on the index rather than on whether an entry was
                    // appended. For example, two entries give "12-1000_13-2000".
                    if (i < com.privetra.info.oldbasecode.InstallTimeRegistry.installTimes.size() - 1) {
                        sb.append("_");
                    }
                }
            }
            return sb.toString();
        }
    }
    
    public static long getFirstInstallTime(final Context context) {
        synchronized (InstallTimeRegistry.lock) {
            ensureLoaded(context);
            if (InstallTimeRegistry.installTimes == null || InstallTimeRegistry.installTimes.isEmpty()) {
                return 0L;
            }
            // After sorting, the first entry's timestamp is taken as the first install time. An
            // empty registry returns 0.
            return ((InstallTime) InstallTimeRegistry.installTimes.get(0)).t;
        }
    }
    
    public static void recordInstallTime(final Context context, final long timestamp) {
        synchronized (com.privetra.info.oldbasecode.InstallTimeRegistry.lock) {
            ensureLoaded(context);
            // The current version code is the deduplication key. If an entry for this version
            // already exists, the list is left unchanged but is still saved, and the timestamp
            // passed in is ignored.
            final long installId = ActivityUtil.getVersionCode(context);
            final Iterator<InstallTime> iterator = com.privetra.info.oldbasecode.InstallTimeRegistry.installTimes.iterator();
            boolean b = false;
            while (iterator.hasNext()) {
                final InstallTime installTime = iterator.next();
                if (installTime != null && installTime.v == installId) {
                    b = true;
                    break;
                }
            }
            if (!b) {
                // The new entry reads the version code again inside InstallTime. The list is
                // re-sorted so that index 0 stays consistent for getFirstInstallTime.
                com.privetra.info.oldbasecode.InstallTimeRegistry.installTimes.add(new InstallTime(context, timestamp));
                if (InstallTimeRegistry.installTimes != null) {
                    Collections.sort(InstallTimeRegistry.installTimes, new InstallTimeComparator());
                }
            }
            final Gson gson = com.privetra.common.tools.StorageUtils.gson;
            com.privetra.common.tools.StorageUtils.saveList(context, PublicStorageObject.StorageBusiness.InstallTimes, com.privetra.info.oldbasecode.InstallTimeRegistry.installTimes);
        }
    }
}
