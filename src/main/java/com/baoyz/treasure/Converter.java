/*
 * Converts preference values between objects and strings, with a factory that returns one
 * converter per type and direction.
 */
package com.baoyz.treasure;

import java.lang.reflect.Type;

/**
 * 偏好设置中对象与字符串之间的转换
 */
public interface Converter {

    Object convert(Object value);

    interface Factory {
        /** 对象 → 字符串 */
        Converter fromType(Type type);

        /** 字符串 → 对象 */
        Converter toType(Type type);
    }
}
