/*
 * On a successful bind request, shows a short toast and finishes the selection screen, returning
 * to whatever screen started it.
 */
package com.jalsalor.niushi.aqm.ui.business;

import com.blankj.utilcode.util.ToastUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;

class SelectUserBindConsumer extends BaseConsumer<Object> {
    final SelectUserBindActivity activity;
    SelectUserBindConsumer(SelectUserBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ToastUtils.showShort("绑定成功");
        activity.finish();
    }
}
