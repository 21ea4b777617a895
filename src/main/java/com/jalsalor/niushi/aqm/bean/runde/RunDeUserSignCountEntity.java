/*
 * Attendance totals for a period, one Count per person, nested inside the data of the Runde reply
 * envelope. Every tally arrives as text, so callers compare or parse strings. KqApplyActivity
 * keeps only the rows whose forget is neither empty nor "0".
 */
package com.jalsalor.niushi.aqm.bean.runde;

import java.util.List;

/**
 * 考勤统计：每人一项
 */
public class RunDeUserSignCountEntity {

    private List<Count> data;

    public List<Count> getData() {
        return data;
    }

    /**
     * 一个人的各类考勤天数，服务端以文本给出
     */
    public static class Count {

        private String chidao;//迟到
        private String forget;//缺卡
        private String lost;//旷工
        private String normal;//正常
        private String user_name;
        private String zaotui;//早退

        public String getChidao() {
            return chidao;
        }

        public String getForget() {
            return forget;
        }

        public String getLost() {
            return lost;
        }

        public String getNormal() {
            return normal;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getZaotui() {
            return zaotui;
        }
    }
}
