/*
 * Collects the string form parameters for uploading one image file: its MD5, raw size, a fixed
 * type of 5, and its pixel width and height when the file looks like an image. It also compresses
 * the file into the cache and notes whether a new file resulted. The user's invite code and the
 * source's dbId form a "Palette/uid/dbid/" prefix for the storage key and file name.
 */
package com.privetra.support;

import android.graphics.BitmapFactory;

import com.privetra.account.AppHelper;
import com.privetra.colors.ColorsAppUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Random;

public final class UploadRequestData {
    
    public final HashMap params;
    public final File resizedFile;
    public final boolean wasResized;
    public final UploadSource source;
    
    public UploadRequestData(File file, UploadSource source) {
        params = new HashMap();
        put("md5", FileUtil.computeMd5(file));
        put("raw_size", String.valueOf(file.length()));
        put("x:type", String.valueOf(5));
        int[] size = decodeBitmapSize(file);
        if (size != null) {
            put("x:width", String.valueOf(size[0]));
            put("x:height", String.valueOf(size[1]));
        }
        // wasResized compares references, so it is true whenever the helper returns a File object
        // other than the input.
        resizedFile = SystemProps.compressImageToCache(file, 1000.0F);
        wasResized = resizedFile != file;
        this.source = source;
        String uid = ((AppHelper) AppHolder.settings.backend).getUser().inviteCode;
        // Example: uid "abc" and dbId 42 give the prefix "Palette/abc/42/" with the platform
        // separator. Note that the md5 and size come from the file argument, while the names come
        // from source.file.
        String path1 = "Palette" + File.separator + uid + File.separator + source.dbId + File.separator;
        put("x:uid", uid);
        put("x:dbid",  String.valueOf(source.dbId));
        File sourceFile = source.file;
        String name = sourceFile.getName();
        Random random = ColorsAppUtil.random;
        try {
            // URLEncoder uses form encoding, so "a b.jpg" becomes "a+b.jpg" in x:encke, while
            // file_name keeps the raw name. If encoding throws, the raw name is used in both.
            name = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        
        }
        put("x:encke", path1 + name);
        put("file_name", path1 + sourceFile.getName());
    }
    
    public final void release() {
        source.getClass();
    }
    
    private void put(String key, String value) {
        params.put(key, value);
    }
    
    private int[] decodeBitmapSize(File file) {
        String path = file.getAbsolutePath();
        if (!file.exists())
            return null;
        if (!FileUtil.isNonEmptyPath(path))
            return null;
        // The image check relies only on the file extension's MIME mapping, not on the file's
        // contents.
        String contentType = URLConnection.getFileNameMap().getContentTypeFor(path);
        if (contentType == null || !contentType.startsWith("image/"))
            return null;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the header and fills outWidth and
        // outHeight without allocating pixels.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bitmapOptions);
        return new int[] { bitmapOptions.outWidth, bitmapOptions.outHeight };
    }
    
}
