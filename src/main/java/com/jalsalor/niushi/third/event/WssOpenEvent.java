package com.jalsalor.niushi.third.event;

/**
 * EventBus 事件：websocket 已连上
 */
public class WssOpenEvent {
}
