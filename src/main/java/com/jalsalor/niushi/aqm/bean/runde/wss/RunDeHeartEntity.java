/*
 * Heartbeat message whose only field is the act, fixed at construction.
 */
package com.jalsalor.niushi.aqm.bean.runde.wss;

/**
 * 心跳：只带一个 act，服务端按 act 回复（如在线设备列表）。
 */
public class RunDeHeartEntity {

    private String act;

    public RunDeHeartEntity(String act) {
        this.act = act;
    }
}
