/*
 * Parcelable holder for a business verification record: identity, contact and registration text, a
 * status code, fee and commission amounts, agent details and a set of linked-account fields.
 * Values are read and written through plain getters and setters. writeToParcel, the Parcel
 * constructor and readFromParcel share one fixed field sequence that differs from declaration
 * order, so all three must be edited together. readFromParcel refills an existing instance, while
 * CREATOR builds a new one.
 */
package com.jalsalor.niushi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthBusinessBean implements Parcelable {

    /**
     * Used by Android when unparcelling, for example from Intent extras; it delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<AuthBusinessBean> CREATOR = new Parcelable.Creator<AuthBusinessBean>() {
        public AuthBusinessBean createFromParcel(Parcel source) {
            return new AuthBusinessBean(source);
        }

        public AuthBusinessBean[] newArray(int size) {
            return new AuthBusinessBean[size];
        }
    };

    /**
     * address 企业地址
     * createTime 企业认证，通过审核的时间，
     * detail 企业简介
     * gddh 企业固话
     * imgurls 企业资质图片
     * lxr 联系人
     * name 企业名字
     * status 认证状态，0-未认证，1-已认证，2-已拒绝，3-申请中',
     * uid 用户ID
     * xydm 企业信用代码
     * fwf 服务费
     * sj 佣金
     * bs 是否开启'备审'功能
     * deviceSource 企业认证-设备来源
     * cardNum 企业认证-代理商身份证号
     * cityName 城市名称
     * qyxz 企业性质，1-国企 2-私企 3-外企
     * subcode 企业认证-代理商注册编码
     * subname 企业认证-代理商名称
     */

    private String address;
    /**
     * createTime is parcelled second, right after address, but cityName and deviceSource follow it
     * in the parcel, not detail as the declaration order would suggest.
     */
    private String createTime;
    private String detail;
    private String gddh;
    private String imgurls;
    private String lxr;
    private String name;
    /**
     * Stored as a plain int with no range check, so any value outside the documented codes passes
     * through getters, setters and parcelling unchanged.
     */
    private int status;
    /**
     * tel is not in the doc comment above; it is parcelled between status and uid, not next to
     * gddh.
     */
    private String tel;
    private int uid;
    private String xydm;

    private String qyxz;
    /**
     * bs travels in the parcel as a single byte, 1 for true and 0 for false; on reading, any
     * non-zero byte becomes true.
     */
    private boolean bs;
    private String cardNum;
    private String cityName;
    private String deviceSource;
    /**
     * fwf and sj are doubles written with writeDouble, so amounts keep binary floating-point
     * precision; for example, 0.1 is stored inexactly.
     */
    private double fwf;
    private double sj;
    private String subcode;
    private String subname;

    // 认证通标
    private String yhuid;
    // 代理商id
    private long sydId;
    // 爱企点信息
    private String aqmUser;
    /**
     * aqmUser, aqmPasswd and aqmId are the last three values written to and read from the parcel,
     * in that order.
     */
    private String aqmPasswd;
    private String aqmId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getGddh() {
        return gddh;
    }

    public void setGddh(String gddh) {
        this.gddh = gddh;
    }

    public String getImgurls() {
        return imgurls;
    }

    public void setImgurls(String imgurls) {
        this.imgurls = imgurls;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getXydm() {
        return xydm;
    }

    public void setXydm(String xydm) {
        this.xydm = xydm;
    }

    public String getQyxz() {
        return qyxz;
    }

    public void setQyxz(String qyxz) {
        this.qyxz = qyxz;
    }

    public boolean isBs() {
        return bs;
    }

    public void setBs(boolean bs) {
        this.bs = bs;
    }

    /**
     * Leaves every field at its Java default: null strings, 0 for numbers and false for bs.
     */
    public AuthBusinessBean() {
    }

    public String getSubcode() {
        return subcode;
    }

    public void setSubcode(String subcode) {
        this.subcode = subcode;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDeviceSource() {
        return deviceSource;
    }

    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    public double getFwf() {
        return fwf;
    }

    public void setFwf(double fwf) {
        this.fwf = fwf;
    }

    public double getSj() {
        return sj;
    }

    public void setSj(double sj) {
        this.sj = sj;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public long getSydId() {
        return sydId;
    }

    public void setSydId(long sydId) {
        this.sydId = sydId;
    }

    public String getYhuid() {
        return yhuid;
    }

    public void setYhuid(String yhuid) {
        this.yhuid = yhuid;
    }

    public String getAqmUser() {
        return aqmUser;
    }

    public void setAqmUser(String aqmUser) {
        this.aqmUser = aqmUser;
    }

    public String getAqmPasswd() {
        return aqmPasswd;
    }

    public void setAqmPasswd(String aqmPasswd) {
        this.aqmPasswd = aqmPasswd;
    }

    public String getAqmId() {
        return aqmId;
    }

    public void setAqmId(String aqmId) {
        this.aqmId = aqmId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence is address, createTime, cityName, deviceSource, fwf, sj, subcode,
        // subname, detail, sydId, yhuid, and then gddh through aqmId. Any field added or moved
        // here must be added or moved the same way in readFromParcel and the Parcel constructor,
        // or every later read picks up the wrong bytes.
        dest.writeString(this.address);
        dest.writeString(this.createTime);
        dest.writeString(this.cityName);
        dest.writeString(this.deviceSource);
        dest.writeDouble(this.fwf);
        dest.writeDouble(this.sj);
        dest.writeString(this.subcode);
        dest.writeString(this.subname);
        dest.writeString(this.detail);
        dest.writeLong(this.sydId);
        dest.writeString(this.yhuid);
        dest.writeString(this.gddh);
        dest.writeString(this.imgurls);
        dest.writeString(this.lxr);
        dest.writeString(this.name);
        dest.writeInt(this.status);
        dest.writeString(this.tel);
        dest.writeInt(this.uid);
        dest.writeString(this.xydm);
        dest.writeString(this.qyxz);
        dest.writeByte(this.bs ? (byte) 1 : (byte) 0);
        dest.writeString(this.cardNum);
        dest.writeString(this.aqmUser);
        dest.writeString(this.aqmPasswd);
        dest.writeString(this.aqmId);
    }

    /**
     * Overwrites every parcelled field of this instance in the same sequence as writeToParcel; it
     * is a separate entry point from CREATOR, which does not call it.
     */
    public void readFromParcel(Parcel source) {
        this.address = source.readString();
        this.createTime = source.readString();
        this.cityName = source.readString();
        this.deviceSource = source.readString();
        this.fwf = source.readDouble();
        this.sj = source.readDouble();
        this.subcode = source.readString();
        this.subname = source.readString();
        this.detail = source.readString();
        // sydId is the only long and is read with readLong; reading it with any other width would
        // shift every field after it.
        this.sydId = source.readLong();
        this.yhuid = source.readString();
        this.gddh = source.readString();
        this.imgurls = source.readString();
        this.lxr = source.readString();
        this.name = source.readString();
        this.status = source.readInt();
        this.tel = source.readString();
        this.uid = source.readInt();
        this.xydm = source.readString();
        this.qyxz = source.readString();
        this.bs = source.readByte() != 0;
        this.cardNum = source.readString();
        this.aqmUser = source.readString();
        this.aqmPasswd = source.readString();
        this.aqmId = source.readString();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel written in any other
     * order would silently assign values to the wrong fields instead of failing.
     */
    protected AuthBusinessBean(Parcel in) {
        this.address = in.readString();
        this.createTime = in.readString();
        this.cityName = in.readString();
        this.deviceSource = in.readString();
        this.fwf = in.readDouble();
        this.sj = in.readDouble();
        this.subcode = in.readString();
        this.subname = in.readString();
        this.detail = in.readString();
        this.sydId = in.readLong();
        this.yhuid = in.readString();
        this.gddh = in.readString();
        this.imgurls = in.readString();
        this.lxr = in.readString();
        this.name = in.readString();
        this.status = in.readInt();
        this.tel = in.readString();
        this.uid = in.readInt();
        this.xydm = in.readString();
        this.qyxz = in.readString();
        this.bs = in.readByte() != 0;
        this.cardNum = in.readString();
        this.aqmUser = in.readString();
        this.aqmPasswd = in.readString();
        this.aqmId = in.readString();
    }
}
