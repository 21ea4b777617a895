/*
 * Holds two values, a double and an int, with plain getters and setters; both read 0 until set.
 */
package com.jalsalor.niushi.bean.jifen;

/**
 * 积分
 */

public class JifenBean {

    private double fxjf;
    private int khs;

    public double getFxjf() {
        return fxjf;
    }

    public void setFxjf(double fxjf) {
        this.fxjf = fxjf;
    }

    public int getKhs() {
        return khs;
    }

    public void setKhs(int khs) {
        this.khs = khs;
    }
}
