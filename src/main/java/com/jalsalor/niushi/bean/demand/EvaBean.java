/*
 * Read-only rating record with text content, an image string, the rater's uid and four int fields
 * (qualityEva, rq, type, xl), each reading 0 when absent.
 */
package com.jalsalor.niushi.bean.demand;

/**
 * 评价（各项评分为 0-10，界面显示一半）
 */
public class EvaBean {

    private String content;
    private int evaUid;
    /**
     * This is one String, not a list.
     */
    private String imgurls;
    private int qualityEva;
    private int rq;
    private int type;
    private int xl;

    public String getContent() {
        return content;
    }

    public int getEvaUid() {
        return evaUid;
    }

    public String getImgurls() {
        return imgurls;
    }

    public int getQualityEva() {
        return qualityEva;
    }

    public int getRq() {
        return rq;
    }

    public int getType() {
        return type;
    }

    public int getXl() {
        return xl;
    }
}
