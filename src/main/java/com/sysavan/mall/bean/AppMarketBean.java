/*
 * Holds a market's display name and its package name as a plain mutable pair; both fields stay
 * null until their setters run.
 */
package com.sysavan.mall.bean;

public class AppMarketBean {

    private String marketName;
    private String marketPakageName;

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getMarketPakageName() {
        return marketPakageName;
    }

    public void setMarketPakageName(String marketPakageName) {
        this.marketPakageName = marketPakageName;
    }
}
