package com.garrino.mo.main.friend.group;

/**
 * 区县一级（叶子）的树节点类型
 */
public class AreaItem {
}
