package com.jalsalor.niushi.bean;

/**
 * 个体户申请结果；界面还没读它的字段
 */
public class GthApplyBean {
}
