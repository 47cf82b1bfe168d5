/*
 * Thin wrappers over fastjson's static JSON methods: two checks that parse a text and report
 * whether its top level is an object or an array, and pass-throughs for parsing into a class or a
 * list and for writing JSON.
 */
package com.drarovio.publish.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * JSON helpers on fastjson.
 */
public class JsonUtils {

    public static boolean IsJSONObject(String text) {
        try {
            // Any parse error gives false; e.g. "[1,2]" gives false here and true in IsJSONArray.
            return JSON.parse(text) instanceof JSONObject;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean IsJSONArray(String text) {
        try {
            return JSON.parse(text) instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static String toString(Object object) {
        return JSON.toJSONString(object);
    }
}
