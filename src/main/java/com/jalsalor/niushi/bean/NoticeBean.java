package com.jalsalor.niushi.bean;

/**
 * 公告；界面还没读它的字段
 */
public class NoticeBean {
}
