/*
 * Holds one announcement's title.
 */
package com.jalsalor.niushi.bean;

/**
 * 公告
 */
public class NoticeBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
