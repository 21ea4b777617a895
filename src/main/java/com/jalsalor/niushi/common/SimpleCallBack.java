/*
 * One-method generic callback, so a lambda can implement it.
 */
package com.jalsalor.niushi.common;

/**
 * 通用的单参数回调
 */
public interface SimpleCallBack<T> {
    void callBack(T t);
}
