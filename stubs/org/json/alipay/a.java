// Stand-in for the Alipay SDK's bundled JSON array, kept on the platform's org.json.
package org.json.alipay;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

public class a {

    private final JSONArray array;

    public a(String json) {
        try {
            array = new JSONArray(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public a(List list) {
        array = new JSONArray(list);
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
