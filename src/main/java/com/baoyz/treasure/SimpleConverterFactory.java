/*
 * Builds converters from a Gson instance, serialising objects to JSON strings and parsing JSON
 * strings back using the given type.
 */
package com.baoyz.treasure;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 默认的转换工厂：用 Gson 在对象与 json 字符串之间转换
 */
public class SimpleConverterFactory implements Converter.Factory {

    private final Gson gson = new Gson();

    @Override
    public Converter fromType(Type type) {
        // Null passes through unchanged; passing the Type lets Gson keep generic element types,
        // for example in a List.
        return value -> value == null ? null : gson.toJson(value, type);
    }

    @Override
    public Converter toType(Type type) {
        // The input must be a String; null returns null instead of being parsed.
        return value -> value == null ? null : gson.fromJson((String) value, type);
    }
}
