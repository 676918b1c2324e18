/*
 * Extends SuperType with purchase and share ids, two picture links, a resource id, index fields,
 * cache and disturb flags, and a nested list of Type children. writeToParcel calls super first and
 * then appends these fields, and Type(Parcel) calls super(in) before reading them in the same
 * order, so the two must change together. Its own CREATOR makes Parcel reads return Type rather
 * than SuperType.
 */
package com.zm.gameproverb.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Type extends SuperType {
    /**
     * Hides SuperType.CREATOR; code that reads a Type through this field gets instances built by
     * Type(Parcel).
     */
    public static final Parcelable.Creator<Type> CREATOR = new Parcelable.Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel source) {
            return new Type(source);
        }

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };
    /**
     * A wildcard list, so callers can read elements as Type but cannot add non-null elements
     * through this field's type; the Parcel constructor fills it from readArrayList.
     */
    public ArrayList<? extends Type> subTypeList = new ArrayList<>();
    public String pidBuy;
    public String pidShare;
    public String picUrl;// 链接
    public String whitePicUrl;// 白色链接
    public int resId;
    public int index;
    public String indexStr;
    public boolean isFromCache = false;
    public boolean isDisturbe = false;

    public Type() {
    }

    public int getIndex() {
        return index;
    }

    public String getIndexStr() {
        return indexStr;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPidBuy() {
        return pidBuy;
    }

    public String getPidShare() {
        return pidShare;
    }

    public int getResId() {
        return resId;
    }

    public ArrayList<? extends Type> getSubTypeList() {
        return subTypeList;
    }

    public String getWhitePicUrl() {
        return whitePicUrl;
    }

    public boolean isDisturbe() {
        return isDisturbe;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    public void setDisturbe(boolean disturbe) {
        isDisturbe = disturbe;
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIndexStr(String indexStr) {
        this.indexStr = indexStr;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPidBuy(String pidBuy) {
        this.pidBuy = pidBuy;
    }

    public void setPidShare(String pidShare) {
        this.pidShare = pidShare;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSubTypeList(ArrayList<? extends Type> subTypeList) {
        this.subTypeList = subTypeList;
    }

    public void setWhitePicUrl(String whitePicUrl) {
        this.whitePicUrl = whitePicUrl;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Type{");
        builder.append("pidBuy='").append(pidBuy).append('\'');
        builder.append(", pidShare='").append(pidShare).append('\'');
        builder.append(", picUrl='").append(picUrl).append('\'');
        builder.append(", whitePicUrl='").append(whitePicUrl).append('\'');
        builder.append(", resId=").append(resId);
        builder.append(", index=").append(index);
        builder.append(", indexStr='").append(indexStr).append('\'');
        builder.append(", isFromCache=").append(isFromCache);
        // isDisturbe and subTypeList are not printed; the parent's fields follow after the closing
        // brace.
        builder.append("} ").append(super.toString());
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, matching super(in) in the constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.pidBuy);
        dest.writeString(this.pidShare);
        dest.writeString(this.picUrl);
        dest.writeString(this.whitePicUrl);
        // index comes before resId here, and the constructor reads them in that order too.
        dest.writeInt(this.index);
        dest.writeString(this.indexStr);
        dest.writeInt(this.resId);
        // Elements carry their class with them, so subclasses of Type in this list come back as
        // those subclasses when read.
        dest.writeList(this.subTypeList);
        dest.writeValue(this.isFromCache);
        dest.writeValue(this.isDisturbe);
    }

    public Type(Parcel in) {
        // Must run first: it consumes exactly the values SuperType.writeToParcel wrote before this
        // class's own fields.
        super(in);
        this.pidBuy = in.readString();
        this.pidShare = in.readString();
        this.picUrl = in.readString();
        this.whitePicUrl = in.readString();
        this.index = in.readInt();
        this.indexStr = in.readString();
        this.resId = in.readInt();
        this.subTypeList = in.readArrayList(Type.class.getClassLoader());
        // Boxed Booleans written by writeValue are unboxed into the primitive flags.
        this.isFromCache = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.isDisturbe = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
