/*
 * Describes one invoice application: amount, title, tax number, content, status and the issued
 * file's address.
 */
package com.jalsalor.niushi.bean;

/**
 * 发票申请记录 / 详情
 */
public class InvoiceDetailBean {

    private String content;
    private String createTime;
    /**
     * Links the invoice to the demand it was issued for.
     */
    private int demandId;
    private String fpUrl;//发票文件地址
    /**
     * Amount as a double, so formatting decides how many decimals show.
     */
    private double price;
    private String sh;//税号
    private int status;//1 申请中 2 已开票 3 失败
    private String title;
    /**
     * Kept as a raw int; its values are not interpreted in these beans.
     */
    private int type;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDemandId() {
        return demandId;
    }

    public String getFpUrl() {
        return fpUrl;
    }

    public double getPrice() {
        return price;
    }

    public String getSh() {
        return sh;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
