/*
 * Holds one cancellation reason's text.
 */
package com.jalsalor.niushi.bean.demand;

/**
 * 取消订单的原因
 */
public class DemandCancelReasonBean {

    private String content;

    public String getContent() {
        return content;
    }
}
