/*
 * Carries one API reply as code, msg and data. It has only getters, so its fields are filled when
 * the reply is deserialized.
 */
package com.jalsalor.niushi.utils.net;

/**
 * Reply wrapper of the app's API: code "00" means success and data holds the payload; any other
 * code carries a message in msg (see BaseConsumer).
 */
public class BaseResponse<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
