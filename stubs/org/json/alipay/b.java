// Stand-in for the Alipay SDK's bundled JSON object, kept on the platform's org.json.
package org.json.alipay;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class b {

    private final JSONObject object;

    public b(String json) {
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public b(Map map) {
        object = new JSONObject(map);
    }

    /** The value as a quoted JSON string. */
    public static String d(String value) {
        return JSONObject.quote(value);
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
