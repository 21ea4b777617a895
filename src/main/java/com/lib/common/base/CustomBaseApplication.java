/*
 * Keeps the running Application in a static field. onCreate then initialises utilcode Utils and
 * after that the subclass's init, in that order.
 */
package com.lib.common.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public abstract class CustomBaseApplication extends Application {

    private static CustomBaseApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept first, so getApplication() already works inside init().
        application = this;
        // Utils.init runs before init, so third-party setup inside init can already use utilcode.
        Utils.init(this);
        init();
    }

    /**
     * 全局的Application，onCreate之前为null
     */
    public static CustomBaseApplication getApplication() {
        return application;
    }

    /**
     * 初始化第三方等，onCreate中调用
     */
    public abstract void init();
}
