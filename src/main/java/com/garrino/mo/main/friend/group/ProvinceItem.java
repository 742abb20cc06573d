package com.garrino.mo.main.friend.group;

/**
 * 省份一级的树节点类型（ProvinceBean的@TreeDataType指向它）
 */
public class ProvinceItem {
}
