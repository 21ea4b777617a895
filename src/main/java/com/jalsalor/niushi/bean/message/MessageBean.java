/*
 * One message with its content, title, creation-time string, int id and an unread flag.
 */
package com.jalsalor.niushi.bean.message;

/**
 * 消息
 */
public class MessageBean {

    private String content;
    private String createTime;
    private int messageId;
    private String title;
    /**
     * The only mutable field here.
     */
    private boolean unread;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isUnread() {
        return unread;
    }

    /**
     * Changes only this object, so marking a message read here does not by itself tell anything
     * else.
     */
    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
