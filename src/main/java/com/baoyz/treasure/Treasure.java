/*
 * Hands out preferences instances through a static cache keyed by requested class and id. On the
 * first request for a pair, PreferencesFinder builds the instance with the current converter
 * factory, and later requests with an equal class and id return that same object.
 */
package com.baoyz.treasure;

import android.content.Context;

import java.util.HashMap;

public class Treasure {

    public static final String PREFERENCES_SUFFIX = "__Treasure";

    /**
     * Entries are added only after a successful lookup and none are ever removed, so each class/id
     * pair keeps the first instance created for it.
     */
    private static HashMap<Key, Object> sPreferencesCache = new HashMap<>();
    private static Converter.Factory sConverterFactory = new SimpleConverterFactory();

    public static void setConverterFactory(Converter.Factory factory) {
        // Affects only instances created after this call; cached instances keep the factory they
        // were built with.
        sConverterFactory = factory;
    }

    public static <T> T get(Context context, Class<T> cls) {
        return get(context, cls, null);
    }

    public static <T> T get(Context context, Class<T> cls, String id) {
        Key key = new Key();
        key.interfaceClass = cls;
        key.id = id;
        Object preferences = sPreferencesCache.get(key);
        if (preferences != null) {
            return (T) preferences;
        }
        preferences = PreferencesFinder.get(context, cls, id, sConverterFactory);
        if (preferences != null) {
            sPreferencesCache.put(key, preferences);
            return (T) preferences;
        }
        // A failed lookup is not cached, so it is retried on every call.
        return null;
    }

    /**
     * Equality and hash cover both fields, with null matching only null, so (cls, null) and (cls,
     * "a") are separate cache entries.
     */
    static class Key {

        Class<?> interfaceClass;
        String id;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Key key = (Key) o;

            if (interfaceClass != null ? !interfaceClass.equals(key.interfaceClass) : key.interfaceClass != null)
                return false;
            return id != null ? id.equals(key.id) : key.id == null;
        }

        @Override
        public int hashCode() {
            int result = interfaceClass != null ? interfaceClass.hashCode() : 0;
            result = 31 * result + (id != null ? id.hashCode() : 0);
            return result;
        }
    }
}
