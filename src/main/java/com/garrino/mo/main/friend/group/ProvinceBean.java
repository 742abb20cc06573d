/*
 * Holds provinces, their cities and each city's areas as nested public lists for a tree list.
 */
package com.garrino.mo.main.friend.group;

import com.baozi.treerecyclerview.annotation.TreeDataType;

import java.util.List;

/**
 * Provinces are bound to ProvinceItem and areas to AreaItem; CityBean carries no annotation.
 */
@TreeDataType(bindField = "type", iClass = ProvinceItem.class)
public class ProvinceBean {
    public int provinceId;
    public String provinceName;
    public List<CityBean> citys;

    public static class CityBean {
        public int cityId;
        public String cityName;
        public List<AreasBean> areas;

        @TreeDataType(iClass = AreaItem.class)
        public static class AreasBean {
            public int areaId;
            public String areaName;
        }
    }
}
