/*
 * Wraps a single mobile string so it can pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor each handle just that one string, in the same position.
 */
package com.jalsalor.niushi.bean.demand;

import android.os.Parcel;
import android.os.Parcelable;

public class DemandChildBean implements Parcelable {
    private String mobile;

    public DemandChildBean(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
    }

    /**
     * The no-argument constructor leaves mobile null, and a null mobile survives parceling as
     * null.
     */
    public DemandChildBean() {
    }

    /**
     * Reads back the single string written by writeToParcel; CREATOR.createFromParcel calls this
     * constructor.
     */
    protected DemandChildBean(Parcel in) {
        this.mobile = in.readString();
    }

    public static final Parcelable.Creator<DemandChildBean> CREATOR = new Parcelable.Creator<DemandChildBean>() {
        @Override
        public DemandChildBean createFromParcel(Parcel source) {
            return new DemandChildBean(source);
        }

        @Override
        public DemandChildBean[] newArray(int size) {
            return new DemandChildBean[size];
        }
    };
}
