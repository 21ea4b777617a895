/*
 * One Runde alarm entry: the device, where it happened, the alarm kind, and when it happened.
 */
package com.jalsalor.niushi.aqm.bean.runde;

/**
 * 运德报警记录
 */
public class RunDeSOSRecordEntity {

    private String c_time;//秒级时间戳
    private String device_id;
    private String location;
    /**
     * Alarm kind as text; no list of kinds is kept here.
     */
    private String sos_type;

    public String getC_time() {
        return c_time;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getLocation() {
        return location;
    }

    public String getSos_type() {
        return sos_type;
    }
}
