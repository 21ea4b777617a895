/*
 * Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an instance adds no bytes of its own, and a round trip yields a new, empty object.
 */
package com.jalsalor.niushi.bean.wallet;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户钱包里的记录（UserWalletBean 的 records）。No screen reads a field of it yet (the records
 * shown come from UserRecordEntity), so it carries none; add a field to both parcel methods.
 */
public class UserRecordBean implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Reads nothing, matching writeToParcel; any read added here must sit at the same position as
     * its write.
     */
    protected UserRecordBean(Parcel in) {
    }

    public static final Creator<UserRecordBean> CREATOR = new Creator<UserRecordBean>() {
        @Override
        public UserRecordBean createFromParcel(Parcel source) {
            return new UserRecordBean(source);
        }

        @Override
        public UserRecordBean[] newArray(int size) {
            // Gives an array of nulls of the requested size for the Parcel to fill.
            return new UserRecordBean[size];
        }
    };
}
