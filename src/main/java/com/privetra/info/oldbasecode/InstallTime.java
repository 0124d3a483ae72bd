/*
 * Pairs the running app's version code with a timestamp, serialized as an entry in the
 * install-time list.
 */
package com.privetra.info.oldbasecode;

import android.content.Context;

import androidx.annotation.Keep;

import com.privetra.support.ActivityUtil;

import java.io.Serializable;

@Keep
class InstallTime implements Serializable {
    final long v;
    final long t;

    public InstallTime(Context context, long t) {
        this.v = ActivityUtil.getVersionCode(context);
        this.t = t;
    }

    @Override
    public String toString() {
        // Formats the entry as version and time joined by "-", so version 12 at time 1000 becomes
        // "12-1000".
        return v + "-" + t;
    }
}
