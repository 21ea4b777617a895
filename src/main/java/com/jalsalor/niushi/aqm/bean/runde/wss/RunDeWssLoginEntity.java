/*
 * Holds account data as plain mutable objects: the outer object adds one AdminInfo to the members
 * it inherits from RunDeWssBaseEntity, and AdminInfo nests a SipEntity. Accessors read or replace
 * fields as stored, with no validation, so callers walk from admin_info to sip_info and must
 * null-check at each step.
 */
package com.jalsalor.niushi.aqm.bean.runde.wss;

public class RunDeWssLoginEntity extends RunDeWssBaseEntity {

    private AdminInfo admin_info;


    public AdminInfo getAdmin_info() {
        return admin_info;
    }

    public void setAdmin_info(AdminInfo admin_info) {
        this.admin_info = admin_info;
    }

    /**
     * Account record with mostly String fields. The list-named fields permission_list,
     * device_list, acc_list and group_room_list are each a single String, so any per-element use
     * needs the caller to split or parse them; nothing here does.
     */
    public static class AdminInfo {

        private String admin_id;
        private String user_name;
        private String mobile;
        private String pwd;
        private String c_time;
        private String last_login_time;
        private String p_id;
        private String department;
        private String role;
        private String permission_list;
        private String account_id;
        private String device_list;
        private String acc_list;
        private String group_room_list;
        private String rtmp_open;
        /**
         * Kept as a String, so any expiry comparison needs parsing first; this class does no time
         * check.
         */
        private String expire_time;
        private String pwd2;
        /**
         * Null until set. Reading any SIP setting from the outer object goes through admin_info
         * and then this field, and either can be null.
         */
        private SipEntity sip_info;
        /**
         * Boxed Integer, null when unset. Unboxing a null throws NullPointerException, so test for
         * null before using it as a number or flag.
         */
        private Integer is_top;

        public String getAdmin_id() {
            return admin_id;
        }

        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getC_time() {
            return c_time;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public String getLast_login_time() {
            return last_login_time;
        }

        public void setLast_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
        }

        public String getP_id() {
            return p_id;
        }

        public void setP_id(String p_id) {
            this.p_id = p_id;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getPermission_list() {
            return permission_list;
        }

        public void setPermission_list(String permission_list) {
            this.permission_list = permission_list;
        }

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public String getDevice_list() {
            return device_list;
        }

        public void setDevice_list(String device_list) {
            this.device_list = device_list;
        }

        public String getAcc_list() {
            return acc_list;
        }

        public void setAcc_list(String acc_list) {
            this.acc_list = acc_list;
        }

        public String getGroup_room_list() {
            return group_room_list;
        }

        public void setGroup_room_list(String group_room_list) {
            this.group_room_list = group_room_list;
        }

        public String getRtmp_open() {
            return rtmp_open;
        }

        public void setRtmp_open(String rtmp_open) {
            this.rtmp_open = rtmp_open;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getPwd2() {
            return pwd2;
        }

        public void setPwd2(String pwd2) {
            this.pwd2 = pwd2;
        }

        public SipEntity getSip_info() {
            return sip_info;
        }

        public void setSip_info(SipEntity sip_info) {
            this.sip_info = sip_info;
        }

        public Integer getIs_top() {
            return is_top;
        }

        public void setIs_top(Integer is_top) {
            this.is_top = is_top;
        }
    }
}
