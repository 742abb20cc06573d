/*
 * One node of the province, city and district tree, with children holding the next level.
 */
package com.sysavan.mall.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 省市区（三级树）
 */
@Getter
@Setter
public class NanAreaBean {
    private int id;
    private String name;
    private List<NanAreaBean> children;
}
