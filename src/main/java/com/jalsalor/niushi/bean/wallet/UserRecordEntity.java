/*
 * Read-only income entry naming the business and its uid, with an id and two doubles, price and
 * tx. The ids are long, so values beyond the int range fit.
 */
package com.jalsalor.niushi.bean.wallet;

/**
 * 用户钱包的收入记录（price 收入，tx 已提现）
 */
public class UserRecordEntity {

    private String businessName;
    private long businessUid;
    private long id;
    private double price;
    private double tx;

    public String getBusinessName() {
        return businessName;
    }

    public long getBusinessUid() {
        return businessUid;
    }

    public long getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public double getTx() {
        return tx;
    }
}
