/*
 * Describes one shop's group of items in a shopping cart: the shop id and image, the list of
 * goods, several totals and discount details, and a UI selection state. Every money total is a
 * String, while counts and the free-shipping code are ints. Apart from shop_img, each field has a
 * plain getter and setter. Nothing here computes a total or checks one total against another, so
 * any value shown is exactly what was last set.
 */
package com.sysavan.mall.bean;

import java.util.List;

/**
 * gNum(错误的)
 * snum(总商品数量)
 * con(list集合)
 * ctel(哪个用户的电话)
 * cqq(哪个用户的qq)
 * discount_total(优惠信息)
 * discount_type(是否满减)
 * gtotal(优惠后总价)
 * ptotal(原总价)
 * shop_id(店铺唯一标识)
 * st_cost_type(是否免邮)
 * stotal(总价)
 * total(跳转确认订单总价)
 */

public class CartBean {

    //新数据
    private String name;
    /**
     * ctel and cqq are plain Strings with no format check, so any text, empty or null, is
     * accepted.
     */
    private String ctel;
    private String stotal;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCtel() {
        return ctel;
    }

    public void setCtel(String ctel) {
        this.ctel = ctel;
    }

    /**
     * Totals are text, so summing carts means parsing each one first; a null or empty value fails
     * when parsed as a number.
     */
    public String getStotal() {
        return stotal;
    }

    public void setStotal(String stotal) {
        this.stotal = stotal;
    }

    public int getSnum() {
        return snum;
    }

    public void setSnum(int snum) {
        this.snum = snum;
    }

    public String getCqq() {
        return cqq;
    }

    public void setCqq(String cqq) {
        this.cqq = cqq;
    }

    /**
     * Fields may be declared after their accessors in Java; snum is an int, so it reads 0 until
     * set.
     */
    private int snum;
    private String cqq;

    /**
     * shop_id is a primitive int, so an unset cart reports shop 0 rather than null.
     */
    private int shop_id;

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    /**
     * getCon hands back this same list reference, so a caller that changes the list changes this
     * cart; it is null until setCon is called.
     */
    private List<GoodsBean> con;
    /**
     * The accessors are isChecked and setChecked, not getIsChecked, and the flag starts false.
     */
    private boolean isChecked;// 当前item是否被选中了
    /**
     * Held as a String rather than a boolean, so any test of it must look at its text or at null.
     */
    private String err;// 当前item是否能够被选中了

    public List<GoodsBean> getCon() {
        return con;
    }

    public void setCon(List<GoodsBean> con) {
        this.con = con;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public String getGtotal() {
        return gtotal;
    }

    public void setGtotal(String gtotal) {
        this.gtotal = gtotal;
    }

    public String getPtotal() {
        return ptotal;
    }

    public void setPtotal(String ptotal) {
        this.ptotal = ptotal;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getgNum() {
        return gNum;
    }

    public void setgNum(int gNum) {
        this.gNum = gNum;
    }

    public int getSt_cost_type() {
        return st_cost_type;
    }

    public void setSt_cost_type(int st_cost_type) {
        this.st_cost_type = st_cost_type;
    }

    public String getDiscount_total() {
        return discount_total;
    }

    public void setDiscount_total(String discount_total) {
        this.discount_total = discount_total;
    }

    public int getPiece() {
        return piece;
    }

    public void setPiece(int piece) {
        this.piece = piece;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    public String getDiscount_info() {
        return discount_info;
    }

    public void setDiscount_info(String discount_info) {
        this.discount_info = discount_info;
    }

    private String gtotal;
    private String ptotal;
    private String total;
    /**
     * Only a getter exists for shop_img in this class, so code here never assigns it and it stays
     * null unless filled some other way.
     */
    private String shop_img;

    public String getShop_img() {
        return shop_img;
    }

    private int gNum;
    /**
     * st_cost_type is an int code, while discount_type is a String, so the two are compared
     * differently.
     */
    private int st_cost_type;
    private String discount_total;
    private int piece;
    private String discount_type;
    private String discount_info;

}
