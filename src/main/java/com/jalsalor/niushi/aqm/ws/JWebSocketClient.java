/*
 * Logs each websocket lifecycle event of the helmet platform connection under one tag, without
 * parsing, storing or replying to anything.
 */
package com.jalsalor.niushi.aqm.ws;

import com.blankj.utilcode.util.LogUtils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * 安全帽平台的websocket客户端，这里只记录日志，消息由JWebSocketClientService处理
 */
public class JWebSocketClient extends WebSocketClient {
    /**
     * Tag shared by all four log calls, so one filter shows the whole connection history.
     */
    private static final String TAG = "JWebSocketClient";

    public JWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        // Logs the HTTP status of the opening handshake.
        LogUtils.d(TAG, "onOpen " + handshakedata.getHttpStatus());
    }

    @Override
    public void onMessage(String message) {
        LogUtils.d(TAG, "onMessage " + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // remote is true when the server started the close and false when this side did.
        LogUtils.d(TAG, "onClose " + code + " " + reason + " remote:" + remote);
    }

    @Override
    public void onError(Exception ex) {
        // Logged at error level with the exception, so its stack trace appears in the log.
        LogUtils.e(TAG, "onError", ex);
    }
}
