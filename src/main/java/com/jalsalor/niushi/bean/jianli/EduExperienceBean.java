/*
 * One read-only education entry in a resume's edus list. id and eduId are separate ints, and
 * inDate and outDate are unparsed strings, so nothing here checks their order.
 */
package com.jalsalor.niushi.bean.jianli;

/**
 * 教育经历
 */
public class EduExperienceBean {

    private int eduId;
    private int id;
    private String inDate;
    private String major;
    private String name;//学历
    private String outDate;
    private String school;

    public int getEduId() {
        return eduId;
    }

    public int getId() {
        return id;
    }

    public String getInDate() {
        return inDate;
    }

    public String getMajor() {
        return major;
    }

    public String getName() {
        return name;
    }

    public String getOutDate() {
        return outDate;
    }

    public String getSchool() {
        return school;
    }
}
