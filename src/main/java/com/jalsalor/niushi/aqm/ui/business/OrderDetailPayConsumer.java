/*
 * After a successful payment, closes the detail screen's pay popup if one exists and refetches the
 * order so its new status appears.
 */
package com.jalsalor.niushi.aqm.ui.business;

import com.jalsalor.niushi.utils.net.BaseConsumer;

class OrderDetailPayConsumer extends BaseConsumer<Object> {

    final OrderDetailActivity activity;

    OrderDetailPayConsumer(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        if (activity.payPopup != null) {
            activity.payPopup.dismiss();
        }
        activity.orderDetail();
    }
}
