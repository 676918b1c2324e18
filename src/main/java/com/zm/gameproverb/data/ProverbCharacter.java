package com.zm.gameproverb.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One character cell of the grid. rawX/rawY are its row and column in the server grid,
 * relativeX/relativeY the same within the part of the grid in use.
 */
public class ProverbCharacter extends Type {
    private boolean isShow;
    private boolean isFilled;
    private int rawX;
    private int rawY;
    private int relativeX;
    private int relativeY;
    // every proverb that crosses this character
    private ArrayList<Type> proverbRelationList = new ArrayList<>();

    public ProverbCharacter() {
    }

    protected ProverbCharacter(Parcel in) {
        // Must come first because writeToParcel writes the base fields before this class's.
        super(in);
        isShow = in.readByte() != 0;
        isFilled = in.readByte() != 0;
        rawX = in.readInt();
        rawY = in.readInt();
        relativeX = in.readInt();
        relativeY = in.readInt();
        // A null relation list written out reads back as null, not as the empty default.
        proverbRelationList = in.createTypedArrayList(Type.CREATOR);
    }

    public boolean isShow() { return isShow; }
    public void setShow(boolean show) { isShow = show; }
    public boolean isFilled() { return isFilled; }
    public void setFilled(boolean filled) { isFilled = filled; }
    public int getRawX() { return rawX; }
    public void setRawX(int rawX) { this.rawX = rawX; }
    public int getRawY() { return rawY; }
    public void setRawY(int rawY) { this.rawY = rawY; }
    public int getRelativeX() { return relativeX; }
    public void setRelativeX(int relativeX) { this.relativeX = relativeX; }
    public int getRelativeY() { return relativeY; }
    public void setRelativeY(int relativeY) { this.relativeY = relativeY; }
    public ArrayList<Type> getProverbRelationList() { return proverbRelationList; }
    public void setProverbRelationList(ArrayList<Type> list) { this.proverbRelationList = list; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first to match the constructor. The byte flags, then the four
        // coordinates, then the relations follow in that order.
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeByte((byte) (isFilled ? 1 : 0));
        dest.writeInt(rawX);
        dest.writeInt(rawY);
        dest.writeInt(relativeX);
        dest.writeInt(relativeY);
        dest.writeTypedList(proverbRelationList);
    }

    /**
     * This creator hides the one inherited from Type. Lists of cells must use it, as Proverb does,
     * or the extra fields are lost.
     */
    public static final Parcelable.Creator<ProverbCharacter> CREATOR = new Parcelable.Creator<ProverbCharacter>() {
        public ProverbCharacter createFromParcel(Parcel in) {
            return new ProverbCharacter(in);
        }

        public ProverbCharacter[] newArray(int size) {
            return new ProverbCharacter[size];
        }
    };
}
