package com.zm.gameproverb.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the level types sent as a Parcelable; subclasses write their fields after these.
 */
public class Game implements Parcelable {
    public int id;
    public String title;

    public Game() {
    }

    /**
     * Reads id then title, the order writeToParcel writes them. Subclasses read their own fields
     * after calling this.
     */
    public Game(Parcel in) {
        id = in.readInt();
        title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
    }
}
