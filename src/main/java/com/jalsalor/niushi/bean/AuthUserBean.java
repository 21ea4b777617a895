/*
 * Parcelable holder for a user's identity verification record: ID card images and number,
 * verification status and failure note, plus eleven more text fields. Fields are set through
 * getters and setters and copied across Parcels by writeToParcel and the Parcel constructor, which
 * must keep one identical sequence.
 */
package com.jalsalor.niushi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthUserBean implements Parcelable {

    /**
     * Used by Android to rebuild instances from a Parcel; it delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AuthUserBean> CREATOR = new Parcelable.Creator<AuthUserBean>() {
        public AuthUserBean createFromParcel(Parcel source) {
            return new AuthUserBean(source);
        }

        public AuthUserBean[] newArray(int size) {
            return new AuthUserBean[size];
        }
    };

    /**
     * cardBack string 身份证反面
     * cardFront string 身份证正面
     * cardNum string 身份证号
     * createTime string 认证时间
     * imgurl string 手持照片
     * name string 真名
     * realAuth int 认证状态，0-未认证，1-已认证，2-已拒绝，3-申请中
     * uid int 用户id
     * mark string 用户实名认证失败原因
     */

    private String cardBack;
    private String cardFront;
    private String cardNum;
    private String createTime;
    private String imgurl;
    private String name;
    /**
     * realAuth is a plain int; the codes in the comment above are not enforced, so any int is
     * stored and parcelled as is.
     */
    private int realAuth;
    private int uid;
    private String mark;

    /**
     * The text fields from here down are not in the doc comment above. Each is parcelled after
     * mark, in an order (khfh, xzdz, yhssq, zyzt, whcd, zzmm, bank, idNum, sjh, ssyh, yhkh) that
     * differs from their declaration order.
     */
    private String zzmm;

    private String whcd;

    private String zyzt;

    private String yhssq;

    private String xzdz;

    private String khfh;

    private String bank;

    /**
     * idNum is a separate field from cardNum; each is written and read on its own, and setting one
     * does not update the other.
     */
    private String idNum;

    private String sjh;

    private String ssyh;

    private String yhkh;

    public String getCardBack() {
        return cardBack;
    }

    public void setCardBack(String cardBack) {
        this.cardBack = cardBack;
    }

    public String getCardFront() {
        return cardFront;
    }

    public void setCardFront(String cardFront) {
        this.cardFront = cardFront;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getRealAuth() {
        return realAuth;
    }

    public void setRealAuth(int realAuth) {
        this.realAuth = realAuth;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getKhfh() {
        return khfh;
    }

    public void setKhfh(String khfh) {
        this.khfh = khfh;
    }

    public String getXzdz() {
        return xzdz;
    }

    public void setXzdz(String xzdz) {
        this.xzdz = xzdz;
    }

    public String getYhssq() {
        return yhssq;
    }

    public void setYhssq(String yhssq) {
        this.yhssq = yhssq;
    }

    public String getZyzt() {
        return zyzt;
    }

    public void setZyzt(String zyzt) {
        this.zyzt = zyzt;
    }

    public String getWhcd() {
        return whcd;
    }

    public void setWhcd(String whcd) {
        this.whcd = whcd;
    }

    public String getZzmm() {
        return zzmm;
    }

    public void setZzmm(String zzmm) {
        this.zzmm = zzmm;
    }

    public String getSjh() {
        return sjh;
    }

    public void setSjh(String sjh) {
        this.sjh = sjh;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getSsyh() {
        return ssyh;
    }

    public void setSsyh(String ssyh) {
        this.ssyh = ssyh;
    }

    public String getYhkh() {
        return yhkh;
    }

    public void setYhkh(String yhkh) {
        this.yhkh = yhkh;
    }

    /**
     * Leaves all strings null and realAuth and uid at 0.
     */
    public AuthUserBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardBack);
        dest.writeString(this.cardFront);
        dest.writeString(this.cardNum);
        dest.writeString(this.createTime);
        dest.writeString(this.imgurl);
        dest.writeString(this.name);
        // Two ints, realAuth and then uid, sit between name and mark; reading them as strings or
        // swapping them would misplace every field that follows.
        dest.writeInt(this.realAuth);
        dest.writeInt(this.uid);
        dest.writeString(this.mark);
        dest.writeString(this.khfh);
        dest.writeString(this.xzdz);
        dest.writeString(this.yhssq);
        dest.writeString(this.zyzt);
        dest.writeString(this.whcd);
        dest.writeString(this.zzmm);
        dest.writeString(this.bank);
        dest.writeString(this.idNum);
        dest.writeString(this.sjh);
        dest.writeString(this.ssyh);
        dest.writeString(this.yhkh);
    }

    /**
     * Mirrors writeToParcel step for step. Unlike AuthBusinessBean, there is no readFromParcel, so
     * an existing instance cannot be refilled from a Parcel.
     */
    protected AuthUserBean(Parcel in) {
        this.cardBack = in.readString();
        this.cardFront = in.readString();
        this.cardNum = in.readString();
        this.createTime = in.readString();
        this.imgurl = in.readString();
        this.name = in.readString();
        this.realAuth = in.readInt();
        this.uid = in.readInt();
        this.mark = in.readString();
        this.khfh = in.readString();
        this.xzdz = in.readString();
        this.yhssq = in.readString();
        this.zyzt = in.readString();
        this.whcd = in.readString();
        this.zzmm = in.readString();
        this.bank = in.readString();
        this.idNum = in.readString();
        this.sjh = in.readString();
        this.ssyh = in.readString();
        this.yhkh = in.readString();
    }
}
