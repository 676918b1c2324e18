/*
 * Holds a title and a short title and passes them through a Parcel, writing and reading title
 * first, then shortTitle.
 */
package com.zm.gameproverb.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CharacterTips implements Parcelable {

    private String title;
    private String shortTitle;

    /**
     * Reads in the same order writeToParcel writes, so swapping either side swaps the two values.
     */
    public CharacterTips(Parcel in) {
        title = in.readString();
        shortTitle = in.readString();
    }

    public CharacterTips() {

    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(shortTitle);
    }

    /**
     * Android looks up this static CREATOR by name to rebuild CharacterTips from a Parcel.
     */
    public static final Parcelable.Creator<CharacterTips> CREATOR = new Parcelable.Creator<CharacterTips>() {
        public CharacterTips createFromParcel(Parcel in) {
            return new CharacterTips(in);
        }

        public CharacterTips[] newArray(int size) {
            return new CharacterTips[size];
        }
    };
}
