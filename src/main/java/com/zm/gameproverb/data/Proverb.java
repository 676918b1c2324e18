package com.zm.gameproverb.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One idiom placed on the grid, with its characters in reading order.
 */
public class Proverb implements Parcelable {
    private boolean isHorizontal;
    private int index;
    private String title;
    // 0-based cell of the first character
    private int startIndex;
    // "1" for a character shown, anything else for a blank
    private ArrayList<String> blankIndex = new ArrayList<>();
    private ArrayList<ProverbCharacter> proverbCharacterList = new ArrayList<>();

    public Proverb() {
    }

    /**
     * Read order must match writeToParcel exactly. Moving or adding a field on one side only
     * shifts every value after it.
     */
    protected Proverb(Parcel in) {
        // The boolean travels as a byte, 1 for true, and any nonzero byte reads back as true.
        isHorizontal = in.readByte() != 0;
        index = in.readInt();
        title = in.readString();
        startIndex = in.readInt();
        // A list written as null comes back as null here, replacing the empty default.
        blankIndex = in.createStringArrayList();
        // Uses ProverbCharacter.CREATOR so each cell comes back with its own fields, not just the
        // base ones.
        proverbCharacterList = in.createTypedArrayList(ProverbCharacter.CREATOR);
    }

    public boolean isHorizontal() { return isHorizontal; }
    public void setHorizontal(boolean horizontal) { isHorizontal = horizontal; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getStartIndex() { return startIndex; }
    public void setStartIndex(int startIndex) { this.startIndex = startIndex; }
    public ArrayList<String> getBlankIndex() { return blankIndex; }
    public void setBlankIndex(ArrayList<String> blankIndex) { this.blankIndex = blankIndex; }
    public ArrayList<ProverbCharacter> getProverbCharacterList() { return proverbCharacterList; }
    public void setProverbCharacterList(ArrayList<ProverbCharacter> list) { this.proverbCharacterList = list; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isHorizontal ? 1 : 0));
        dest.writeInt(index);
        dest.writeString(title);
        dest.writeInt(startIndex);
        dest.writeStringList(blankIndex);
        dest.writeTypedList(proverbCharacterList);
    }

    public static final Parcelable.Creator<Proverb> CREATOR = new Parcelable.Creator<Proverb>() {
        public Proverb createFromParcel(Parcel in) {
            return new Proverb(in);
        }

        public Proverb[] newArray(int size) {
            return new Proverb[size];
        }
    };
}
