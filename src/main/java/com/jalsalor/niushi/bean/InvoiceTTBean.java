/*
 * Holds the details of one invoice record and lets Android pass it between components as a Parcel.
 * Values enter through setters or through the Parcel constructor, and leave through getters or
 * writeToParcel. The three int fields and eight String fields are written in one fixed order and
 * read back in that same order. Nothing is validated or derived here, so any field may be null or
 * zero.
 */
package com.jalsalor.niushi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceTTBean implements Parcelable  {

    /**
     * Every field here is written by writeToParcel. The String fields may be null, because
     * Parcel.writeString and readString carry null through unchanged.
     */
    private String email;
    private int id;
    private String khyh;
    private String nickname;
    private String sh;
    private String title;
    private int type;
    private int uid;
    private String yhzh;
    private String zcdh;
    private String zcdz;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKhyh() {
        return khyh;
    }

    public void setKhyh(String khyh) {
        this.khyh = khyh;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSh() {
        return sh;
    }

    public void setSh(String sh) {
        this.sh = sh;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getYhzh() {
        return yhzh;
    }

    public void setYhzh(String yhzh) {
        this.yhzh = yhzh;
    }

    public String getZcdh() {
        return zcdh;
    }

    public void setZcdh(String zcdh) {
        this.zcdh = zcdh;
    }

    public String getZcdz() {
        return zcdz;
    }

    public void setZcdz(String zcdz) {
        this.zcdz = zcdz;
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
        dest.writeString(this.email);
        dest.writeInt(this.id);
        dest.writeString(this.khyh);
        dest.writeString(this.nickname);
        dest.writeString(this.sh);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeInt(this.uid);
        dest.writeString(this.yhzh);
        dest.writeString(this.zcdh);
        dest.writeString(this.zcdz);
    }

    /**
     * Leaves the Strings null and the ints 0, so an instance can be filled through the setters.
     */
    public InvoiceTTBean() {
    }

    /**
     * Mirrors writeToParcel field for field and is reached through CREATOR. Any field added to one
     * method must be added at the same position in the other.
     */
    protected InvoiceTTBean(Parcel in) {
        this.email = in.readString();
        this.id = in.readInt();
        this.khyh = in.readString();
        this.nickname = in.readString();
        this.sh = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.uid = in.readInt();
        this.yhzh = in.readString();
        this.zcdh = in.readString();
        this.zcdz = in.readString();
    }

    /**
     * Parcelable needs this static field named CREATOR, and the framework looks it up by that
     * name. newArray returns an array whose slots are all null.
     */
    public static final Creator<InvoiceTTBean> CREATOR = new Creator<InvoiceTTBean>() {
        @Override
        public InvoiceTTBean createFromParcel(Parcel source) {
            return new InvoiceTTBean(source);
        }

        @Override
        public InvoiceTTBean[] newArray(int size) {
            return new InvoiceTTBean[size];
        }
    };
}
