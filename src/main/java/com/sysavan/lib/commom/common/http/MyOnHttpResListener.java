package com.sysavan.lib.commom.common.http;

/**
 * 同 OnHttpResListener
 */
public interface MyOnHttpResListener extends OnHttpResListener {
}
