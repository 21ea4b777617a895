/*
 * Write-only request body for publishing or editing a demand: callers fill it through setters, and
 * no getter exists to read it back. The three Integer fields start null and become non-null only
 * once their setter runs. The other fields are plain values or references.
 */
package com.jalsalor.niushi.bean.request;

import com.jalsalor.niushi.bean.demand.DemandChildBean;

import java.util.ArrayList;

/**
 * 发布 / 修改需求的请求体
 */
public class PublishDemandRequest {

    private String beginDate;
    private String cityCode;
    private String content;
    // 修改时未改的行业、学历、性别不发送（null 不进请求体）
    private Integer eduId;
    private String endDate;
    private Integer gender;
    private Integer industryId;
    /**
     * Stays null until setItems. The list is stored as passed, so later edits to it change this
     * body.
     */
    private ArrayList<DemandChildBean> items;//子需求
    /**
     * A String, so its format is whatever the caller passes; no number check happens here.
     */
    private String price;
    private String remark;
    private String title;
    /**
     * A primitive boolean, so unlike the Integer fields it always has a value, false by default.
     */
    private boolean zp;//是否有子需求

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEduId(int eduId) {
        this.eduId = eduId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Takes an int, so once set the field cannot go back to null; build a new request to leave it
     * out again. setEduId and setIndustryId work the same way.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public void setItems(ArrayList<DemandChildBean> items) {
        this.items = items;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZp(boolean zp) {
        this.zp = zp;
    }
}
