/*
 * Carries one read-only day count, which reads 0 if never set.
 */
package com.jalsalor.niushi.bean.demand;

/**
 * 延期申请
 */
public class DemandDelayBean {

    private int delayDays;

    public int getDelayDays() {
        return delayDays;
    }
}
