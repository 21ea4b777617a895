/*
 * Carries five double amounts and a list of UserRecordBean records, and can cross Android
 * component boundaries as a Parcelable. writeToParcel writes balance, freeze, price, total,
 * withdrawal and then records, and the Parcel constructor must read them back in that exact order,
 * since a Parcel keeps values by position only. CREATOR is the entry point that turns a Parcel
 * back into an instance.
 */
package com.jalsalor.niushi.bean.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 用户钱包
 */

public class UserWalletBean implements Parcelable{

    private double balance;//可提现金额
    private double freeze;//锁定金额
    private double price;//已提现金额
    private double total;//总金额
    private double withdrawal;//提现中金额

    private List<UserRecordBean> records;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getFreeze() {
        return freeze;
    }

    public void setFreeze(double freeze) {
        this.freeze = freeze;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(double withdrawal) {
        this.withdrawal = withdrawal;
    }

    public List<UserRecordBean> getRecords() {
        return records;
    }

    public void setRecords(List<UserRecordBean> records) {
        this.records = records;
    }

    /**
     * Returning 0 declares that the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.balance);
        dest.writeDouble(this.freeze);
        dest.writeDouble(this.price);
        dest.writeDouble(this.total);
        dest.writeDouble(this.withdrawal);
        // writeTypedList writes a length first, so a null records list is read back as null and an
        // empty one as empty.
        dest.writeTypedList(this.records);
    }

    public UserWalletBean() {
    }

    /**
     * Reads must mirror writeToParcel line by line. All five amounts are doubles, so swapping two
     * readDouble calls would silently exchange, for example, balance and freeze with no type error
     * to catch it.
     */
    protected UserWalletBean(Parcel in) {
        this.balance = in.readDouble();
        this.freeze = in.readDouble();
        this.price = in.readDouble();
        this.total = in.readDouble();
        this.withdrawal = in.readDouble();
        this.records = in.createTypedArrayList(UserRecordBean.CREATOR);
    }

    public static final Parcelable.Creator<UserWalletBean> CREATOR = new Parcelable.Creator<UserWalletBean>() {
        @Override
        public UserWalletBean createFromParcel(Parcel source) {
            return new UserWalletBean(source);
        }

        @Override
        public UserWalletBean[] newArray(int size) {
            return new UserWalletBean[size];
        }
    };
}
