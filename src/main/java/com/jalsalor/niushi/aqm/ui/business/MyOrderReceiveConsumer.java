/*
 * After a successful receive request, reloads the order list from page one to show the new status.
 */
package com.jalsalor.niushi.aqm.ui.business;

import com.jalsalor.niushi.utils.net.BaseConsumer;

class MyOrderReceiveConsumer extends BaseConsumer<Object> {

    final MyOrderActivity activity;

    MyOrderReceiveConsumer(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        activity.reloadOrders();
    }
}
