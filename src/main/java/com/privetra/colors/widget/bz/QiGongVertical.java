/*
 * A PlumbTextView whose typeface comes from a font file, loaded once into a static field and
 * reused by later instances.
 */
package com.privetra.colors.widget.bz;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.privetra.colors.widget.txt.PlumbTextView;
import com.privetra.support.ColorResourceFiles;
import com.privetra.support.FileUtil;

import java.io.File;

public class QiGongVertical extends PlumbTextView {

    public static Typeface loadedTypeface;

    public QiGongVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (loadedTypeface != null) {
            setTypeface(loadedTypeface);
            return;
        }
        File typefile = ColorResourceFiles.getColorResourceFile(getContext(), 1);
        // Without a usable file, or when createFromFile throws, the default typeface stays and
        // loadedTypeface remains null, so the next instance tries again.
        if (!FileUtil.isNonEmptyFile(typefile)) {
            return;
        }
        try {
            Typeface createdTypeface = Typeface.createFromFile(typefile);
            loadedTypeface = createdTypeface;
            setTypeface(createdTypeface);
        } catch (Exception ignored) {}
    }
}
