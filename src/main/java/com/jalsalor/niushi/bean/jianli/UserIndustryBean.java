/*
 * Read-only id and name pair; it is the element type of UserJianLiBean's industries list.
 */
package com.jalsalor.niushi.bean.jianli;

/**
 * 简历里的行业
 */
public class UserIndustryBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
