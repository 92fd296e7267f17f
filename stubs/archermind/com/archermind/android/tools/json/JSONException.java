// Stand-in for com.archermind.android.tools.json.JSONException of the archermind Android library
// (not served on Maven Central).
package com.archermind.android.tools.json;

public class JSONException extends org.json.JSONException {

    public JSONException(String message) {
        super(message);
    }
}
