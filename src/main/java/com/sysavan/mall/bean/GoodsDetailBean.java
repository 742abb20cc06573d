/*
 * Declares an empty class with no fields or methods.
 */
package com.sysavan.mall.bean;

public class GoodsDetailBean {
}
