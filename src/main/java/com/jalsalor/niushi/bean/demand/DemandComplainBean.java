/*
 * Describes one complaint: who filed it, against whom, the reason, images, status and the filing
 * and handling times.
 */
package com.jalsalor.niushi.bean.demand;

/**
 * 投诉记录
 */
public class DemandComplainBean {

    private String createTime;
    /**
     * Image addresses kept as one raw string; splitting them is up to the reader.
     */
    private String imgurls;
    /**
     * Handling time, kept apart from createTime.
     */
    private String processTime;
    private String reason;
    /**
     * long ids, like uid, so large user ids fit.
     */
    private long receiveUid;//被投诉人
    /**
     * Raw status int; its meaning is not defined in this bean.
     */
    private int status;
    private long uid;//投诉人

    public String getCreateTime() {
        return createTime;
    }

    public String getImgurls() {
        return imgurls;
    }

    public String getProcessTime() {
        return processTime;
    }

    public String getReason() {
        return reason;
    }

    public long getReceiveUid() {
        return receiveUid;
    }

    public int getStatus() {
        return status;
    }

    public long getUid() {
        return uid;
    }
}
