/*
 * Holds the about-us text and its image list as one string, read through getters only.
 */
package com.jalsalor.niushi.bean;

/**
 * 关于我们
 */
public class AboutBean {

    private String content;
    private String imgurls;//逗号分隔的图片地址

    public String getContent() {
        return content;
    }

    public String getImgurls() {
        return imgurls;
    }
}
