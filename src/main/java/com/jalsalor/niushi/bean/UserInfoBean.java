/*
 * Holds a user's profile and account data and carries it across Android components as a Parcel.
 * There are 38 fields: 25 Strings, 6 ints, 2 doubles, 1 long and 4 booleans. writeToParcel emits
 * them in one fixed sequence. The protected constructor, used through CREATOR, builds a new
 * instance from that sequence, and readFromParcel refills an existing one from it. All three
 * methods must list the fields in identical order and with identical types.
 */
package com.jalsalor.niushi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable{

    /**
     * Adding a field means adding it at the same position in writeToParcel, readFromParcel and the
     * Parcel constructor. Missing any of the three misaligns every field read after it.
     */
    private String address;
    private String alipayAccount;
    private String alipayName;
    private String appOpenid;
    /**
     * balance and fxjf are doubles and travel with writeDouble and readDouble. Both default to
     * 0.0.
     */
    private double balance;
    private String birthday;
    private String cityCode;
    private String cityName;
    private int credit;
    private double fxjf;
    private int gender;
    /**
     * id is a long, so it is written with writeLong and must be read with readLong. Reading it as
     * an int would leave the later reads offset.
     */
    private long id;
    private String imId;
    private String imgurl;
    private String inviterCode;
    private int inviterId;
    /**
     * lat and lng are kept as text. Nothing in this class parses or range-checks them.
     */
    private String lat;
    private int levelId;
    private String lng;
    private String mobile;
    private String nickname;
    private String qq;
    private int realAuth;
    private String registerTime;
    private String role;
    private int status;
    private String unionid;
    private String userLevel;
    private String xcxOpenid;
    private String wxqr;
    private String businessTag;
    /**
     * These four booleans have no direct boolean write in writeToParcel. Each one is encoded as a
     * single byte.
     */
    private boolean gth;
    private boolean gthApp;
    private boolean sfgzgzh;
    private String payPassword;
    private String externalInfo;
    private boolean helment;
    private String fileUrl;

    /**
     * Each accessor stores or returns its field directly, with no null check or validation.
     */
    public String getExternalInfo() {
        return externalInfo;
    }

    public void setExternalInfo(String externalInfo) {
        this.externalInfo = externalInfo;
    }

    public String getBusinessTag() {
        return businessTag;
    }

    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public String getAppOpenid() {
        return appOpenid;
    }

    public void setAppOpenid(String appOpenid) {
        this.appOpenid = appOpenid;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public double getFxjf() {
        return fxjf;
    }

    public void setFxjf(double fxjf) {
        this.fxjf = fxjf;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getInviterCode() {
        return inviterCode;
    }

    public void setInviterCode(String inviterCode) {
        this.inviterCode = inviterCode;
    }

    public int getInviterId() {
        return inviterId;
    }

    public void setInviterId(int inviterId) {
        this.inviterId = inviterId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getRealAuth() {
        return realAuth;
    }

    public void setRealAuth(int realAuth) {
        this.realAuth = realAuth;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getXcxOpenid() {
        return xcxOpenid;
    }

    public void setXcxOpenid(String xcxOpenid) {
        this.xcxOpenid = xcxOpenid;
    }

    /**
     * Starts with the Strings null, the numbers 0 and the booleans false. A blank instance like
     * this can be filled by setters or by readFromParcel.
     */
    public UserInfoBean() {
    }

    public String getWxqr() {
        return wxqr;
    }

    public void setWxqr(String wxqr) {
        this.wxqr = wxqr;
    }

    /**
     * The boolean fields use is-prefixed getters, while every other field uses get.
     */
    public boolean isGth() {
        return gth;
    }

    public void setGth(boolean gth) {
        this.gth = gth;
    }

    public boolean isGthApp() {
        return gthApp;
    }

    public void setGthApp(boolean gthApp) {
        this.gthApp = gthApp;
    }

    public boolean isSfgzgzh() {
        return sfgzgzh;
    }

    public void setSfgzgzh(boolean sfgzgzh) {
        this.sfgzgzh = sfgzgzh;
    }

    public boolean isHelment() {
        return helment;
    }

    public void setHelment(boolean helment) {
        this.helment = helment;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Returning 0 declares that the Parcel content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.alipayAccount);
        dest.writeString(this.alipayName);
        dest.writeString(this.appOpenid);
        dest.writeDouble(this.balance);
        dest.writeString(this.birthday);
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeInt(this.credit);
        dest.writeDouble(this.fxjf);
        dest.writeInt(this.gender);
        dest.writeLong(this.id);
        dest.writeString(this.imId);
        dest.writeString(this.imgurl);
        dest.writeString(this.inviterCode);
        dest.writeInt(this.inviterId);
        dest.writeString(this.lat);
        dest.writeInt(this.levelId);
        dest.writeString(this.lng);
        dest.writeString(this.mobile);
        dest.writeString(this.nickname);
        dest.writeString(this.qq);
        dest.writeInt(this.realAuth);
        dest.writeString(this.registerTime);
        dest.writeString(this.role);
        dest.writeInt(this.status);
        dest.writeString(this.unionid);
        dest.writeString(this.userLevel);
        dest.writeString(this.xcxOpenid);
        dest.writeString(this.wxqr);
        dest.writeString(this.businessTag);
        // true is written as byte 1 and false as byte 0. The readers turn any nonzero byte back
        // into true.
        dest.writeByte(this.gth ? (byte) 1 : (byte) 0);
        dest.writeByte(this.gthApp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sfgzgzh ? (byte) 1 : (byte) 0);
        dest.writeString(this.payPassword);
        dest.writeString(this.externalInfo);
        dest.writeByte(this.helment ? (byte) 1 : (byte) 0);
        // fileUrl is the last value written. A field appended after it leaves the positions of all
        // earlier fields unchanged.
        dest.writeString(this.fileUrl);
    }

    /**
     * Overwrites every field of this existing instance instead of creating a new one. The Parcel
     * must be positioned at the start of data produced by writeToParcel. This method repeats the
     * Parcel constructor's read order, so both must change together.
     */
    public void readFromParcel(Parcel source) {
        this.address = source.readString();
        this.alipayAccount = source.readString();
        this.alipayName = source.readString();
        this.appOpenid = source.readString();
        this.balance = source.readDouble();
        this.birthday = source.readString();
        this.cityCode = source.readString();
        this.cityName = source.readString();
        this.credit = source.readInt();
        this.fxjf = source.readDouble();
        this.gender = source.readInt();
        this.id = source.readLong();
        this.imId = source.readString();
        this.imgurl = source.readString();
        this.inviterCode = source.readString();
        this.inviterId = source.readInt();
        this.lat = source.readString();
        this.levelId = source.readInt();
        this.lng = source.readString();
        this.mobile = source.readString();
        this.nickname = source.readString();
        this.qq = source.readString();
        this.realAuth = source.readInt();
        this.registerTime = source.readString();
        this.role = source.readString();
        this.status = source.readInt();
        this.unionid = source.readString();
        this.userLevel = source.readString();
        this.xcxOpenid = source.readString();
        this.wxqr = source.readString();
        this.businessTag = source.readString();
        // A byte of 1 gives true and 0 gives false. Any other nonzero value also reads as true.
        this.gth = source.readByte() != 0;
        this.gthApp = source.readByte() != 0;
        this.sfgzgzh = source.readByte() != 0;
        this.payPassword = source.readString();
        this.externalInfo = source.readString();
        this.helment = source.readByte() != 0;
        this.fileUrl = source.readString();
    }

    /**
     * Builds a new instance by reading the 38 values in writeToParcel's order. It is reached
     * through CREATOR.createFromParcel.
     */
    protected UserInfoBean(Parcel in) {
        this.address = in.readString();
        this.alipayAccount = in.readString();
        this.alipayName = in.readString();
        this.appOpenid = in.readString();
        this.balance = in.readDouble();
        this.birthday = in.readString();
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.credit = in.readInt();
        this.fxjf = in.readDouble();
        this.gender = in.readInt();
        this.id = in.readLong();
        this.imId = in.readString();
        this.imgurl = in.readString();
        this.inviterCode = in.readString();
        this.inviterId = in.readInt();
        this.lat = in.readString();
        this.levelId = in.readInt();
        this.lng = in.readString();
        this.mobile = in.readString();
        this.nickname = in.readString();
        this.qq = in.readString();
        this.realAuth = in.readInt();
        this.registerTime = in.readString();
        this.role = in.readString();
        this.status = in.readInt();
        this.unionid = in.readString();
        this.userLevel = in.readString();
        this.xcxOpenid = in.readString();
        this.wxqr = in.readString();
        this.businessTag = in.readString();
        // These byte reads must sit in the same slots as the writeByte calls. Otherwise a String
        // length would be misread as a flag.
        this.gth = in.readByte() != 0;
        this.gthApp = in.readByte() != 0;
        this.sfgzgzh = in.readByte() != 0;
        this.payPassword = in.readString();
        this.externalInfo = in.readString();
        this.helment = in.readByte() != 0;
        this.fileUrl = in.readString();
    }

    /**
     * Parcelable needs this static field named CREATOR, and the framework finds it by that name.
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
