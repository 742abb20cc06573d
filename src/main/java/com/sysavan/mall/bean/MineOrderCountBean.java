/*
 * Holds three order counts as nullable Integers, each with a getter and setter.
 */
package com.sysavan.mall.bean;

public class MineOrderCountBean {
    /**
     * Integer fields start null, so unboxing an unset count into an int throws
     * NullPointerException; check for null first.
     */
    private Integer waitDeliverCount;
    private Integer waitPayCount;
    private Integer waitReceivingCount;

    public Integer getWaitDeliverCount() {
        return waitDeliverCount;
    }

    public void setWaitDeliverCount(Integer waitDeliverCount) {
        this.waitDeliverCount = waitDeliverCount;
    }

    public Integer getWaitPayCount() {
        return waitPayCount;
    }

    public void setWaitPayCount(Integer waitPayCount) {
        this.waitPayCount = waitPayCount;
    }

    public Integer getWaitReceivingCount() {
        return waitReceivingCount;
    }

    public void setWaitReceivingCount(Integer waitReceivingCount) {
        this.waitReceivingCount = waitReceivingCount;
    }
}
