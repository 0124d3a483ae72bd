/*
 * Stores key/value data in one of three forms, picked by the constructor: a Context, the "info"
 * SharedPreferences behind the process-wide instance, or an insertion-ordered map. The map form
 * round-trips through a JSON array of [key, value] pairs using the String constructor and
 * serialize. The static helpers always read the "info" preferences through getInstance. They parse
 * "version_install_times" as a JSON map and reduce its values to the smallest positive magnitude.
 */
package com.privetra.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.privetra.support.ErrorLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public final class InfoSp
{
    public static InfoSp instance;
    /**
     * Declared as Object because its runtime type depends on the constructor, and each method
     * casts it to the form it expects. On a preferences-backed instance, serialize throws inside
     * its try and returns "[]".
     */
    public final Object      store;

    public InfoSp(final Context context, final int i) {
        this.store = context;
    }
    
    public static synchronized InfoSp getInstance(final Context context) {
        if (InfoSp.instance == null) {
            synchronized (InfoSp.class) {
                if (InfoSp.instance == null) {
                    InfoSp.instance = new InfoSp(context);
                }
            }
        }
        return InfoSp.instance;
    }
    
    public InfoSp(final Context context) {
        this.store = context.getSharedPreferences("info", 0);
    }
    
    public InfoSp() {
        this.store = new LinkedHashMap();
    }
    
    /**
     * Each element must be an array whose entries 0 and 1 become key and value, so
     * [["a","1"],["b","2"]] gives {a=1, b=2}. A repeated key overwrites the value but keeps its
     * first position. On malformed input the error is logged, and any pairs read before it stay in
     * the map.
     */
    public InfoSp(final String s) {
        this.store = new LinkedHashMap();
        try {
            final JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); ++i) {
                final JSONArray jsonArray2 = jsonArray.getJSONArray(i);
                ((LinkedHashMap) this.store).put(jsonArray2.getString(0), jsonArray2.getString(1));
            }
        }
        catch (Throwable t) {
            ErrorLogger.logError(t);
        }
    }
    
    public final String serialize() {
        try {
            final JSONArray jsonArray = new JSONArray();
            for (final Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.store).entrySet()) {
                final JSONArray jsonArray2 = new JSONArray();
                jsonArray.put(jsonArray2.put(entry.getKey()).put(entry.getValue()));
            }
            return jsonArray.toString();
        }
        catch (Throwable t) {
            ErrorLogger.logError(t);
            return new JSONArray().toString();
        }
    }
    
    public static Map loadVersionInstallTimes(final Context context) {
        Map<String,Double> fromJson = null;
        try {
            // A missing key yields "", for which Gson returns null. Parse errors are swallowed, so
            // both cases end up as an empty map below.
            fromJson = new Gson().fromJson(((SharedPreferences) getInstance(context).store).getString("version_install_times", ""), Map.class);
        }
        catch (Exception ex) {}
        if (fromJson == null) {
            fromJson = new HashMap<String,Double>();
        }
        return fromJson;
    }
    
    public static Double getSmallestAbsValue(final Context context) {
        final Map loadVersionInstallTimes = loadVersionInstallTimes(context);
        if (loadVersionInstallTimes.isEmpty()) {
            return 0.0;
        }
        double n = Double.MAX_VALUE;
        final Iterator<Double> iterator = loadVersionInstallTimes.values().iterator();
        while (true) {
            while (iterator.hasNext()) {
                final Double d = iterator.next();
                if (d == null) {
                    continue;
                }
                final double abs = Math.abs(d);
                // Zero magnitudes are skipped, so {-3.0, 0.0, 2.5} gives 2.5. If no value is
                // positive, n stays at MAX_VALUE and 1.0 is returned, while an empty map returns
                // 0.0.
                if (abs < n) {
                    if (abs <= 0.0) {
                        continue;
                    }
                    n = abs;
                }
            }
            double n2;
            if ((n2 = n) == Double.MAX_VALUE) {
                n2 = 1.0;
            }
            return n2;
        }
    }
}
