/*
 * Parcelable tree node with an id, an image, a name and an optional child list. writeToParcel and
 * the Parcel constructor must handle the fields in the same order: children, id, imgurl, name. The
 * CREATOR rebuilds each child through that same constructor, so a whole tree is copied depth
 * first.
 */
package com.jalsalor.niushi.bean.jianli;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 行业，两级：一级行业的 children 是它的二级行业，没有二级时为 null。Goes back to the caller as
 * the "industry" extra, children included.
 */
public class IndustryBean implements Parcelable {

    /**
     * Each child is itself an IndustryBean, so this class places no limit on depth; the two-level
     * shape comes from whatever data fills it.
     */
    private List<IndustryBean> children;
    private int id;//0 为本地加的“不限”项
    private String imgurl;
    private String name;

    /**
     * Builds an instance without a Parcel; fields stay null or 0 until set from outside.
     */
    public IndustryBean() {
    }

    public List<IndustryBean> getChildren() {
        return children;
    }

    public int getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList keeps a null list null on the other side.
        dest.writeTypedList(this.children);
        // The three scalars follow the list, in the same order the constructor reads them.
        dest.writeInt(this.id);
        dest.writeString(this.imgurl);
        dest.writeString(this.name);
    }

    protected IndustryBean(Parcel in) {
        // Read first because it was written first. Passing CREATOR builds each child with this
        // constructor, and the recursion stops at a leaf whose list comes back null.
        this.children = in.createTypedArrayList(IndustryBean.CREATOR);
        this.id = in.readInt();
        this.imgurl = in.readString();
        this.name = in.readString();
    }

    public static final Creator<IndustryBean> CREATOR = new Creator<IndustryBean>() {
        @Override
        public IndustryBean createFromParcel(Parcel source) {
            return new IndustryBean(source);
        }

        @Override
        public IndustryBean[] newArray(int size) {
            return new IndustryBean[size];
        }
    };
}
