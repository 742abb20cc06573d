/*
 * Immutable pair of a shown name and its id for single-choice pickers; both are set only by the
 * constructor.
 */
package com.sysavan.mall.bean;

/**
 * 单项选择器的选项：显示的名称 + 对应的id
 */
public class StringPickerBean {
    private String name;
    private int id;

    public StringPickerBean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
