/*
 * Read-only termination details: strings for fj, images and reason, a double price, and a nested
 * UserJianLiBean resume. Unset strings and the resume read null, and price reads 0.0.
 */
package com.jalsalor.niushi.bean.demand;

import com.jalsalor.niushi.bean.jianli.UserJianLiBean;

/**
 * 终止申请详情
 */
public class DemandTerminationBean {

    private String fj;//附件
    private String imgurls;
    /**
     * A double cannot hold amounts such as 0.1 exactly, so format the value before showing or
     * comparing it.
     */
    private double price;
    private String reason;
    private UserJianLiBean resumeInfo;

    public String getFj() {
        return fj;
    }

    public String getImgurls() {
        return imgurls;
    }

    public double getPrice() {
        return price;
    }

    public String getReason() {
        return reason;
    }

    public UserJianLiBean getResumeInfo() {
        return resumeInfo;
    }
}
