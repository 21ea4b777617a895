/*
 * Outgoing broadcast to a helmet: act, message text and target user_id are filled through setters,
 * and nothing here reads them back.
 */
package com.jalsalor.niushi.aqm.bean.runde.wss;

/**
 * 通过 websocket 发给设备的广播
 */
public class RunDdSendBroadcastEntity {

    private String act;
    private String message;
    private String user_id;

    public void setAct(String act) {
        this.act = act;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
