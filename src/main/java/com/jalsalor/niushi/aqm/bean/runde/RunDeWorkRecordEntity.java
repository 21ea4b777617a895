/*
 * Models one page of work records as a page count plus a map from string keys to DataRecord
 * entries. Each DataRecord groups a project name, user name, device id and date with sign-in,
 * sign-out and forget lists of WorkRecordT, each entry holding a time, a message and a red value.
 * All three classes are plain beans whose accessors read and write fields directly.
 */
package com.jalsalor.niushi.aqm.bean.runde;

import java.util.List;
import java.util.Map;

public class RunDeWorkRecordEntity {
    /**
     * Boxed Integer is used here and in the nested classes, so these values can be null when
     * absent, and unboxing one without a check throws a NullPointerException.
     */
    private Integer page_total;
    /**
     * Keys are strings, and the map's iteration order depends on the Map implementation passed to
     * setData.
     */
    private Map<String, DataRecord> data;

    public Integer getPage_total() {
        return page_total;
    }

    public void setPage_total(Integer page_total) {
        this.page_total = page_total;
    }

    public Map<String, DataRecord> getData() {
        return data;
    }

    public void setData(Map<String, DataRecord> data) {
        this.data = data;
    }

    /**
     * Any of the list fields may be null or empty, since nothing here fills in defaults.
     */
    public static class DataRecord {
        private String pro_name;
        private String user_name;
        private String device_id;
        private List<WorkRecordT> sign_out;
        private List<WorkRecordT> sign_in;
        private List<WorkRecordT> forget;
        private Integer lost;
        /**
         * date stays a raw string and w_time is a list of strings; neither is parsed.
         */
        private String date;
        private List<String> w_time;

        public List<String> getW_time() {
            return w_time;
        }

        public void setW_time(List<String> w_time) {
            this.w_time = w_time;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getPro_name() {
            return pro_name;
        }

        public void setPro_name(String pro_name) {
            this.pro_name = pro_name;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public Integer getLost() {
            return lost;
        }

        public void setLost(Integer lost) {
            this.lost = lost;
        }

        public List<WorkRecordT> getForget() {
            return forget;
        }

        public void setForget(List<WorkRecordT> forget) {
            this.forget = forget;
        }

        public List<WorkRecordT> getSign_in() {
            return sign_in;
        }

        public void setSign_in(List<WorkRecordT> sign_in) {
            this.sign_in = sign_in;
        }

        public List<WorkRecordT> getSign_out() {
            return sign_out;
        }

        public void setSign_out(List<WorkRecordT> sign_out) {
            this.sign_out = sign_out;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /**
     * One timed entry in a sign list, with time and msg as strings and red as a nullable Integer.
     */
    public static class WorkRecordT {
        private String time;
        private Integer red;
        private String msg;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public Integer getRed() {
            return red;
        }

        public void setRed(Integer red) {
            this.red = red;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
