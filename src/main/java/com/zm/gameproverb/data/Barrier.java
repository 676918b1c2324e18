/*
 * Carries one level's data on top of Game: questions, treasure index entries, coin, stage, site,
 * tips rest time, two strings, the luck-double site list and progress. The Parcel constructor lets
 * super read Game's part first, then reads this class's fields in exactly the order writeToParcel
 * writes them; CREATOR rebuilds instances through that constructor. Reordering either side without
 * the other would shift every later field.
 */
package com.zm.gameproverb.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Barrier extends Game {
    // 问题列表
    private ArrayList<Question> questionList = new ArrayList<Question>();
    // 宝箱索引
    private ArrayList<Type> treasureIndex = new ArrayList<Type>();
    // 金币
    private int coin;
    private String totalCtrlWords;
    private int tipsRestTime;
    private int site;
    // 关卡
    private int stage;
    private String diomipoolver;
    // 幸运双倍
    private ArrayList<String> luckDoubleSites = new ArrayList<>();

    private int progress;

    /**
     * Read order must mirror writeToParcel: two lists, stage, site, coin, totalCtrlWords,
     * tipsRestTime, diomipoolver, luckDoubleSites, progress; the class loaders let readArrayList
     * rebuild Question and Type elements.
     */
    public Barrier(Parcel in) {
        super(in);
        questionList = in.readArrayList(Question.class.getClassLoader());
        treasureIndex = in.readArrayList(Type.class.getClassLoader());
        stage = in.readInt();
        site = in.readInt();
        coin = in.readInt();
        totalCtrlWords = in.readString();
        tipsRestTime = in.readInt();
        diomipoolver = in.readString();
        luckDoubleSites = in.readArrayList(String.class.getClassLoader());
        progress = in.readInt();
    }

    /**
     * Keeps the field initializers: the three lists start empty, numbers at 0 and strings null.
     */
    public Barrier() {
    }

    public int getCoin() {
        return coin;
    }

    public String getDiomipoolver() {
        return diomipoolver;
    }

    public ArrayList<String> getLuckDoubleSites() {
        return luckDoubleSites;
    }

    public int getProgress() {
        return progress;
    }

    public ArrayList<Question> getQuestionList() {
        return questionList;
    }

    public int getSite() {
        return site;
    }

    public int getStage() {
        return stage;
    }

    public int getTipsRestTime() {
        return tipsRestTime;
    }

    public String getTotalCtrlWords() {
        return totalCtrlWords;
    }

    public ArrayList<Type> getTreasureIndex() {
        return treasureIndex;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setDiomipoolver(String diomipoolver) {
        this.diomipoolver = diomipoolver;
    }

    public void setLuckDoubleSites(ArrayList<String> luckDoubleSites) {
        this.luckDoubleSites = luckDoubleSites;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setQuestionList(ArrayList<Question> questionList) {
        this.questionList = questionList;
    }

    public void setSite(int site) {
        this.site = site;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setTipsRestTime(int tipsRestTime) {
        this.tipsRestTime = tipsRestTime;
    }

    public void setTotalCtrlWords(String totalCtrlWords) {
        this.totalCtrlWords = totalCtrlWords;
    }

    public void setTreasureIndex(ArrayList<Type> treasureIndex) {
        this.treasureIndex = treasureIndex;
    }

    /**
     * Prints only the lists, totalCtrlWords and tipsRestTime; coin, stage, site, diomipoolver and
     * progress are left out.
     */
    @Override
    public String toString() {
        return "Barrier{" +
                "questionList=" + questionList +
                ", treasureIndex=" + treasureIndex +
                ", totalCtrlWords='" + totalCtrlWords + '\'' +
                ", tipsRestTime='" + tipsRestTime + '\'' +
                ", luckDoubleSites=" + luckDoubleSites +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Game's fields are written first so that the Parcel constructor's super(in) reads them
        // back before this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeList(questionList);
        dest.writeList(treasureIndex);
        dest.writeInt(stage);
        dest.writeInt(site);
        dest.writeInt(coin);
        dest.writeString(totalCtrlWords);
        dest.writeInt(tipsRestTime);
        dest.writeString(diomipoolver);
        dest.writeList(luckDoubleSites);
        dest.writeInt(progress);
    }

    /**
     * Android looks up this static CREATOR by name to unmarshal Barrier objects.
     */
    public static final Parcelable.Creator<Barrier> CREATOR = new Parcelable.Creator<Barrier>() {
        public Barrier createFromParcel(Parcel in) {
            return new Barrier(in);
        }

        public Barrier[] newArray(int size) {
            return new Barrier[size];
        }
    };
}
