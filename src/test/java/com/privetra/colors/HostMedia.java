package com.privetra.colors;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's shared media store, which Robolectric has none of: the rows of the "media"
 * authority's images and downloads collections in SQLite, and each row's bytes in a file under
 * external storage at its relative path, as the media provider keeps them. The app saves its
 * pictures and its public lists (the user's colours) there and reads them back, and its image
 * pickers list the images that the scanner added, by folder (bucket).
 */
public final class HostMedia extends ContentProvider {
    private static final List<String> COLUMNS = Arrays.asList("_display_name", "relative_path", "mime_type",
            "is_pending", "is_trashed", "date_added", "date_modified", "date_expires", "title", "description",
            "width", "height");
    private SQLiteDatabase db;

    /** Registers the store for the "media" authority of the running application. */
    public static void install() {
        Robolectric.setupContentProvider(HostMedia.class, MediaStore.AUTHORITY);
    }

    /** The published files under a relative path of shared storage, such as "Pictures/x/". */
    public static List<File> files(String relativePath) {
        File[] files = new File(Environment.getExternalStorageDirectory(), relativePath).listFiles(File::isFile);
        return files == null ? new ArrayList<>() : Arrays.asList(files);
    }

    /**
     * Writes a PNG of the given colour to folder/name on the external storage and adds it to the
     * store as the media scanner would; returns the file.
     */
    public static File addImage(String folder, String name, int color, long dateAdded) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        row.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, collection TEXT, _data TEXT,"
                + " _display_name TEXT, relative_path TEXT, mime_type TEXT, is_pending INTEGER DEFAULT 0,"
                + " is_trashed INTEGER DEFAULT 0, date_added INTEGER, date_modified INTEGER, date_expires INTEGER,"
                + " title TEXT, description TEXT, bucket_id TEXT, bucket_display_name TEXT, _size INTEGER,"
                + " width INTEGER, height INTEGER)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues();
        for (String column : COLUMNS) {
            if (values.containsKey(column)) {
                row.put(column, values.getAsString(column));
            }
        }
        String collection = uri.getPathSegments().get(1);
        File file;
        if (values.containsKey("_data")) {
            // A file already on storage, added as the media scanner adds it.
            file = new File(values.getAsString("_data"));
            row.put("_display_name", file.getName());
            row.put("relative_path", Environment.getExternalStorageDirectory().toPath()
                    .relativize(file.getParentFile().toPath()) + "/");
            row.put("_size", file.length());
        } else {
            if (!row.containsKey("relative_path")) {
                row.put("relative_path", "images".equals(collection) ? "Pictures/" : "Download/");
            }
            file = new File(new File(Environment.getExternalStorageDirectory(), row.getAsString("relative_path")),
                    row.getAsString("_display_name"));
        }
        // The media provider's bucket id is the hash of the folder's lower-case path.
        File folder = file.getParentFile();
        row.put("bucket_id", String.valueOf(folder.getAbsolutePath().toLowerCase().hashCode()));
        row.put("bucket_display_name", folder.getName());
        row.put("_data", file.getAbsolutePath());
        row.put("collection", collection);
        long id = db.insert("files", null, row);
        Uri rowUri = ContentUris.withAppendedId(collectionUri(uri), id);
        // The row's bytes are read and written as a file stream (Robolectric's file descriptors
        // need java.io opened to the test JVM).
        ShadowContentResolver resolver = Shadow.extract(getContext().getContentResolver());
        resolver.registerOutputStreamSupplier(rowUri, () -> {
            file.getParentFile().mkdirs();
            try {
                return new FileOutputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        resolver.registerInputStreamSupplier(rowUri, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        getContext().getContentResolver().notifyChange(uri, null);
        return rowUri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = db.query("files", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = new ContentValues();
        for (String column : COLUMNS) {
            if (values.containsKey(column)) {
                row.put(column, values.getAsString(column));
            }
        }
        return db.update("files", row, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor rows = query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            while (rows.moveToNext()) {
                new File(rows.getString(0)).delete();
            }
        }
        return db.delete("files", where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** content://media/external/images/media/7 -> content://media/external/images/media */
    private static Uri collectionUri(Uri uri) {
        Uri.Builder builder = new Uri.Builder().scheme(uri.getScheme()).authority(uri.getAuthority());
        List<String> segments = uri.getPathSegments();
        for (int i = 0; i < segments.size() && !segments.get(i).matches("\\d+"); i++) {
            builder.appendPath(segments.get(i));
        }
        return builder.build();
    }

    private static String where(Uri uri, String selection) {
        String where = "collection=?";
        if (uri.getLastPathSegment().matches("\\d+")) {
            where += " AND _id=?";
        }
        return selection == null ? where : where + " AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        args.add(uri.getPathSegments().get(1));
        if (uri.getLastPathSegment().matches("\\d+")) {
            args.add(uri.getLastPathSegment());
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }
}
