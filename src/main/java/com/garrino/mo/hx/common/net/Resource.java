package com.garrino.mo.hx.common.net;

import com.garrino.mo.hx.common.enums.Status;

/**
 * A result handed from the view models to the screens: its status, data and, on error, a code and
 * message.
 */
public class Resource<T> {
    public Status status;
    public T data;
    public int errorCode;
    private String message;

    public Resource(Status status, T data, int errorCode, String message) {
        this.status = status;
        this.data = data;
        this.errorCode = errorCode;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, 0, null);
    }

    public static <T> Resource<T> error(int code, String message) {
        return new Resource<>(Status.ERROR, null, code, message);
    }

    public String getMessage() {
        return message;
    }
}
