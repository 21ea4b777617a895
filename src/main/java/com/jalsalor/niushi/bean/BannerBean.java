package com.jalsalor.niushi.bean;

/**
 * 首页轮播图；界面还没读它的字段
 */
public class BannerBean {
}
