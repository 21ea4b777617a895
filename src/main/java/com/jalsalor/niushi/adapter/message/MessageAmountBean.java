/*
 * Holds two integer counts, demand and sys, through plain getters and setters; both stay zero
 * until set.
 */
package com.jalsalor.niushi.adapter.message;

public class MessageAmountBean {

    private int demand;
    private int sys;

    public int getDemand() {
        return demand;
    }

    public void setDemand(int demand) {
        this.demand = demand;
    }

    public int getSys() {
        return sys;
    }

    public void setSys(int sys) {
        this.sys = sys;
    }
}
