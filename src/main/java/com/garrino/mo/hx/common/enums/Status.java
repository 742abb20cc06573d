/*
 * Marks a request result as successful, failed or still in progress.
 */
package com.garrino.mo.hx.common.enums;

/**
 * 请求结果的状态
 */
public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
