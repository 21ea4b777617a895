/*
 * Generic reply envelope for Runde calls; each caller picks the payload type T, e.g. a list of
 * track points in AqmGjRecordActivity.
 */
package com.jalsalor.niushi.aqm.bean.runde;

/**
 * Reply wrapper of the Runde API. token is filled only by the get_token request.
 */
public class BaseRunDeEntity<T> {

    private T data;
    private String token;

    public T getData() {
        return data;
    }

    public String getToken() {
        return token;
    }
}
