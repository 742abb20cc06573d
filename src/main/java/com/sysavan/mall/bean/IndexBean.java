/*
 * Home page data: a category tree, two banner lists that share one entry type, and a product list.
 * CateGoryListDTO nests itself through sonCategoryList to hold sub-categories and carries a
 * selected flag kept locally for the UI. ProductListDTO is also reused by GoodsListBean as its
 * item type.
 */
package com.sysavan.mall.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 首页数据
 */
@Getter
@Setter
public class IndexBean {
    private List<CateGoryListDTO> cateGoryList;
    /**
     * Both banner lists use BannerProductVoList2DTO, each entry a product id and its banner
     * picture.
     */
    private List<BannerProductVoList2DTO> bannerProductVoList1;
    private List<BannerProductVoList2DTO> bannerProductVoList2;
    private List<ProductListDTO> productList;

    @Getter
    @Setter
    public static class BannerProductVoList2DTO {
        private String productId;
        private String bannerPic;
    }

    /**
     * 商品分类（含子分类）
     */
    @Getter
    @Setter
    public static class CateGoryListDTO implements Serializable {
        private String categoryId;
        private String categoryName;
        private String icon;
        private List<CateGoryListDTO> sonCategoryList;
        /** 本地选中状态 */
        private boolean selected;
    }

    @Getter
    @Setter
    public static class ProductListDTO {
        private String productId;
        private String productName;
        private String picture;
        private String promotionPrice;
        private String sale;
    }
}
