package com.privetra.support;

import android.util.Log;

import com.privetra.picasso.Hunter;

import java.util.List;

/**
 * Memory-cache keys and log lines of the image loader. KEY_BUILDER is shared and only used on the
 * main thread, which empties it after each key.
 */
public final class BitmapUtils2 {
    public static final String TAG = "Picasso";
    public static final StringBuilder KEY_BUILDER = new StringBuilder();

    private BitmapUtils2() {
    }

    /**
     * The uri (or resource id), then one line for each option that changes the pixels, so two
     * requests share a key only when they give the same bitmap. Appends to builder without
     * emptying it first.
     */
    public static String createKey(ImageRequest request, StringBuilder builder) {
        if (request.resourceId != 0) {
            builder.append(request.resourceId);
        } else {
            builder.append(request.uri);
        }
        builder.append('\n');
        if (request.hasSize()) {
            builder.append("resize:").append(request.targetWidth).append('x').append(request.targetHeight).append('\n');
        }
        if (request.centerCrop) {
            builder.append("centerCrop\n");
        }
        if (request.config != null) {
            builder.append("config:").append(request.config).append('\n');
        }
        List<BitmapProcessor> transformations = request.transformations;
        if (transformations != null) {
            for (BitmapProcessor processor : transformations) {
                builder.append(processor.getName()).append('\n');
            }
        }
        return builder.toString();
    }

    public static void log(String owner, String verb, String logId, String extras) {
        Log.d(TAG, owner + " " + verb + " " + logId + " " + extras);
    }

    /**
     * The prefix, then the log ids of the hunter's first action and of each action that joined it,
     * separated by ", ".
     */
    public static String hunterLogIdWithPrefix(Hunter hunter, String prefix) {
        StringBuilder builder = new StringBuilder(prefix);
        ImageAction action = hunter.action;
        if (action != null) {
            builder.append(action.request.logId());
        }
        List actions = hunter.actions;
        if (actions != null) {
            for (int i = 0; i < actions.size(); i++) {
                if (i > 0 || action != null) {
                    builder.append(", ");
                }
                builder.append(((ImageAction) actions.get(i)).request.logId());
            }
        }
        return builder.toString();
    }
}
