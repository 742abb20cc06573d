/*
 * Holds the list parsed from a response's data field; getData returns null when it was never
 * filled.
 */
package com.sysavan.lib.commom.common.http;

import java.util.List;

/**
 * data 为数组的返回：{"code":..,"msg":..,"data":[...]}
 */
public class HttpBaseList<T> {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
