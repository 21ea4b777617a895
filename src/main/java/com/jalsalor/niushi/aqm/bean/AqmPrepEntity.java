/*
 * Product data for the helmet purchase page: title, unit price, stock count and the offered
 * colours joined into one comma-separated string.
 */
package com.jalsalor.niushi.aqm.bean;

/**
 * 安全帽商品信息
 */
public class AqmPrepEntity {

    private String color;//逗号分隔的颜色
    private double price;
    private int stock;
    private String title;

    public String getColor() {
        return color;
    }

    public double getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }

    public String getTitle() {
        return title;
    }
}
