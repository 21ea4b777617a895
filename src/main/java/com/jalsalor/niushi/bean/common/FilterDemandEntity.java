/*
 * Carries a set of filter values between Android components by flattening them into a Parcel: two
 * price bounds as strings, plus integer ids and experience bounds. writeToParcel and the Parcel
 * constructor must handle the six fields in the same order, and CREATOR is how the framework
 * rebuilds an instance.
 */
package com.jalsalor.niushi.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterDemandEntity implements Parcelable {

    /**
     * Price bounds are strings, so callers must parse them. An unset bound stays null and comes
     * back from the Parcel as null.
     */
    private String minPrice;
    private String maxPrice;
    private int eduId;
    private int industryId;
    private int minExp;
    private int maxExp;

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getEduId() {
        return eduId;
    }

    public void setEduId(int eduId) {
        this.eduId = eduId;
    }

    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public int getMinExp() {
        return minExp;
    }

    public void setMinExp(int minExp) {
        this.minExp = minExp;
    }

    public int getMaxExp() {
        return maxExp;
    }

    public void setMaxExp(int maxExp) {
        this.maxExp = maxExp;
    }

    public FilterDemandEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is two strings, then four ints. Any field added or moved here needs the
        // same change in the Parcel constructor, or every later value lands in the wrong field.
        dest.writeString(this.minPrice);
        dest.writeString(this.maxPrice);
        dest.writeInt(this.eduId);
        dest.writeInt(this.industryId);
        dest.writeInt(this.minExp);
        dest.writeInt(this.maxExp);
    }

    protected FilterDemandEntity(Parcel in) {
        this.minPrice = in.readString();
        this.maxPrice = in.readString();
        this.eduId = in.readInt();
        this.industryId = in.readInt();
        this.minExp = in.readInt();
        this.maxExp = in.readInt();
    }

    /**
     * Android finds this static field by name to unparcel the class, and createFromParcel calls
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<FilterDemandEntity> CREATOR = new Parcelable.Creator<FilterDemandEntity>() {
        @Override
        public FilterDemandEntity createFromParcel(Parcel source) {
            return new FilterDemandEntity(source);
        }

        @Override
        public FilterDemandEntity[] newArray(int size) {
            return new FilterDemandEntity[size];
        }
    };
}
