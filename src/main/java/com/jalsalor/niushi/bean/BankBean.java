/*
 * Carries one bank card's holder, card number, ID number, mobile, bank and branch between screens.
 * Values are read through getters only, and the one constructor reads a Parcel. writeToParcel and
 * that constructor define the wire format as six Strings around one int.
 */
package com.jalsalor.niushi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银行卡。Passed between screens as the "bank_info" extra, so writeToParcel and the Parcel
 * constructor must list the same fields in the same order.
 */
public class BankBean implements Parcelable {

    private String bank;//银行名称
    private String cardNum;
    /**
     * The only int field, so it is written with writeInt and read with readInt at the same third
     * position.
     */
    private int id;
    private String idNum;//身份证号
    private String mobile;
    private String name;//持卡人
    private String zhihang;//支行

    public String getBank() {
        return bank;
    }

    public String getCardNum() {
        return cardNum;
    }

    public int getId() {
        return id;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getZhihang() {
        return zhihang;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: bank, cardNum, id, idNum, mobile, name, zhihang; the constructor reads in
        // that order.
        dest.writeString(this.bank);
        dest.writeString(this.cardNum);
        dest.writeInt(this.id);
        dest.writeString(this.idNum);
        dest.writeString(this.mobile);
        dest.writeString(this.name);
        dest.writeString(this.zhihang);
    }

    /**
     * A Parcel holds no field names, so inserting or reordering a field here without doing the
     * same in writeToParcel shifts every later value.
     */
    protected BankBean(Parcel in) {
        this.bank = in.readString();
        this.cardNum = in.readString();
        this.id = in.readInt();
        this.idNum = in.readString();
        this.mobile = in.readString();
        this.name = in.readString();
        this.zhihang = in.readString();
    }

    /**
     * Static CREATOR is what the framework looks up to rebuild the bean from the bundle.
     */
    public static final Creator<BankBean> CREATOR = new Creator<BankBean>() {
        @Override
        public BankBean createFromParcel(Parcel source) {
            return new BankBean(source);
        }

        @Override
        public BankBean[] newArray(int size) {
            // Returns an empty array of the requested size for the framework to fill.
            return new BankBean[size];
        }
    };
}
