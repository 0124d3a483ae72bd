/*
 * Keeps one of three unrelated setups in the same four Object fields, chosen by constructor: a
 * named SharedPreferences store with its Context, a weakly held JS bridge with a callback id and
 * data, or PolygonSupport and Transform objects. Each method casts the fields to the types it
 * needs: readString, removeKey and flush use the store, and sendCallback uses the bridge.
 */
package com.privetra.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alipay.sdk.m.b0.e;
import com.alipay.sdk.m.p0.f;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.jbox2d.common.Transform;
import org.json.JSONObject;

public final class DistanceInput {
    // What these fields hold depends on the constructor that was used.
    public Object name = null;
    public Object context = null;
    public Object prefs = null;
    public Object callbackId = null;
    public boolean done;

    /**
     * Sets done, so sendCallback returns at once and flush never writes the t stamp. A null
     * context leaves prefs null, so reads return empty and writes are skipped.
     */
    public DistanceInput(Context context, String name) {
        done = true;
        this.name = name;
        this.context = context;
        if (context != null) {
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    /**
     * Starts with done false so that one callback can be sent. The bridge is held weakly, so this
     * object does not keep it alive.
     */
    public DistanceInput(e bridge, String key, String callbackId, JSONObject data) {
        this.done = false;
        this.name = new WeakReference<>(bridge);
        this.prefs = key;
        this.callbackId = callbackId;
        this.context = data;
    }

    public DistanceInput() {
        name = new PolygonSupport();
        prefs = new PolygonSupport();
        callbackId = new Transform();
        context = new Transform();
    }

    public final String readString(String key) {
        SharedPreferences preferences = (SharedPreferences) prefs;
        if (preferences != null) {
            // A missing key gives the empty default, and values that f.l flags are also returned
            // as empty.
            String value = preferences.getString(key, "");
            if (!f.l(value)) return value;
        }
        return "";
    }

    public final void flush() {
        long token = System.currentTimeMillis();
        SharedPreferences.Editor editor = (SharedPreferences.Editor) callbackId;
        if (editor != null) {
            if (!done && (SharedPreferences) prefs != null) {
                editor.putLong("t", token);
            }
            // Commits staged removals synchronously. The editor is kept, so later removeKey calls
            // add to it.
            editor.commit();
        }
        if ((SharedPreferences) prefs != null) {
            Context ctx = (Context) context;
            if (ctx != null) {
                prefs = ctx.getSharedPreferences((String) name, Context.MODE_PRIVATE);
            }
        }
    }

    // Hands the result to the page's JS bridge, at most once.
    public final void sendCallback(JSONObject data) {
        if (done) {
            return;
        }
        Reference<?> reference = (WeakReference<?>) name;
        e bridge = (e) (reference == null ? null : reference.get());
        if (bridge == null) {
            return;
        }
        // done is set only once a live bridge is found, so a call made after the bridge is gone
        // leaves it false.
        done = true;
        String id = (String) callbackId;
        // Both arguments sit inside single-quoted JS literals, so backslashes are doubled and
        // single quotes dropped; for example, an id of a'b\c is sent as ab\\c.
        String arg1 = TextUtils.isEmpty(id) ? "" : id.replace("\\", "\\\\").replace("'", "");
        String arg2 = data.toString();
        arg2 = (TextUtils.isEmpty(arg2)) ? "" : arg2.replace("\\", "\\\\").replace("'", "");
        bridge.l(String.format("javascript:window.AlipayJSBridge.callBackFromNativeFunc('%s','%s');", arg1, arg2));
    }

    public final void removeKey(String key) {
        // The key t is reserved for flush's stamp and is never removed here. The editor is created
        // on first use, and removals stay pending until flush commits them.
        if (!f.l(key) && !key.equals("t")) {
            if ((SharedPreferences.Editor) callbackId == null) {
                SharedPreferences preferences = (SharedPreferences) prefs;
                if (preferences != null) {
                    callbackId = preferences.edit();
                }
            }
            SharedPreferences.Editor editor = (SharedPreferences.Editor) callbackId;
            if (editor != null) {
                editor.remove(key);
            }
        }
    }
}
