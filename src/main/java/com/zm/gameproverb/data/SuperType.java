/*
 * A Parcelable item with ids, titles, flags and a child list of the same type, exposed both as
 * public fields and as getter and setter pairs. writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order; Type
 * appends its own fields after these. setRank is the only setter that alters its input.
 */
package com.zm.gameproverb.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zm.common.utils.StringUtils;

import java.util.ArrayList;

public class SuperType implements Parcelable {
    public int parentPosition;
    public String parentId;
    public int id;
    public String rowId;
    public String rowKey;
    public String title;
    /**
     * Starts as "1", the same value setRank substitutes; assigning the public field directly skips
     * that substitution.
     */
    public String rank = "1";
    public String shortTitle;
    public String desc;
    public String createTime;
    public String type;
    public boolean selected;
    public boolean isResponse = false;
    public boolean isRead = false;
    /**
     * Starts as an empty list, so getSuperTypes is non-null on a fresh object, but setSuperTypes
     * and the Parcel constructor can replace it with null.
     */
    public ArrayList<SuperType> superTypes = new ArrayList<>();
    public String sortLetters;
    public String duplicateKey;
    public String extraCacheKey;

    public SuperType() {

    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getDuplicateKey() {
        return duplicateKey;
    }

    public String getExtraCacheKey() {
        return extraCacheKey;
    }

    public int getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public String getRank() {
        return rank;
    }

    public String getRowId() {
        return rowId;
    }

    public String getRowKey() {
        return rowKey;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public ArrayList<SuperType> getSuperTypes() {
        return superTypes;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Delegates to StringUtils.isEmpty on the argument and reads no field of this object.
     */
    public boolean isEmpty(String v){
        return StringUtils.isEmpty(v);
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isResponse() {
        return isResponse;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDuplicateKey(String duplicateKey) {
        this.duplicateKey = duplicateKey;
    }

    public void setExtraCacheKey(String extraCacheKey) {
        this.extraCacheKey = extraCacheKey;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setRank(String rank) {
        // blank or "0" falls back to the default rank
        boolean rank_valid = StringUtils.trimToEmptyNull(rank) || StringUtils.equals("0", rank);
        // When the check is true, as for setRank("0"), the field gets "1"; otherwise the argument
        // is stored as passed.
        this.rank = rank_valid ? "1" : rank;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setResponse(boolean response) {
        isResponse = response;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setSuperTypes(ArrayList<SuperType> superTypes) {
        this.superTypes = superTypes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // id is printed inside quotes although it is an int, and rank and superTypes are not
        // printed.
        return "SuperType{" +
                "parentPosition=" + parentPosition +
                ", parentId='" + parentId + '\'' +
                ", id='" + id + '\'' +
                ", rowId='" + rowId + '\'' +
                ", rowKey='" + rowKey + '\'' +
                ", title='" + title + '\'' +
                ", shortTitle='" + shortTitle + '\'' +
                ", type='" + type + '\'' +
                ", desc='" + desc + '\'' +
                ", createTime='" + createTime + '\'' +
                ", selected=" + selected +
                ", isResponse=" + isResponse +
                ", isRead=" + isRead +
                ", sortLetters='" + sortLetters + '\'' +
                ", duplicateKey='" + duplicateKey + '\'' +
                ", extraCacheKey='" + extraCacheKey + '\'' +
                '}';
    }

    /**
     * Returns a boolean, not a string: true when StringUtils.isEmpty holds for the value after
     * StringUtils.trimToEmpty.
     */
    public boolean trimToEmpty(String val) {
        return StringUtils.isEmpty(StringUtils.trimToEmpty(val));
    }

    @Override
    public int describeContents() {
        // Zero reports no flag bits such as CONTENTS_FILE_DESCRIPTOR for this object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data is positional: this sequence must match the reads in SuperType(Parcel) one
        // for one, and Type.writeToParcel appends after it, so adding or reordering a field here
        // means changing the constructor too.
        dest.writeInt(this.parentPosition);
        dest.writeString(this.parentId);
        dest.writeInt(this.id);
        dest.writeString(this.rowId);
        dest.writeString(this.rowKey);
        dest.writeString(this.title);
        dest.writeString(this.rank);
        dest.writeString(this.shortTitle);
        dest.writeString(this.desc);
        dest.writeString(this.createTime);
        dest.writeString(this.type);
        // The three booleans are boxed and written with a type tag, which is why the constructor
        // reads them with readValue and casts back to Boolean.
        dest.writeValue(this.selected);
        dest.writeValue(this.isResponse);
        dest.writeValue(this.isRead);
        // writeList records each element with its class, so a Type stored in superTypes is rebuilt
        // through Type's CREATOR; a null list is read back as null.
        dest.writeList(this.superTypes);
        dest.writeString(this.sortLetters);
        dest.writeString(this.duplicateKey);
        dest.writeString(this.extraCacheKey);
    }

    /**
     * Public so Type(Parcel) can call it first and then read its own fields from where this one
     * stops.
     */
    public SuperType(Parcel in) {
        this.parentPosition = in.readInt();
        this.parentId = in.readString();
        this.id = in.readInt();
        this.rowId = in.readString();
        this.rowKey = in.readString();
        this.title = in.readString();
        this.rank = in.readString();
        this.shortTitle = in.readString();
        this.desc = in.readString();
        this.createTime = in.readString();
        this.type = in.readString();
        this.selected = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.isResponse = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.isRead = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        // The class loader passed here has to find SuperType and its subclasses from the class
        // names writeList stored.
        this.superTypes = in.readArrayList(SuperType.class.getClassLoader());
        this.sortLetters = in.readString();
        this.duplicateKey = in.readString();
        this.extraCacheKey = in.readString();
    }

    /**
     * Parcel readers use this to rebuild a SuperType; Type declares its own CREATOR so that reads
     * through Type yield Type objects.
     */
    public static final Parcelable.Creator<SuperType> CREATOR = new Parcelable.Creator<SuperType>() {
        @Override
        public SuperType createFromParcel(Parcel source) {
            return new SuperType(source);
        }

        @Override
        public SuperType[] newArray(int size) {
            return new SuperType[size];
        }
    };

}
