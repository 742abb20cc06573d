package com.sysavan.lib.commom.common.http;

/**
 * 网络请求回调
 *
 * @param json_root 完整的返回
 * @param code      返回码（200 成功；网络失败为负数）
 * @param msg       提示信息
 * @param json_data data 字段
 */
public interface OnHttpResListener {

    void onComplete(String json_root, int code, String msg, String json_data);
}
