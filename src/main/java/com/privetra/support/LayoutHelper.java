/*
 * Static wrappers over platform calls: one fetches the UI mode manager service, the other starts a
 * StaticLayout builder over the first characters of a text.
 */
package com.privetra.support;

import android.app.UiModeManager;
import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;

public abstract class LayoutHelper {
    public static Object getUiModeManager(Context context) {
        return context.getSystemService(UiModeManager.class);
    }

    /**
     * Lays out characters 0 up to i, at width i2.
     */
    public static StaticLayout.Builder obtainStaticLayoutBuilder(CharSequence charSequence, int i, TextPaint textPaint, int i2) {
        return StaticLayout.Builder.obtain(charSequence, 0, i, textPaint, i2);
    }
}
