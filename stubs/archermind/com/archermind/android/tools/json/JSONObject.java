// Stand-in for com.archermind.android.tools.json.JSONObject of the archermind Android library
// (not served on Maven Central): an org.json object that reports its own JSONException.
package com.archermind.android.tools.json;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONTokener;

public class JSONObject extends org.json.JSONObject {

    public JSONObject(String source) throws JSONException {
        super(parse(source));
    }

    private static Map<String, Object> parse(String source) throws JSONException {
        try {
            org.json.JSONObject parsed = new org.json.JSONObject(source);
            Map<String, Object> values = new LinkedHashMap<String, Object>();
            Iterator<String> keys = parsed.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, parsed.get(key));
            }
            return values;
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    /** True when text is a JSON object. */
    public static boolean isJSONObject(String text) {
        if (text == null) {
            return false;
        }
        try {
            return new JSONTokener(text).nextValue() instanceof org.json.JSONObject;
        } catch (org.json.JSONException e) {
            return false;
        }
    }

    @Override
    public JSONArray getJSONArray(String name) throws JSONException {
        try {
            return super.getJSONArray(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
