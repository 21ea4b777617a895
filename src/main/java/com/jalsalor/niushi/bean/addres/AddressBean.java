/*
 * Represents one province, city or district entry. Lists of them are sortable and can be sent
 * between screens as a Parcelable. The picker shows each entry's name through toString. Entries
 * can come from parsing, from the no-arg constructor, or from the three-argument constructor,
 * which leaves acronym unset.
 */
package com.jalsalor.niushi.bean.addres;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 省 / 市 / 区。Lists of them are sorted by acronym (the pinyin initial; a blank or missing one
 * sorts first), and the chosen one goes back to the caller as the "select_address" extra.
 */
public class AddressBean implements Parcelable, Comparable<AddressBean> {

    private String acronym;//拼音首字母
    private String code;//地区编码
    private int id;//-1 为本地加的占位项
    /**
     * Setters allow the placeholder entries to be built or changed in place.
     */
    private String name;

    /**
     * Leaves every field null or 0; a null acronym sorts as blank.
     */
    public AddressBean() {
    }

    /**
     * acronym stays null here, so such entries sort before every entry that has an acronym.
     */
    public AddressBean(String code, int id, String name) {
        this.code = code;
        this.id = id;
        this.name = name;
    }

    public void setAcronym(String acronym) {
        this.acronym = acronym;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(AddressBean other) {
        // Null becomes "" on both sides, so a missing acronym never throws.
        String mine = acronym == null ? "" : acronym;
        String theirs = other.acronym == null ? "" : other.acronym;
        // String order by UTF-16 code: "" < "A" < "B", and lowercase "a" sorts after "Z". Equal
        // acronyms give 0, so a stable sort such as Collections.sort keeps them in input order.
        return mine.compareTo(theirs);
    }

    /**
     * The options picker shows an item through toString.
     */
    @Override
    public String toString() {
        // Returns null when name is unset.
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is acronym, code, id, name; the Parcel constructor must read the same order.
        dest.writeString(this.acronym);
        dest.writeString(this.code);
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    /**
     * Reads back in writeToParcel's order; any mismatch shifts the later fields.
     */
    protected AddressBean(Parcel in) {
        this.acronym = in.readString();
        this.code = in.readString();
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
