package com.jalsalor.niushi.third.event;

/**
 * EventBus 事件：商家订单列表需要刷新
 */
public class BusinessOrderListRefreshEvent {
}
