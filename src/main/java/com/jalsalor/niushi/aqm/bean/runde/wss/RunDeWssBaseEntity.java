/*
 * Read-only header shared by all websocket messages; status is a boolean success flag and msg is
 * the text that goes with it.
 */
package com.jalsalor.niushi.aqm.bean.runde.wss;

/**
 * Common part of every websocket message: cmd tells which kind it is, status and msg carry the
 * reply of a request.
 */
public class RunDeWssBaseEntity {

    private String cmd;
    private String msg;
    private boolean status;

    public String getCmd() {
        return cmd;
    }

    public String getMsg() {
        return msg;
    }

    public boolean getStatus() {
        return status;
    }
}
