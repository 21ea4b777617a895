/*
 * One helmet rental order as the server returns it. It holds what was ordered (helmet, colour,
 * quantity, days, price) and where it goes (receiver name, mobile, address). Once a return is
 * requested, it also holds the reason, photos, return contact and courier details. All fields are
 * read only.
 */
package com.jalsalor.niushi.aqm.bean;

/**
 * 安全帽订单
 */
public class OrderEntity {

    private String banner;
    private String color;
    private String createTime;
    private int days;
    private String helmentName;
    private String hjdh;//回寄电话
    private String hjdz;//回寄地址
    private String hjlxr;//回寄联系人
    /**
     * Numeric record key held as a long, separate from the text order number in ordernum.
     */
    private long id;
    /**
     * Image links come as one string rather than a list.
     */
    private String imgurls;
    private String kddh;//快递单号
    private String kdgs;//快递公司
    private String ordernum;
    private double price;
    private int quantity;
    private String reason;
    private String receiveAddress;
    private String receiveMobile;
    private String receiveName;
    private String returnapptime;//申请退还时间
    /**
     * Raw int state code; nothing in this class maps it to a label.
     */
    private int status;

    public String getBanner() {
        return banner;
    }

    public String getColor() {
        return color;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDays() {
        return days;
    }

    public String getHelmentName() {
        return helmentName;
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

    public String getOrdernum() {
        return ordernum;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getReason() {
        return reason;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReturnapptime() {
        return returnapptime;
    }

    public int getStatus() {
        return status;
    }
}
