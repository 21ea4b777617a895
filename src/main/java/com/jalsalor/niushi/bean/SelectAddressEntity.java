/*
 * Holds the picker's result as an immutable code and name pair.
 */
package com.jalsalor.niushi.bean;

/**
 * 地址选择器选中的结果：最深一级的地区编码和拼好的名称
 */
public class SelectAddressEntity {

    private final String code;
    private final String name;

    /**
     * Both fields are final, so a chosen result cannot change after it is built.
     */
    public SelectAddressEntity(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
