package com.jalsalor.niushi.third.event;

/**
 * EventBus 事件：websocket 登录成功
 */
public class WssLoginSuccessEvent {
}
