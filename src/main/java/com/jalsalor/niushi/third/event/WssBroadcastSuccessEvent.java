package com.jalsalor.niushi.third.event;

/**
 * EventBus 事件：websocket 广播已送达
 */
public class WssBroadcastSuccessEvent {
}
