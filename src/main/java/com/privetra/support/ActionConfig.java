/*
 * Immutable holder of an enabled flag, an Android context and a message listener, which
 * ConsumerAction's type 2 branch reads for each received string.
 */
package com.privetra.support;

import android.content.Context;

public final class ActionConfig {
    public final boolean enabled;
    public final Context context;
    public final MessageErrorListener listener;

    public ActionConfig(boolean z, Context context, MessageErrorListener messageErrorListener) {
        this.enabled = z;
        this.context = context;
        this.listener = messageErrorListener;
    }
}
