/*
 * One page of category goods, reusing IndexBean.ProductListDTO for its items, plus a next-page
 * flag.
 */
package com.sysavan.mall.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 分类下的商品列表（分页）
 */
@Getter
@Setter
public class GoodsListBean {
    private List<IndexBean.ProductListDTO> list;
    private boolean hasNextPage;
}
