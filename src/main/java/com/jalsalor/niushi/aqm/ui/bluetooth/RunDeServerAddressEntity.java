/*
 * Read-only reply with an act tag and the address text in msg.
 */
package com.jalsalor.niushi.aqm.ui.bluetooth;

/**
 * 设备回复的服务器地址
 */
public class RunDeServerAddressEntity {

    private String act;
    private String msg;

    public String getAct() {
        return act;
    }

    public String getMsg() {
        return msg;
    }
}
