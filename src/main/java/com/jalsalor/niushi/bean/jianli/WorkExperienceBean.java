/*
 * One read-only work entry in a resume's works list: the company name, position, industry text,
 * content, dates as unparsed strings, and an int salary.
 */
package com.jalsalor.niushi.bean.jianli;

/**
 * 工作经历
 */
public class WorkExperienceBean {

    private String content;
    private int id;
    private String inDate;
    private String industry;
    private String name;//公司名称
    private String outDate;
    private String position;
    /**
     * A whole int, so fractional amounts cannot be held; it reads 0 when absent.
     */
    private int salary;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getInDate() {
        return inDate;
    }

    public String getIndustry() {
        return industry;
    }

    public String getName() {
        return name;
    }

    public String getOutDate() {
        return outDate;
    }

    public String getPosition() {
        return position;
    }

    public int getSalary() {
        return salary;
    }
}
