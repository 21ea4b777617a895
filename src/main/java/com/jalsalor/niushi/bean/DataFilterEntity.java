/*
 * Holds one rule's name and value, both as strings.
 */
package com.jalsalor.niushi.bean;

/**
 * 提现规则的一项（名称 + 值）
 */
public class DataFilterEntity {

    private String name;
    private String val;

    public String getName() {
        return name;
    }

    public String getVal() {
        return val;
    }
}
