/*
 * Keeps one shared Gson instance behind a singleton. The parse helpers return null instead of
 * throwing on bad JSON, getValue reads one top-level field as text, and Obj2Map turns a bean or a
 * map into an insertion-ordered map for request parameters.
 */
package com.sysavan.lib.commom.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gson 工具（单例）
 */
public class GsonUtil {

    private static final GsonUtil instance = new GsonUtil();

    /**
     * Gson instances are thread-safe, so every caller shares this one.
     */
    private final Gson gson = new Gson();

    public static GsonUtil getInstance() {
        return instance;
    }

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public <T> T json2Bean(String json, Class<T> cls) {
        try {
            // Returns null for malformed JSON or a type mismatch, after printing the stack trace.
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes a Type, for example one from TypeToken, so generic lists keep their element type.
     */
    public <T> T json2List(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 取 json 对象中 key 对应的值：字符串/数字/布尔返回其文本，对象/数组返回 json 文本，不存在或为 null 返回 null
     */
    public String getValue(String json, String key) {
        try {
            JsonElement root = JsonParser.parseString(json);
            // A root that is not an object, such as an array, returns null.
            if (!root.isJsonObject()) return null;
            JsonElement value = root.getAsJsonObject().get(key);
            if (value == null || value.isJsonNull()) return null;
            // For {"a":5} the key "a" gives "5"; for {"a":{"b":1}} it gives {"b":1} as JSON text.
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 对象转 Map（请求参数）；数字保留原样（1 不会变成 1.0），嵌套对象/数组保留为 json 结构
     */
    public Map<String, Object> Obj2Map(Object obj) {
        Map<String, Object> map = new LinkedHashMap<>();
        // A Map input is copied with its keys turned into strings and its values unchanged, nulls
        // included.
        if (obj instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
                map.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            return map;
        }
        JsonElement tree = gson.toJsonTree(obj);
        // A tree that is not an object, for example from a String or a List, yields an empty map.
        if (!tree.isJsonObject()) return map;
        JsonObject object = tree.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonPrimitive()) {
                JsonPrimitive p = value.getAsJsonPrimitive();
                // toJsonTree keeps the field's Number, so an int 1 stays Integer 1 instead of
                // becoming the Double 1.0 a JSON-to-Map parse would give.
                map.put(entry.getKey(), p.isNumber() ? p.getAsNumber() : p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString());
            } else if (!value.isJsonNull()) {
                // Nested objects and arrays stay as JsonElement values.
                map.put(entry.getKey(), value);
            }
        }
        return map;
    }
}
