/*
 * Holds one carousel image address.
 */
package com.jalsalor.niushi.bean;

/**
 * 首页轮播图
 */
public class BannerBean {

    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }
}
