/*
 * Static helpers: org.json parse attempts test whether text is a JSON object or array, a map
 * becomes a JSON object string, and Gson maps JSON text to and from typed objects.
 */
package com.yz.vmslib;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Validity is tested by attempting a parse; any exception, not only a JSON syntax error,
     * yields false.
     */
    public static boolean IsJSONObject(String message) {
        boolean json = false;
        try {
            new JSONObject(message);
            json = true;
        } catch (Exception ex) {
        }
        return json;
    }

    public static boolean IsJSONArray(String message) {
        boolean json = false;
        try {
            new JSONArray(message);
            json = true;
        } catch (Exception ex) {
        }
        return json;
    }

    public static String String2JSONObject(Map<String, Object> map) {
        JSONObject obj = new JSONObject();
        try {
            // If a put throws, the loop stops and the entries added so far are still serialized.
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                obj.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    public static <T> T parseJSONObject(String text, Class<T> clazz) {
        Gson gson = new Gson();
        T object = gson.fromJson(text, clazz);
        return object;

    }

    /**
     * Gson parses into an array class such as Foo[].class; Arrays.asList wraps it in a fixed-size
     * list.
     */
    public static <T> List<T> parseJSONArray(String json, Class<T[]> clazz) {
        Gson gson = new Gson();
        T[] array = gson.fromJson(json, clazz);
        return Arrays.asList(array);
    }

    public static String toString(Object o) {
        Gson gson = new Gson();
        return gson.toJson(o);

    }
}
