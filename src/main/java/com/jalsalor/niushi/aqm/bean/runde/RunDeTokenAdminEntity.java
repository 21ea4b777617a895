/*
 * Immutable pair of Runde admin id and token; KqApplyActivity gets one from the backend and passes
 * both values on to Runde calls.
 */
package com.jalsalor.niushi.aqm.bean.runde;

/**
 * Runde token of a user together with the admin it belongs to; RundeUtils stores it as JSON.
 */
public class RunDeTokenAdminEntity {

    private String adminId;
    private String token;

    public RunDeTokenAdminEntity(String adminId, String token) {
        this.adminId = adminId;
        this.token = token;
    }

    public String getAdminId() {
        return adminId;
    }

    public String getToken() {
        return token;
    }
}
