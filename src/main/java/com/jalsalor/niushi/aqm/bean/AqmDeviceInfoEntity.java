/*
 * Carries one device record as a mutable bean: binding flags and times, owner and business names,
 * demand links, and two status codes. Each getter and setter reads or writes its field directly,
 * with no checks, copies or derived values, so whatever a caller or deserializer stores comes back
 * unchanged.
 */
package com.jalsalor.niushi.aqm.bean;

public class AqmDeviceInfoEntity {
    /**
     * Booleans start false, so an unset bind or used reads as false rather than as unknown.
     */
    private boolean bind;
    /**
     * Times and query bounds are kept as raw strings; nothing here parses or validates their
     * format, and any left unset stay null.
     */
    private String bindQueryBegin;
    private String bindQueryEnd;
    private String bindTime;
    /**
     * Numeric ids are primitives, so a missing id reads as 0 and cannot be told apart from a real
     * 0.
     */
    private long businessId;
    private String businessNickname;
    private long demandId;
    private long demandItemId;
    /**
     * SelectDeviceRepairAdapter shows this value in each row through RundeUtils.getDeviceId; it
     * stays null until set.
     */
    private String deviceId;
    private String endQueryBegin;
    private String endQueryEnd;
    private String endTime;
    private long id;
    private String mobile;
    private String nickname;
    private long oid;
    /**
     * status and deviceStatus are separate int codes that both default to 0; nothing here ties one
     * to the other.
     */
    private int status;
    private String title;
    private boolean used;
    /**
     * uid, oid and id are three separate long values, and no relation between them is enforced.
     */
    private long uid;
    private int deviceStatus;

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public String getBindQueryBegin() {
        return bindQueryBegin;
    }

    public void setBindQueryBegin(String bindQueryBegin) {
        this.bindQueryBegin = bindQueryBegin;
    }

    public String getBindQueryEnd() {
        return bindQueryEnd;
    }

    public void setBindQueryEnd(String bindQueryEnd) {
        this.bindQueryEnd = bindQueryEnd;
    }

    public String getBindTime() {
        return bindTime;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public String getBusinessNickname() {
        return businessNickname;
    }

    public void setBusinessNickname(String businessNickname) {
        this.businessNickname = businessNickname;
    }

    public long getDemandId() {
        return demandId;
    }

    public void setDemandId(long demandId) {
        this.demandId = demandId;
    }

    public long getDemandItemId() {
        return demandItemId;
    }

    public void setDemandItemId(long demandItemId) {
        this.demandItemId = demandItemId;
    }

    /**
     * Returns the stored id unchanged, possibly null; any display formatting happens in the
     * adapter.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEndQueryBegin() {
        return endQueryBegin;
    }

    public void setEndQueryBegin(String endQueryBegin) {
        this.endQueryBegin = endQueryBegin;
    }

    public String getEndQueryEnd() {
        return endQueryEnd;
    }

    public void setEndQueryEnd(String endQueryEnd) {
        this.endQueryEnd = endQueryEnd;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getOid() {
        return oid;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    /**
     * Reads the second status code, which is independent of getStatus.
     */
    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }
}
