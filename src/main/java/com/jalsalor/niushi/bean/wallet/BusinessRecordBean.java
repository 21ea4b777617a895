/*
 * Parcelable wallet record carrying the creation time, the demand id and title, the price, the
 * title and the type. writeToParcel and the Parcel constructor move the six fields in one fixed
 * order, and CREATOR turns a parcel back into an instance, so records can be passed between
 * components.
 */
package com.jalsalor.niushi.bean.wallet;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家钱包的收支记录（BusinessWalletBean 的 records）。type 为 "xq" 时是需求的支出。
 */
public class BusinessRecordBean implements Parcelable {

    private String createTime;
    private int demandId;
    private String demandTitle;
    private double price;
    private String title;
    private String type;

    public String getCreateTime() {
        return createTime;
    }

    public int getDemandId() {
        return demandId;
    }

    public String getDemandTitle() {
        return demandTitle;
    }

    public double getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the constructor below: string, int, string, double, string,
        // string. If two strings were swapped, nothing would fail; their values would just be
        // mixed up.
        dest.writeString(this.createTime);
        dest.writeInt(this.demandId);
        dest.writeString(this.demandTitle);
        dest.writeDouble(this.price);
        dest.writeString(this.title);
        dest.writeString(this.type);
    }

    protected BusinessRecordBean(Parcel in) {
        this.createTime = in.readString();
        this.demandId = in.readInt();
        this.demandTitle = in.readString();
        // readDouble pairs with writeDouble, so the price comes back with full double precision.
        this.price = in.readDouble();
        this.title = in.readString();
        this.type = in.readString();
    }

    public static final Creator<BusinessRecordBean> CREATOR = new Creator<BusinessRecordBean>() {
        @Override
        public BusinessRecordBean createFromParcel(Parcel source) {
            // Reads from the parcel's current position, so the six fields must be read in the
            // order they were written.
            return new BusinessRecordBean(source);
        }

        @Override
        public BusinessRecordBean[] newArray(int size) {
            // Gives an array of nulls of the requested size for the Parcel to fill.
            return new BusinessRecordBean[size];
        }
    };
}
