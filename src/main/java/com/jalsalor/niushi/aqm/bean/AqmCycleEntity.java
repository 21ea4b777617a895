/*
 * Read-only holder of one rental period: a number of days and its display label.
 */
package com.jalsalor.niushi.aqm.bean;

/**
 * 安全帽租用周期
 */
public class AqmCycleEntity {

    private int days;
    private String title;

    public int getDays() {
        return days;
    }

    public String getTitle() {
        return title;
    }
}
