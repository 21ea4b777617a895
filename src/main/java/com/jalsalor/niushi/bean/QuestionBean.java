/*
 * Holds one FAQ entry's title and content.
 */
package com.jalsalor.niushi.bean;

/**
 * 常见问题
 */
public class QuestionBean {

    private String content;
    private String title;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
