/*
 * Turns a media cursor into a list of MediaFolder groups, with an all-items folder named "Recent"
 * first and then one folder per bucket. loadFolders reads every cursor row into a MediaItem, then
 * groups the items by a hash key, and each bucket folder takes the path of its first item as its
 * cover. The constructor only pairs a cursor with a list that has already been built. An unusable
 * cursor or a read failure yields a new empty list, never null.
 */
package com.privetra.support;

import android.database.Cursor;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FolderQuery {
    public final Cursor cursor;
    public final List folders;

    public FolderQuery(Cursor cursor, ArrayList arrayList) {
        this.cursor = cursor;
        this.folders = arrayList;
    }

    public static ArrayList loadFolders(Cursor cursor) {
        // A null, closed or empty cursor returns at once, so the reading loop only runs on a
        // cursor that has rows.
        if (cursor == null || cursor.isClosed() || cursor.getCount() < 1) {
            return new ArrayList();
        }
        try {
            if (!cursor.moveToFirst()) {
                return new ArrayList();
            }
            MediaFolder mediaFolder = new MediaFolder();
            ArrayList items = mediaFolder.items;
            mediaFolder.displayName = ErrorLogger.appContext.getString(R.string.folder_recent);
            mediaFolder.name = "Recent";
            int logLevel = DebugLog.level;
            // The row is read before moveToNext is called, so the row that moveToFirst landed on
            // is never skipped.
            while (true) {
                String bucketId = cursor.getString(cursor.getColumnIndexOrThrow("bucket_id"));
                String bucketName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                Long size = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_size")));
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                items.add(new MediaItem(bucketId, bucketName, path, size, displayName));
                if (!cursor.moveToNext()) {
                    break;
                }
            }
            // If the Recent folder ends up with no paths, no folders are returned at all.
            if (ListUtils.isEmptyCollection(mediaFolder.getPaths())) {
                return new ArrayList();
            }
            logLevel = DebugLog.level;
            // Group items by bucket id and bucket name
            SparseArray foldersByKey = new SparseArray();
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                MediaItem item = (MediaItem) iterator.next();
                // The key is the hashCode of parentHash joined with bucketName, so items share a
                // folder when that joined string matches; the first item of each new folder
                // becomes its cover.
                int hashCode = (item.parentHash + item.bucketName).hashCode();
                MediaFolder folder = (MediaFolder) foldersByKey.get(hashCode);
                if (folder == null) {
                    MediaFolder newFolder = new MediaFolder();
                    newFolder.name = item.parentHash;
                    newFolder.displayName = item.bucketName;
                    newFolder.coverPath = item.path;
                    newFolder.items.add(item);
                    foldersByKey.put(hashCode, newFolder);
                } else {
                    folder.items.add(item);
                }
            }
            logLevel = DebugLog.level;
            ArrayList result = new ArrayList();
            mediaFolder.coverPath = mediaFolder.getPaths().get(0);
            result.add(0, mediaFolder);
            // SparseArray iterates in ascending key order, so the bucket folders after Recent are
            // sorted by hash value, not by cursor order.
            for (int i = 0; i < foldersByKey.size(); i++) {
                result.add((MediaFolder) foldersByKey.get(foldersByKey.keyAt(i)));
            }
            logLevel = DebugLog.level;
            return result;
        } catch (IllegalStateException e) {
            return new ArrayList();
        }
    }
}
