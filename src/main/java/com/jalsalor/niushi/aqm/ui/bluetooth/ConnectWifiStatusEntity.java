/*
 * Read-only reply: status is the success flag and msg is the text that goes with it.
 */
package com.jalsalor.niushi.aqm.ui.bluetooth;

/**
 * 设备回复的配网结果
 */
public class ConnectWifiStatusEntity {

    private String msg;
    private boolean status;

    public String getMsg() {
        return msg;
    }

    public boolean getStatus() {
        return status;
    }
}
