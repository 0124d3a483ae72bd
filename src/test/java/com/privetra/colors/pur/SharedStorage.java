package com.privetra.colors.pur;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The device's shared storage under Robolectric, which has none: the media provider's
 * collections (images, downloads, ...) kept in SQLite with the columns the app's storage code
 * reads and writes (relative path, display name, pending, trashed, dates), each row's bytes in a
 * file under the external storage folder, which the app reads and writes through its resolver.
 */
public final class SharedStorage extends ContentProvider {
    private SQLiteDatabase db;
    private final AtomicLong files = new AtomicLong();

    /** Registers the storage for the "media" authority of the running application. */
    public static SharedStorage install() {
        return Robolectric.setupContentProvider(SharedStorage.class, MediaStore.AUTHORITY);
    }

    /** The bytes of one collection's published rows under relativePath, oldest first. */
    public byte[][] files(Uri collection, String relativePath) throws Exception {
        try (Cursor cursor = db.query("files", new String[]{"_data"}, "collection=? AND relative_path=? AND is_pending=0",
                new String[]{collection.getPath(), relativePath}, null, null, "_id")) {
            byte[][] files = new byte[cursor.getCount()][];
            for (int i = 0; cursor.moveToNext(); i++) {
                files[i] = Files.readAllBytes(new File(cursor.getString(0)).toPath());
            }
            return files;
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, collection TEXT, _data TEXT,"
                + " relative_path TEXT, _display_name TEXT, mime_type TEXT, is_pending INTEGER DEFAULT 0,"
                + " is_trashed INTEGER DEFAULT 0, date_added INTEGER, date_modified INTEGER, _size INTEGER)");
        return true;
    }

    /** content://media/external/downloads/7 is row 7 of collection /external/downloads. */
    private static String collection(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String last = segments.get(segments.size() - 1);
        return last.matches("\\d+") ? uri.getPath().substring(0, uri.getPath().lastIndexOf('/')) : uri.getPath();
    }

    private static String where(Uri uri, String selection) {
        String where = "collection=?";
        if (uri.getLastPathSegment().matches("\\d+")) {
            where += " AND _id=" + uri.getLastPathSegment();
        }
        return selection == null ? where : where + " AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
        args[0] = collection(uri);
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        }
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("files", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String collection = collection(uri);
        row.put("collection", collection);
        if (!row.containsKey("relative_path")) {
            // The provider's default folder of the collection.
            row.put("relative_path", (collection.contains("/images/") ? Environment.DIRECTORY_PICTURES
                    : Environment.DIRECTORY_DOWNLOADS) + "/");
        }
        File file = new File(new File(Environment.getExternalStorageDirectory(), row.getAsString("relative_path")),
                files.incrementAndGet() + "_" + row.getAsString("_display_name"));
        row.put("_data", file.getAbsolutePath());
        long id = db.insert("files", null, row);
        Uri item = ContentUris.withAppendedId(Uri.parse("content://" + MediaStore.AUTHORITY + collection), id);
        // The row's bytes are read and written as streams on its file (the resolver's file
        // descriptors cannot be closed on this JVM).
        ShadowContentResolver resolver = Shadows.shadowOf(getContext().getContentResolver());
        resolver.registerOutputStreamSupplier(item, () -> {
            try {
                file.getParentFile().mkdirs();
                return new FileOutputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        resolver.registerInputStreamSupplier(item, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return item;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("files", where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, where(uri, selection), args(uri, selectionArgs));
    }
}
