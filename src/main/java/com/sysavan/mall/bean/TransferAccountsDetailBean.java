/*
 * Records a single transfer: an amount, creation and update times, three int status codes and a
 * text note. Each field has a plain getter and setter, and no value is validated or derived.
 */
package com.sysavan.mall.bean;

public class TransferAccountsDetailBean {
    /**
     * amount : 40.0
     * createTime : 1509359659000
     * isMyTransfer : 0
     * payResult : 0
     * transferExplain : 某用户转账给我了
     * transferStatus : 1
     * updateTime : 1509359659000
     */

    private double amount;
    /**
     * long is needed because the sample 1509359659000 exceeds Integer.MAX_VALUE, 2147483647; an
     * int would overflow.
     */
    private long createTime;
    /**
     * The three status codes are ints, so an unset one reads as 0, the same as an explicit 0.
     */
    private int isMyTransfer;
    private int payResult;
    private String transferExplain;
    private int transferStatus;
    private long updateTime;

    /**
     * amount is a double, so sums of several amounts can carry small binary rounding errors, for
     * example 0.1 plus 0.2 does not give exactly 0.3.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsMyTransfer() {
        return isMyTransfer;
    }

    public void setIsMyTransfer(int isMyTransfer) {
        this.isMyTransfer = isMyTransfer;
    }

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public String getTransferExplain() {
        return transferExplain;
    }

    public void setTransferExplain(String transferExplain) {
        this.transferExplain = transferExplain;
    }

    public int getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(int transferStatus) {
        this.transferStatus = transferStatus;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
