/*
 * Uses org.json to check whether text parses as a JSON object or array and to build a JSON object
 * string from a map. Converts between JSON and Java objects with a new Gson on each call.
 */
package com.elnenix.meizizi.common.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * 判断是否为JSONObject格式
     */
    public static boolean IsJSONObject(String message){
        boolean json = false;
        try{
            // The parsed object is discarded: only whether parsing succeeds matters, and any
            // exception counts as not JSON.
            new JSONObject(message);
            json = true;
        }catch(Exception e){
            json = false;
        }
        return json;
    }

    /**
     * 判断是否为JSONArray格式
     */
    public static boolean IsJSONArray(String message){
        boolean json = false;
        try{
            new JSONArray(message);
            json = true;
        }catch(Exception e){
            json = false;
        }
        return json;
    }

    /**
     * 键值对转化成JSONObject格式的字符串
     */
    public static String String2JSONObject(Map<String, Object> map){
        JSONObject obj = new JSONObject();
        try {
            for(Map.Entry<String, Object> entry:map.entrySet()){
                // The loop sits inside the try, so the first rejected entry stops it, and the
                // string holds only the entries put before that one.
                obj.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * JSONObject 转化成 javaObject
     */
    public static <T> T parseJSONObject(String text, Class<T> clazz){
        Gson gson = new Gson();
        T object = gson.fromJson(text, (Type) clazz);
        return object;
    }

    /**
     * JSONArray 转化成 javaArray
     */
    public static <T> List<T> parseJSONArray(String json, Class<T[]> clazz){
        Gson gson = new Gson();
        T[] array = gson.fromJson(json, clazz);
        // Arrays.asList returns a fixed-size list backed by the array, so add and remove throw
        // UnsupportedOperationException.
        return Arrays.asList(array);
    }

    /**
     * 把bean or list 转换成String
     */
    public static String toString(Object o){
        Gson gson = new Gson();
        return gson.toJson(o);
    }

}
