/*
 * After a successful payment, closes the activity's pay popup if one exists and reloads its order
 * list from the first page.
 */
package com.jalsalor.niushi.aqm.ui.business;

import com.jalsalor.niushi.utils.net.BaseConsumer;

class MyOrderPayConsumer extends BaseConsumer<Object> {

    final MyOrderActivity activity;

    MyOrderPayConsumer(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        if (activity.payPopup != null) {
            activity.payPopup.dismiss();
        }
        activity.reloadOrders();
    }
}
