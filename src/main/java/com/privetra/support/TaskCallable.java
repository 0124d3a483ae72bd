/*
 * Callable with two unrelated jobs chosen by kind, each reading its inputs from the untyped first,
 * second and third fields. Kind 0 sends a request through a CallbackDispatcher and returns the
 * response text. Any other kind filters a picker MediaFolder in place with filterByExifTag. Unless
 * pick_type_key is 20, it also drops every item whose file MD5 equals an md5 stored in FuiProvider
 * rows, and it returns 1.
 */
package com.privetra.support;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.privetra.db.FuiProvider;
import com.privetra.picker.ImagesPickerActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import okhttp3.Request;

public final class TaskCallable implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskCallable(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0: {
                ViewAdMarker fetcher = (ViewAdMarker) this.first;
                // second is passed unchanged as the string argument of whichever request the
                // dispatcher kind selects.
                String str = (String) this.second;
                // first must be a CallbackDispatcher. Dispatcher kind 0 posts its target as JSON,
                // and any other kind sends a plain GET.
                CallbackDispatcher dispatcher = (CallbackDispatcher) fetcher;
                String result;
                switch (dispatcher.kind) {
                    case 0:
                        result = NetworkHelper.postJson(dispatcher.target, str);
                        break;
                    default:
                        result = NetworkHelper.execute2(new Request.Builder().url(str).build());
                        break;
                }
                return result;
            }
            default: {
                ImagesPickerActivity imagesPickerActivity = (ImagesPickerActivity) this.first;
                MediaFolder mediaFolder = (MediaFolder) this.second;
                ViewGroup viewGroup = (ViewGroup) this.third;
                // Pick type 20 applies only ConditionChecker 12. Every other type, including the
                // default 0 when the extra is absent, applies 11 and then runs the MD5 removal.
                if (imagesPickerActivity.getIntent().getIntExtra("pick_type_key", 0) == 20) {
                    ImagesPickerActivity.filterByExifTag(mediaFolder, new ConditionChecker(12));
                } else {
                    ImagesPickerActivity.filterByExifTag(mediaFolder, new ConditionChecker(11));
                    Context context = viewGroup.getContext();
                    // A null folder or empty item list skips the query, although filterByExifTag
                    // above has already been called with the folder.
                    if (!(mediaFolder == null || ListUtils.isEmptyCollection(mediaFolder.items))) {
                        ArrayList<MediaItem> arrayList = mediaFolder.items;
                        // Only the md5 column is read from each row. Rows arrive newest _id first,
                        // but that order does not change which items are removed.
                        Cursor query = context.getContentResolver().query(FuiProvider.CONTENT_URI, HashProvider.HASH_ALGORITHMS, null, null, "_id desc");
                        try {
                        // A null or empty cursor leaves the folder unchanged, and the finally
                        // block closes the cursor even if hashing throws.
                        if (query != null && query.getCount() >= 1 && query.moveToFirst()) {
                            do {
                                String string2 = query.getString(query.getColumnIndex("md5"));
                                if (!TextUtils.isEmpty(string2)) {
                                    // Each item's file is hashed again for every non-empty row, so
                                    // 5 rows and 20 items can mean 100 MD5 computations.
                                    Iterator<MediaItem> it = arrayList.iterator();
                                    while (it.hasNext()) {
                                        MediaItem next = it.next();
                                        if (next == null) {
                                            continue;
                                        }
                                        Pattern pattern = FileUtil.EXTENSION_PATTERN;
                                        String path = next.path;
                                        String md5;
                                        File file;
                                        // Items whose path is empty or whose file does not exist
                                        // get a null hash and are always kept.
                                        if (!TextUtils.isEmpty(path) && (file = new File(path)).exists()) {
                                            md5 = FileUtil.computeMd5(file);
                                        } else {
                                            md5 = null;
                                        }
                                        if (md5 != null && string2.equals(md5)) {
                                            // Removal goes through the iterator so the ArrayList
                                            // can shrink while it is being traversed.
                                            it.remove();
                                        }
                                    }
                                }
                            } while (query.moveToNext());
                        }
                        } finally {
                            if (query != null) {
                                query.close();
                            }
                        }
                    }
                }
                // The folder is changed in place, and 1 is returned no matter how many items were
                // removed.
                return 1;
            }
        }
    }
}
