/*
 * Carries four double amounts and a list of BusinessRecordBean records, and can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order: tk, total, zc, balance, then records. A Parcel stores values
 * by position, not by name, so a mismatch silently shifts every later value.
 */
package com.jalsalor.niushi.bean.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 商家钱包
 */

public class BusinessWalletBean implements Parcelable{
    private double tk;//需求提交款项
    private double total;
    private double zc;//商家支出
    private double balance;

    private List<BusinessRecordBean> records;

    public double getTk() {
        return tk;
    }

    public void setTk(double tk) {
        this.tk = tk;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getZc() {
        return zc;
    }

    public void setZc(double zc) {
        this.zc = zc;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public List<BusinessRecordBean> getRecords() {
        return records;
    }

    public void setRecords(List<BusinessRecordBean> records) {
        this.records = records;
    }

    /**
     * Public no-argument constructor for building an empty wallet; the Parcel constructor is
     * protected, so outside code rebuilds parcelled instances through CREATOR.
     */
    public BusinessWalletBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.tk);
        dest.writeDouble(this.total);
        dest.writeDouble(this.zc);
        dest.writeDouble(this.balance);
        // writeTypedList writes a length before the items, so a null list comes back as null and
        // an empty list as an empty list on the reading side.
        dest.writeTypedList(this.records);
    }

    protected BusinessWalletBean(Parcel in) {
        this.tk = in.readDouble();
        this.total = in.readDouble();
        this.zc = in.readDouble();
        this.balance = in.readDouble();
        // Each record is rebuilt by BusinessRecordBean.CREATOR, so that class must read its own
        // fields in the order it writes them.
        this.records = in.createTypedArrayList(BusinessRecordBean.CREATOR);
    }

    public static final Parcelable.Creator<BusinessWalletBean> CREATOR = new Parcelable.Creator<BusinessWalletBean>() {
        @Override
        public BusinessWalletBean createFromParcel(Parcel source) {
            return new BusinessWalletBean(source);
        }

        @Override
        public BusinessWalletBean[] newArray(int size) {
            return new BusinessWalletBean[size];
        }
    };
}
