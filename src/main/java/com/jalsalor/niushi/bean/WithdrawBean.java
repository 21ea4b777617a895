/*
 * Describes one withdrawal: time, amount and status.
 */
package com.jalsalor.niushi.bean;

/**
 * 提现记录
 */
public class WithdrawBean {

    private String createTime;
    private double price;
    /**
     * Raw status code; its meaning is not defined in this bean.
     */
    private int status;

    public String getCreateTime() {
        return createTime;
    }

    public double getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }
}
