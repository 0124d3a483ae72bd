package com.privetra.support;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object whose getString gives null for a missing or null value instead of throwing.
 */
public final class SafeJsonObject extends JSONObject {

    public SafeJsonObject(String json) throws JSONException {
        super(json);
    }

    @Override
    public final String getString(String name) {
        return isNull(name) ? null : optString(name);
    }
}
