/*
 * Holds one popular city's id, code and name.
 */
package com.jalsalor.niushi.bean.addres;

/**
 * 热门城市
 */
public class HotCityBean {

    private String cityCode;
    private String cityName;
    /**
     * An int id, separate from the string cityCode.
     */
    private int id;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public int getId() {
        return id;
    }
}
