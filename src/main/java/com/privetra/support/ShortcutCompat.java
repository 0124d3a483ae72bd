/*
 * Thin static wrappers over Android shortcut and input-content APIs, each forwarding its arguments
 * to one platform call. A shortcut builder comes from createShortcutBuilder and is then passed to
 * the setter helpers, which change it in place and return nothing, so building the ShortcutInfo is
 * left to the caller. The two content helpers set an editor's accepted MIME types and wrap a
 * content URI in an InputContentInfo.
 */
package com.privetra.support;

import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.PersistableBundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputContentInfo;

import java.util.Set;

public abstract class ShortcutCompat {

    public static void setShortcutIcon(ShortcutInfo.Builder builder, Icon shortcutIcon) {
        builder.setIcon(shortcutIcon);
    }

    public static ShortcutInfo.Builder createShortcutBuilder(
            Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }

    public static void setShortcutRank(ShortcutInfo.Builder builder, int rank) {
        builder.setRank(rank);
    }

    public static void setShortcutExtras(ShortcutInfo.Builder builder, PersistableBundle extras) {
        builder.setExtras(extras);
    }

    public static void setShortcutLongLabel(ShortcutInfo.Builder builder, CharSequence longLabel) {
        builder.setLongLabel(longLabel);
    }

    public static void setShortcutCategories(ShortcutInfo.Builder builder, Set categories) {
        builder.setCategories(categories);
    }

    public static void setContentMimeTypes(EditorInfo info, String[] contentMimeTypes) {
        // Replaces any earlier array instead of adding to it, storing the given array itself.
        info.contentMimeTypes = contentMimeTypes;
    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void doNothing() {
    }

    public static InputContentInfo createInputContentInfo(Uri contentUri, ClipDescription description,
                                                          Uri linkUri) {
        return new InputContentInfo(contentUri, description, linkUri);
    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void noOp() {
    }

    public static void setShortcutActivity(ShortcutInfo.Builder builder, ComponentName activity) {
        builder.setActivity(activity);
    }

    public static void setShortcutDisabledMessage(ShortcutInfo.Builder builder, CharSequence disabledMessage) {
        builder.setDisabledMessage(disabledMessage);
    }
}
