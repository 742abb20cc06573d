/*
 * Gives one shared MutableLiveData per string key, so code posting to a key and observers of that
 * key meet without knowing each other.
 */
package com.garrino.mo.hx.common.livedatas;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * 基于LiveData的事件总线：同一个key得到同一个LiveData，postValue后所有观察者收到
 */
public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, MutableLiveData<Object>> bus = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    /**
     * The cast is unchecked, so callers using the same key with different type arguments receive
     * the same object.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        // Get-or-create runs under the method's lock, so two first callers cannot create two
        // LiveData objects for one key.
        MutableLiveData<Object> data = bus.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            bus.put(key, data);
        }
        return (MutableLiveData<T>) data;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }
}
