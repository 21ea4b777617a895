/*
 * One helmet repair request: the device it concerns, the reason and photos, its state, and the
 * return contact plus courier details for sending the device back. Fields are read only and use
 * the same names as the return part of OrderEntity.
 */
package com.jalsalor.niushi.aqm.bean;

/**
 * 维修记录
 */
public class RepairRecordEntity {

    private String createTime;
    private String deviceId;
    private String hjdh;//回寄电话
    private String hjdz;//回寄地址
    private String hjlxr;//回寄联系人
    private long id;
    private String imgurls;
    private String kddh;//快递单号
    private String kdgs;//快递公司
    private String reason;
    /**
     * Raw int state code, not mapped here.
     */
    private int status;

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getHjdh() {
        return hjdh;
    }

    public String getHjdz() {
        return hjdz;
    }

    public String getHjlxr() {
        return hjlxr;
    }

    public long getId() {
        return id;
    }

    public String getImgurls() {
        return imgurls;
    }

    public String getKddh() {
        return kddh;
    }

    public String getKdgs() {
        return kdgs;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }
}
