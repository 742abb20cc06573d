/*
 * Generic page of results: the items of type T plus a lastPage value.
 */
package com.sysavan.mall.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 分页数据
 */
@Getter
@Setter
public class BaseSplitIndexBean<T> {
    private int lastPage;
    private List<T> list;
}
