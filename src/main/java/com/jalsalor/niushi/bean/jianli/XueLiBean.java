/*
 * Read-only id and name pair for one education-level option.
 */
package com.jalsalor.niushi.bean.jianli;

/**
 * 学历
 */
public class XueLiBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
