/*
 * Plain holder for one settlement record with three int and two double values, set and read
 * through accessors. It has no serialization or validation, and an unset field stays 0 or 0.0.
 */
package com.jalsalor.niushi.bean;

public class SettlementBean {

    private int id;
    private int jsrs;
    /**
     * kjs and jsje are doubles, while jsrs and wjs are ints.
     */
    private double kjs;
    private int wjs;
    private double jsje;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getJsje() {
        return jsje;
    }

    public void setJsje(double jsje) {
        this.jsje = jsje;
    }

    public int getJsrs() {
        return jsrs;
    }

    public void setJsrs(int jsrs) {
        this.jsrs = jsrs;
    }

    public double getKjs() {
        return kjs;
    }

    public void setKjs(double kjs) {
        this.kjs = kjs;
    }

    public int getWjs() {
        return wjs;
    }

    public void setWjs(int wjs) {
        this.wjs = wjs;
    }
}
