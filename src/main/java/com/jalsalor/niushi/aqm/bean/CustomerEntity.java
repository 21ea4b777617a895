/*
 * Holds a customer entry tied to a demand: its own id, the demand id, a title and the linked
 * DemandUserBean, each read and written directly through plain accessors.
 */
package com.jalsalor.niushi.aqm.bean;

import com.jalsalor.niushi.bean.demand.DemandUserBean;

public class CustomerEntity {
    private long demandId;
    private long id;
    /**
     * The setter stores the user object by reference, so later changes to that object show through
     * getItemUser.
     */
    private DemandUserBean itemUser;
    private String title;

    public long getDemandId() {
        return demandId;
    }

    public void setDemandId(long demandId) {
        this.demandId = demandId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public DemandUserBean getItemUser() {
        return itemUser;
    }

    public void setItemUser(DemandUserBean itemUser) {
        this.itemUser = itemUser;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
