/*
 * Holds four read-only strings for one progress entry; time stays an unparsed string, and any
 * field never set reads null.
 */
package com.jalsalor.niushi.bean.demand;

/**
 * 工作进度记录
 */
public class DemandProgressBean {

    private String content;
    private String imgurls;
    private String time;
    private String title;

    public String getContent() {
        return content;
    }

    public String getImgurls() {
        return imgurls;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
