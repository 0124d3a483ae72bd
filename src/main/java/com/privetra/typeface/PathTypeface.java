/*
 * Describes a downloaded font by index, id, local file path and offset settings, and turns it into
 * an Android Typeface on demand. getRealTypeface shares a path-keyed cache in FontCache, so
 * instances pointing at the same file reuse one loaded Typeface. Font ids listed in
 * FontCache.blockedCodes are loaded through FontCache.loadTypeface instead of the platform file
 * loader.
 */
package com.privetra.typeface;

import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.privetra.support.FontCache;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 记录一下解读字体的本地路径信息
 */
@Keep
public class PathTypeface implements Serializable {

    /**
     * Fixed version id, so serialized instances stay readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;

    public int index;

    public int id;
    /**
     * 下载下来的本地路径
     */
    public String path;
    /**
     * 表示字体偏移回退参数参数
     */
    public TypefaceOffset offset;

    /**
     * Copies index, id and path; the offset reference is passed along, so both objects share one
     * TypefaceOffset.
     */
    public PathTypeface(PathTypeface pathTypeface) {
        this(pathTypeface.index,pathTypeface.id, pathTypeface.path,pathTypeface.offset);
    }

    public PathTypeface(int index, int id, String name, TypefaceOffset offset) {
        this.index = index;
        this.id = id;
        this.path = name;
        this.offset = offset;
    }

    /**
     * @return 获取该字体对应的真正的{@link Typeface}
     */
    public Typeface getRealTypeface() {
        List list = FontCache.blockedCodes;
        Typeface typeface;
        // An empty or null path yields the default normal typeface without touching the cache.
        if (TextUtils.isEmpty(path)) {
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        } else {
            //缓存已加载的typeface
            HashMap map = FontCache.typefaceCache;
            typeface = (Typeface) map.get(path);
            if (typeface == null) {
                try {
                    // On a cache miss, ids in FontCache.blockedCodes go through
                    // FontCache.loadTypeface and all others through Typeface.createFromFile; the
                    // result is stored under the path.
                    if (FontCache.blockedCodes.contains(id)) {
                        typeface = FontCache.loadTypeface(path);
                    } else {
                        typeface = Typeface.createFromFile(path);
                    }
                    map.put(path, typeface);
                } catch (Exception ignore) {
                    // A failed load returns the default typeface but stores nothing, so the next
                    // call tries the file again.
                    typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                }
            }
        }
        return typeface;
    }

    /**
     * 获取没有路径也没有后缀的字体名称
     */
    public String getShortPath() {
        return getShortPath(path);
    }

    /**
     * Cuts the text between the last separator and the last dot, e.g. "/fonts/kai.ttf" gives
     * "kai". With no separator the cut starts at 0; with no dot, or a dot only before the last
     * separator, substring throws and the whole path comes back. path must be non-null, as
     * lastIndexOf runs outside the try.
     */
    public static String getShortPath(String path) {
        int dot = path.lastIndexOf(File.separator), subStart = path.lastIndexOf('.');
        String short_p = path;
        try {
            short_p = path.substring(dot + 1, subStart);
        } catch (Exception ignored) {
        }
        return short_p;
    }

    /**
     * index keeps its default 0 and a fresh TypefaceOffset is created, unlike the four-argument
     * constructor, which takes the caller's offset.
     */
    public PathTypeface(int id, String name) {
        this.id = id;
        this.path = name;
        this.offset = new TypefaceOffset();
    }

    /**
     * @return 根据字体id获取线框系数，该值只和字体的渲染有关系
     */
    public float getXiankuanFactor() {
        // Fixed per-id lookup, e.g. id 160 gives 0.08 and id 121 gives 0.02; ids 175 to 195 give
        // 0.
        switch (id) {
            case 160:
            case 164:
                return 0.08f;
            case 100:
            case 111:
            case 157:
            case 162:
            case 163:
                return 0.06f;
            case 142:
            case 155:
            case 169:
            case 172:
                return 0.05f;
            case 112:
            case 113:
            case 120:
            case 122:
            case 156:
            case 159:
            case 165:
            case 168:
            case 171:
                return 0.04f;
            case 114:
            case 167:
            case 170:
            case 173:
            case 174:
                return 0.03f;
            case 121:
            case 166:
                return 0.02f;
            case 175:
            case 176:
            case 177:
            case 178:
            case 179:
            case 180:
            case 181:
            case 182:
            case 183:
            case 184:
            case 185:
            case 186:
            case 187:
            case 188:
            case 189:
            case 190:
            case 191:
            case 192:
            case 193:
            case 194:
            case 195:
                return 0f;
        }
        // Any id not listed above, negative ones included, gets 0.1.
        return 0.1f;
    }

    @Override
    public String toString() {
        return "{" +
                "index=" + index +
                ", id='" + id + '\'' +
                ", path='" + path + '\'' +
                ", offset='" + offset + '\'' +
                '}';
    }
}
