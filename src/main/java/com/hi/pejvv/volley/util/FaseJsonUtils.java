/*
 * Converts between JSON text, org.json objects and Java beans, using fastjson for binding beans
 * and collections and org.json for JSONObject and JSONArray. A bean becomes a JSONObject by
 * serializing it with fastjson and parsing the text with org.json. Extracting a list reads one
 * array field with org.json, then turns it back into text for fastjson to bind.
 */
package com.hi.pejvv.volley.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hi.pejvv.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaseJsonUtils {


    /**
     * 把JSON文本parse为JSONObject，解析失败时返回空的JSONObject
     */
    public static JSONObject toJSON(String text) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed text yields an empty JSONObject, so callers such as toArrayField can chain
            // on the result.
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    public static <T> JSONObject toJSON(T object) {
        if (object == null) {
            // A null bean throws rather than producing an empty object, unlike toJSONString, which
            // returns null.
            throw new RuntimeException("bean类为空");
        }

        String s = toJSONString(object);
        LogUtils.log("FaseJsonUtils", "s:" + s);
        return toJSON(s);
    }


    public static String toJSONString(JSONObject o) {
        return o.toString();
    }

    public static <T> String toJSONString(T object) {
        if (object == null) {
            return null;
        }
        String text = JSON.toJSONString(object);
        return text;
    }

    // 将字符串转成json格式
    public static <T> String toJSONString(String str) {
        if (str == null) {
            return null;
        }
        // Serializing a String gives a quoted JSON string literal, so abc becomes "abc" with the
        // quotes.
        String text = JSON.toJSONString(str);
        return text;
    }

    // 将集合转换成json格式字符串
    public static <T> String toJSONString(List<T> userList) {
        String text = JSON.toJSONString(userList);
        Log.e("gsonUtils","toJsonList:"+text);
        return text;
    }

    public static <T> String toJSONString(Map<String, T> map) {
        return JSON.toJSONString(map);
    }

    public static Map toJSONMap(String jsonText) {
        // Null or empty text returns null without calling the parser.
        if(TextUtils.isEmpty(jsonText)){
            return null;
        }
        return JSON.parseObject(jsonText, new TypeReference<Map<String, Object>>() {
        });
    }

    public static <T> T toJSONBean(String text, Class clazz) {
        // The cast is unchecked, so a T that does not match clazz fails only where the result is
        // used.
        return (T) JSON.parseObject(text, clazz);
    }

    public static <T> List<T> toJSONList(String text, Class clazz) {
        return JSON.parseArray(text, clazz);
    }


    public static List toJsonList(String text, String field, Class clazz) {
        JSONArray array = toArrayField(text, field);
        // A missing or non-array field gives an empty ArrayList. For {"items":[{...}]} with field
        // "items", each element is bound to clazz.
        return array == null ? new ArrayList() : toJSONList(array.toString(), clazz);
    }

    public static JSONArray toArrayField(String text, String field) {
        return toJSON(text).optJSONArray(field);
    }


}
