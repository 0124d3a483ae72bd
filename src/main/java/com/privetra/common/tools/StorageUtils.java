package com.privetra.common.tools;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's objects as Gson JSON in public storage, one file per business key, and reads
 * them back by the same key. Writing goes through com.privetra.support.StorageUtils: MediaStore
 * from API 29, the public directory below it, or the app cache when storage access is missing.
 */
public abstract class StorageUtils {
    public static final Gson gson = new Gson();

    /**
     * Stores the object under the key. A null object is stored as an empty record, which reads
     * back as null. Returns the stored file's Uri, or null when the write failed.
     */
    public static Uri saveObject(Context context, PublicStorageObject.StorageBusiness business, Object value) {
        PublicStorageObject stored = value == null ? new PublicStorageObject(null, null)
                : new PublicStorageObject(value.getClass().getName(), gson.toJson(value));
        return write(context, business, gson.toJson(stored));
    }

    /**
     * Reads the object stored as root/folderName/fileName, typed as it was saved. Returns null
     * when nothing readable is stored there.
     */
    public static Object loadObject(Context context, String folderName, String root, String fileName) {
        PublicStorageObject stored = readStored(context, folderName, root, fileName);
        if (stored == null || stored.type == null || stored.data == null) {
            return null;
        }
        try {
            return gson.fromJson(stored.data, Class.forName(stored.type, false, StorageUtils.class.getClassLoader()));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Stores the whole list under the key; a null list stores an empty one. Returns the stored
     * file's Uri, or null when the write failed.
     */
    public static Uri saveList(Context context, PublicStorageObject.StorageBusiness business, List list) {
        List items = list == null ? new ArrayList() : list;
        return write(context, business, gson.toJson(new PublicStorageObject(ArrayList.class.getName(), gson.toJson(items))));
    }

    /**
     * Reads the list stored under the key, each item as itemClass. Nothing stored gives an empty
     * list, never null.
     */
    public static ArrayList loadList(Context context, PublicStorageObject.StorageBusiness business, Class itemClass) {
        PublicStorageObject stored = readStored(context, business.getFolderName(context), business.getRoot(), business.getFileName());
        ArrayList list = null;
        if (stored != null && stored.data != null) {
            list = gson.fromJson(stored.data, TypeToken.getParameterized(ArrayList.class, itemClass).getType());
        }
        return list == null ? new ArrayList() : list;
    }

    /**
     * Removes the key's staging copy from the cache once the stored file has been read.
     */
    public static void clean(Context context, PublicStorageObject.StorageBusiness business) {
        File staging = stagingFile(context, business);
        if (staging.exists()) {
            staging.delete();
        }
    }

    public static File stagingFile(Context context, PublicStorageObject.StorageBusiness business) {
        // The staging copy carries the key's file name, which the stored file takes over.
        return new File(new File(context.getCacheDir(), "storage"), business.getFileName());
    }

    public static Uri write(Context context, PublicStorageObject.StorageBusiness business, String json) {
        File staging = stagingFile(context, business);
        File parent = staging.getParentFile();
        if (!parent.exists() && !parent.mkdirs()) {
            return null;
        }
        try (OutputStream output = new FileOutputStream(staging)) {
            output.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            return null;
        }
        return com.privetra.support.StorageUtils.copyFileToMediaStore(context, business.getFolderName(context), staging, business.getRoot());
    }

    public static PublicStorageObject readStored(Context context, String folderName, String root, String fileName) {
        String text = readText(context, folderName, root, fileName);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return gson.fromJson(text, PublicStorageObject.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Looks where copyFileToMediaStore writes: MediaStore from API 29, the public directory below
     * it, and then the app cache, where the copy goes without storage access.
     */
    public static String readText(Context context, String folderName, String root, String fileName) {
        InputStream input = null;
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                Uri uri = com.privetra.support.StorageUtils.findMediaUri(context, folderName, fileName, root, true);
                if (uri != null) {
                    input = context.getContentResolver().openInputStream(uri);
                }
            } else {
                File file = new File(new File(Environment.getExternalStoragePublicDirectory(root), folderName), fileName);
                if (file.exists()) {
                    input = new FileInputStream(file);
                }
            }
            if (input == null) {
                File cached = new File(new File(new File(context.getCacheDir(), root), folderName), fileName);
                if (cached.exists()) {
                    input = new FileInputStream(cached);
                }
            }
            if (input == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            com.privetra.support.StorageUtils.copyStream(input, bytes);
            return bytes.toString("UTF-8");
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
