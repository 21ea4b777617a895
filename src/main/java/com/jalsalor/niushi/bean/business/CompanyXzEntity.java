/*
 * Holds one company type's name.
 */
package com.jalsalor.niushi.bean.business;

/**
 * 公司性质
 */
public class CompanyXzEntity {

    private String name;

    public String getName() {
        return name;
    }
}
