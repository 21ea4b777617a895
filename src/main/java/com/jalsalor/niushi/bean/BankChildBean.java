/*
 * Nests a branch-lookup result as data, then a record list, then each branch's name; readers must
 * null-check each level.
 */
package com.jalsalor.niushi.bean;

import java.util.List;

/**
 * 按卡号、银行和关键字查到的支行
 */
public class BankChildBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * Stays null when nothing has been assigned to it, so readers check it before iterating.
         */
        private List<RecordDTO> record;

        public List<RecordDTO> getRecord() {
            return record;
        }

        public static class RecordDTO {

            private String lname;//支行名称

            public String getLname() {
                return lname;
            }
        }
    }
}
