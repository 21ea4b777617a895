/*
 * Plain holder for a set of registration details: name, business name, social code, identity and
 * bank card numbers, photo and document locations, dates, and a registration status with its
 * message. It only stores and returns strings through getters and setters. It implements neither
 * Parcelable nor Serializable, so it cannot be put into an Intent extra as it stands.
 */
package com.jalsalor.niushi.bean;

public class GshInfoEntity {

    private String bankCardNo;
    private String businessName;
    private String documentUrl;
    /**
     * estdate and getMessageTime are kept as raw strings; nothing here parses or checks them as
     * dates.
     */
    private String estdate;
    private String faceCheckPhoto;
    private String getMessageTime;
    private String idcardBack;
    private String idcardFront;
    /**
     * identityCardNo and bankCardNo are strings, so leading zeros and letters are kept exactly as
     * given.
     */
    private String identityCardNo;
    private String industryCode;
    private String mobile;

    private String name;
    private String operScope;
    private String regNo;
    private String registerMessage;
    /**
     * registerStatus is a String rather than an int like the status fields in AuthBusinessBean, so
     * comparisons must use equals, not ==.
     */
    private String registerStatus;
    private String socialCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getSocialCode() {
        return socialCode;
    }

    public void setSocialCode(String socialCode) {
        this.socialCode = socialCode;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public void setDocumentUrl(String documentUrl) {
        this.documentUrl = documentUrl;
    }

    public String getEstdate() {
        return estdate;
    }

    public void setEstdate(String estdate) {
        this.estdate = estdate;
    }

    public String getFaceCheckPhoto() {
        return faceCheckPhoto;
    }

    public void setFaceCheckPhoto(String faceCheckPhoto) {
        this.faceCheckPhoto = faceCheckPhoto;
    }

    /**
     * The getter is named getGetMessageTime because the field itself begins with get; a
     * JavaBean-style mapper therefore sees the property as getMessageTime.
     */
    public String getGetMessageTime() {
        return getMessageTime;
    }

    public void setGetMessageTime(String getMessageTime) {
        this.getMessageTime = getMessageTime;
    }

    public String getIdcardBack() {
        return idcardBack;
    }

    public void setIdcardBack(String idcardBack) {
        this.idcardBack = idcardBack;
    }

    public String getIdcardFront() {
        return idcardFront;
    }

    public void setIdcardFront(String idcardFront) {
        this.idcardFront = idcardFront;
    }

    public String getIdentityCardNo() {
        return identityCardNo;
    }

    public void setIdentityCardNo(String identityCardNo) {
        this.identityCardNo = identityCardNo;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public String getOperScope() {
        return operScope;
    }

    public void setOperScope(String operScope) {
        this.operScope = operScope;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getRegisterMessage() {
        return registerMessage;
    }

    public void setRegisterMessage(String registerMessage) {
        this.registerMessage = registerMessage;
    }

    public String getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(String registerStatus) {
        this.registerStatus = registerStatus;
    }
}
