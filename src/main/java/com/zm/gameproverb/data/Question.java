package com.zm.gameproverb.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One question of a level: an idiom grid (questionType 1) or a single choice (questionType 2).
 */
public class Question implements Parcelable {
    /**
     * 1 for an idiom grid, 2 for a single choice. The fields are public, so the getters are
     * optional.
     */
    public int questionType;
    public int id;
    public int index;
    public String originJson;
    public String title;
    // grid size from the server and the size of the part in use
    public int row;
    public int column;
    public int relativeRow;
    public int relativeColumn;
    public ArrayList<String> answerList;
    public ArrayList<String> answerIndex;
    /**
     * These start empty, but a Question read from a parcel takes whatever was written, including
     * null.
     */
    public ArrayList<Proverb> proverbList = new ArrayList<>();
    public ArrayList<Type> proverbDisturbWordList = new ArrayList<>();

    public Question() {
    }

    /**
     * Thirteen values are read in exactly the order writeToParcel writes them. A change on one
     * side only misreads every later field.
     */
    protected Question(Parcel in) {
        questionType = in.readInt();
        id = in.readInt();
        index = in.readInt();
        originJson = in.readString();
        title = in.readString();
        row = in.readInt();
        column = in.readInt();
        relativeRow = in.readInt();
        relativeColumn = in.readInt();
        // answerList and answerIndex have no default, so they stay null unless set. A null written
        // out also comes back as null.
        answerList = in.createStringArrayList();
        answerIndex = in.createStringArrayList();
        // Proverbs are rebuilt with Proverb.CREATOR, and the disturb words with Type.CREATOR.
        proverbList = in.createTypedArrayList(Proverb.CREATOR);
        proverbDisturbWordList = in.createTypedArrayList(Type.CREATOR);
    }

    public int getQuestionType() { return questionType; }
    public void setQuestionType(int questionType) { this.questionType = questionType; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public String getOriginJson() { return originJson; }
    public void setOriginJson(String originJson) { this.originJson = originJson; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getRow() { return row; }
    public void setRow(int row) { this.row = row; }
    public int getColumn() { return column; }
    public void setColumn(int column) { this.column = column; }
    public int getRelativeRow() { return relativeRow; }
    public void setRelativeRow(int relativeRow) { this.relativeRow = relativeRow; }
    public int getRelativeColumn() { return relativeColumn; }
    public void setRelativeColumn(int relativeColumn) { this.relativeColumn = relativeColumn; }
    public ArrayList<String> getAnswerList() { return answerList; }
    public void setAnswerList(ArrayList<String> answerList) { this.answerList = answerList; }
    public ArrayList<String> getAnswerIndex() { return answerIndex; }
    public void setAnswerIndex(ArrayList<String> answerIndex) { this.answerIndex = answerIndex; }
    public ArrayList<Proverb> getProverbList() { return proverbList; }
    public void setProverbList(ArrayList<Proverb> proverbList) { this.proverbList = proverbList; }
    public ArrayList<Type> getProverbDisturbWordList() { return proverbDisturbWordList; }
    public void setProverbDisturbWordList(ArrayList<Type> list) { this.proverbDisturbWordList = list; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must mirror the constructor field for field: four ints, two strings, four ints, two
        // string lists, then two typed lists.
        dest.writeInt(questionType);
        dest.writeInt(id);
        dest.writeInt(index);
        dest.writeString(originJson);
        dest.writeString(title);
        dest.writeInt(row);
        dest.writeInt(column);
        dest.writeInt(relativeRow);
        dest.writeInt(relativeColumn);
        dest.writeStringList(answerList);
        dest.writeStringList(answerIndex);
        dest.writeTypedList(proverbList);
        dest.writeTypedList(proverbDisturbWordList);
    }

    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
