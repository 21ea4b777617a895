/*
 * Carries a message and a target user id, both set once in the constructor and read only through
 * the getters.
 */
package com.jalsalor.niushi.third.event;

/**
 * EventBus 事件：请持有 websocket 的界面把 message 广播给 userId 的设备
 */
public class WssSendBroadcastEvent {

    private final String message;
    private final String userId;

    public WssSendBroadcastEvent(String message, String userId) {
        this.message = message;
        this.userId = userId;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }
}
