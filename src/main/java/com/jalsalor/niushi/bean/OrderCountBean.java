/*
 * Holds per-status order counts, one int per status tab.
 */
package com.jalsalor.niushi.bean;

/**
 * 各状态订单数
 */
public class OrderCountBean {

    private int t2;//待确认
    private int t3;//进行中
    private int t4;//已完成
    /**
     * Kept separately from t2 to t4, so it is not part of their sum.
     */
    private int ts;//售后

    public int getT2() {
        return t2;
    }

    public int getT3() {
        return t3;
    }

    public int getT4() {
        return t4;
    }

    public int getTs() {
        return ts;
    }
}
