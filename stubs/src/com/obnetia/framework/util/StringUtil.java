// Stand-in for the Jysl host framework (com.obnetia.framework): JSON text to a JSONObject, {} when it does not parse.
package com.obnetia.framework.util;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {
    public static JSONObject toJSON(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
