/*
 * Read-only contact for sending a device back: phone, address and contact person, with the same
 * field names as in orders.
 */
package com.jalsalor.niushi.aqm.bean;

/**
 * 设备寄回地址
 */
public class ReturnAddressEntity {

    private String hjdh;//电话
    private String hjdz;//地址
    private String hjlxr;//联系人

    public String getHjdh() {
        return hjdh;
    }

    public String getHjdz() {
        return hjdz;
    }

    public String getHjlxr() {
        return hjlxr;
    }
}
