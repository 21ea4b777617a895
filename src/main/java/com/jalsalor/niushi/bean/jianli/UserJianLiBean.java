/*
 * Read-only resume with scalar profile fields and four nested lists: certificates, education
 * entries, industries and work entries. Only checked has a setter, so it is the one field code
 * here can change. The list getters return the stored lists themselves, so a caller that edits one
 * edits this resume.
 */
package com.jalsalor.niushi.bean.jianli;

import java.util.List;

/**
 * 简历
 */
public class UserJianLiBean {

    private String address;
    /**
     * age and birthday are stored separately, and nothing here derives one from the other.
     */
    private int age;
    private String birthday;
    private List<CertificateBean> certificates;
    private boolean checked;//列表里的勾选状态，只在本地用
    private String cityName;
    private String edu;
    private List<EduExperienceBean> edus;
    private int gender;
    private int id;
    private String imgurl;
    private List<UserIndustryBean> industries;
    /**
     * A single string kept beside the industries list; nothing in this class keeps the two in
     * step.
     */
    private String industryName;
    private String mobile;
    private String name;
    private String nickname;
    private String selfAssessment;
    private int status;
    /**
     * workYear is a String, not a number.
     */
    private String workYear;
    private List<WorkExperienceBean> works;

    public String getAddress() {
        return address;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Returns null, not an empty list, when no certificates were set, so check for null before
     * iterating. The same holds for the other list getters.
     */
    public List<CertificateBean> getCertificates() {
        return certificates;
    }

    /**
     * Defaults to false, so every resume starts unticked.
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes only this object's flag; nothing else is notified.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCityName() {
        return cityName;
    }

    public String getEdu() {
        return edu;
    }

    public List<EduExperienceBean> getEdus() {
        return edus;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public List<UserIndustryBean> getIndustries() {
        return industries;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSelfAssessment() {
        return selfAssessment;
    }

    public int getStatus() {
        return status;
    }

    public String getWorkYear() {
        return workYear;
    }

    public List<WorkExperienceBean> getWorks() {
        return works;
    }
}
