/*
 * Carries a status, a list of streak prizes and a question, and becomes Parcelable through the
 * anonymous CREATOR, which hands the Parcel to the protected constructor.
 */
package com.lanribex.models.streaks;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Googly implements Parcelable {

    public static final Creator<Googly> CREATOR = new Creator<Googly>() {
        @Override
        public Googly createFromParcel(Parcel in) {
            return new Googly(in);
        }

        @Override
        public Googly[] newArray(int size) {
            return new Googly[size];
        }
    };
    /**
     * question is neither written to nor read from the Parcel, so an instance rebuilt from a
     * Parcel holds null here.
     */
    private QuestionsBean question;
    private String status;
    private List<StreakPrizeDto> streakPrizeList;

    protected Googly(Parcel in) {
        status = in.readString();
        // Reads in the order writeToParcel wrote, status first; the list elements are rebuilt
        // through StreakPrizeDto's own Parcelable support, which needs its class loader.
        streakPrizeList = in.readArrayList(StreakPrizeDto.class.getClassLoader());
    }

    public QuestionsBean getQuestion() {
        return question;
    }

    public String getStatus() {
        return status;
    }

    public List<StreakPrizeDto> getStreakPrizeList() {
        return streakPrizeList;
    }

    public void setQuestion(QuestionsBean question) {
        this.question = question;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStreakPrizeList(List<StreakPrizeDto> streakPrizeList) {
        this.streakPrizeList = streakPrizeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        // writeList writes each element with its type, so StreakPrizeDto entries go through their
        // own writeToParcel.
        dest.writeList(streakPrizeList);
    }
}
