/*
 * A PlumbTextView that starts with the app typeface and can switch to a font resource by id,
 * caching each font it loads.
 */
package com.privetra.colors.widget.bz;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import com.privetra.colors.widget.txt.PlumbTextView;
import com.privetra.support.AppUtils;
import com.privetra.support.ErrorLogger;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

public class MuKeVertical extends PlumbTextView {

    public MuKeVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppUtils.loadAppTypeface());
    }

    /**
     * Static, so each resource id is loaded once for the whole process and all instances share the
     * result.
     */
    public static final HashMap<Integer, Typeface> typefaceCache = new HashMap<>();

    public void setTypeface(int typefaceId) {
        // Id 0 leaves the current typeface unchanged.
        if (typefaceId == 0) {
            return;
        }
        Typeface typeface = typefaceCache.get(typefaceId);
        if (typeface == null) {
            try {
                typeface = ResourcesCompat.getFont(ErrorLogger.appContext, typefaceId);
                setTypeface(typeface);
                typefaceCache.put(typefaceId, typeface);
            } catch (Resources.NotFoundException e) {
                CrashReport.postCatchedException(e);
            }
        } else {
            setTypeface(typeface);
        }
    }
}
