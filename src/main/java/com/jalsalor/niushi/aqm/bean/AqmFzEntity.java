/*
 * Carries one helmet group (a site): name, picture, helmet count, Runde id, and the admin record
 * kept as raw JSON text. Only count, name and rundeId have setters; the picture and admin JSON
 * stay as received.
 */
package com.jalsalor.niushi.aqm.bean;

/**
 * 安全帽分组（工地）
 */
public class AqmFzEntity {

    private String aqmadmin;//管理员信息的 JSON（UserAqmInfoEntity）
    private int count;
    private String imgurl;
    private String name;
    private String rundeId;

    public String getAqmadmin() {
        return aqmadmin;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRundeId() {
        return rundeId;
    }

    public void setRundeId(String rundeId) {
        this.rundeId = rundeId;
    }
}
