/*
 * Links one DemandBean item to a long workUid and a UserJianLiBean resume, storing each by
 * reference with plain getters and setters and no checks. The objects stay null and workUid stays
 * 0 until set.
 */
package com.jalsalor.niushi.bean.demand;

import com.jalsalor.niushi.bean.jianli.UserJianLiBean;

/**
 * 已提需求
 */

public class DemandUserBean {

    private DemandBean item;
    private long workUid;
    private UserJianLiBean resumeInfo;

    public UserJianLiBean getResumeInfo() {
        return resumeInfo;
    }

    public void setResumeInfo(UserJianLiBean resumeInfo) {
        this.resumeInfo = resumeInfo;
    }




    public DemandBean getItem() {
        return item;
    }

    public void setItem(DemandBean item) {
        this.item = item;
    }

    public long getWorkUid() {
        return workUid;
    }

    public void setWorkUid(long workUid) {
        this.workUid = workUid;
    }


}
