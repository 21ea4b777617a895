/*
 * Carries one chosen file's absolute path through a result Intent as a Parcelable. writeToParcel
 * writes that single string, and CREATOR reads it back in the same order through the Parcel
 * constructor.
 */
package com.valvoria.fileselectorlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中的文件，作为结果返回
 */
public class EssFile implements Parcelable {
    private final String absolutePath;

    public EssFile(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    protected EssFile(Parcel in) {
        absolutePath = in.readString();
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(absolutePath);
    }

    @Override
    public int describeContents() {
        // 0, since the object holds no file descriptors.
        return 0;
    }

    public static final Creator<EssFile> CREATOR = new Creator<EssFile>() {
        @Override
        public EssFile createFromParcel(Parcel in) {
            return new EssFile(in);
        }

        @Override
        public EssFile[] newArray(int size) {
            return new EssFile[size];
        }
    };
}
