/*
 * Holds one agreement's title and content.
 */
package com.jalsalor.niushi.bean;

/**
 * 协议
 */
public class ProtocolBean {

    private String content;
    private String title;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
