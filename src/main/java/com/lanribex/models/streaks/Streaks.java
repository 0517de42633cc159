/*
 * Carries streak data (week, participant and streak counts, day and week flags, statuses, server
 * time, a sponsor, a prize list and nested question and message beans) as a mutable bean that
 * Android can pass between components in a Parcel. writeToParcel and the Parcel constructor are a
 * matched pair: the constructor reads fields back in exactly the order they were written. CREATOR
 * is the entry point Android uses to rebuild an instance. Only the fields written in writeToParcel
 * survive that trip; the others come back null.
 */
package com.lanribex.models.streaks;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanribex.models.fantasyhome.ContestSponsor;

import java.util.List;

public class Streaks implements Parcelable {

    private String week;
    private int participants;
    private int yourStreak;
    private String streakDay;
    private String optionSeleted;
    private String previousStatus;
    private String currentStatus;
    private long serverTime;
    /**
     * isCurrentDay, streakDateParam, isCurrentWeek, status, streakResult and streakSponsor are
     * package-private, so code in this package can read or set them directly without the
     * accessors.
     */
    boolean isCurrentDay;
    /**
     * This field is reached through getStreakDate and setStreakDate, not through accessors named
     * after the field.
     */
    String streakDateParam;
    boolean isCurrentWeek;
    String status;
    int streakResult;
    ContestSponsor streakSponsor;
    private List<StreakPrizeDto> streakPrizeList;
    public String getCurrentStatus() {
        return currentStatus;
    }

    public List<DayStatuses> getDayStatuses() {
        return dayStatuses;
    }

    /**
     * dayStatuses, googly, leadingStreak, streakMessage, questionAttempted and questions are never
     * written to the Parcel, so a copy rebuilt through CREATOR has all six set to null.
     */
    private List<DayStatuses> dayStatuses;

    public Googly getGoogly() {
        return googly;
    }

    private Googly googly;

    public LeadingStreakBean getLeadingStreak() {
        return leadingStreak;
    }

    private LeadingStreakBean leadingStreak;

    public String getOptionSeleted() {
        return optionSeleted;
    }

    public int getParticipants() {
        return participants;
    }

    public String getPreviousStatus() {
        return previousStatus;
    }

    public QuestionAttempted getQuestionAttempted() {
        return questionAttempted;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public long getServerTime() {
        return serverTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStreakDate() {
        return streakDateParam;
    }

    public String getStreakDay() {
        return streakDay;
    }

    public StreakMessageBean getStreakMessage() {
        return streakMessage;
    }

    public List<StreakPrizeDto> getStreakPrizeList() {
        return streakPrizeList;
    }

    public int getStreakResult() {
        return streakResult;
    }

    public ContestSponsor getStreakSponsor() {
        return streakSponsor;
    }

    public String getWeek() {
        return week;
    }

    public int getYourStreak() {
        return yourStreak;
    }

    public boolean isCurrentDay() {
        return isCurrentDay;
    }

    public boolean isCurrentWeek() {
        return isCurrentWeek;
    }

    /**
     * The setter name drops the "is" prefix but still writes isCurrentDay; setCurrentWeek below
     * does the same for isCurrentWeek.
     */
    public void setCurrentDay(boolean currentDay) {
        isCurrentDay = currentDay;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setCurrentWeek(boolean currentWeek) {
        isCurrentWeek = currentWeek;
    }

    public void setDayStatuses(List<DayStatuses> dayStatuses) {
        this.dayStatuses = dayStatuses;
    }

    public void setGoogly(Googly googly) {
        this.googly = googly;
    }

    public void setLeadingStreak(LeadingStreakBean leadingStreak) {
        this.leadingStreak = leadingStreak;
    }

    public void setOptionSeleted(String optionSeleted) {
        this.optionSeleted = optionSeleted;
    }

    public void setParticipants(int participants) {
        this.participants = participants;
    }

    public void setPreviousStatus(String previousStatus) {
        this.previousStatus = previousStatus;
    }

    public void setQuestionAttempted(QuestionAttempted questionAttempted) {
        this.questionAttempted = questionAttempted;
    }

    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStreakDate(String streakDateParam) {
        this.streakDateParam = streakDateParam;
    }

    public void setStreakDay(String streakDay) {
        this.streakDay = streakDay;
    }

    public void setStreakMessage(StreakMessageBean streakMessage) {
        this.streakMessage = streakMessage;
    }

    public void setStreakPrizeList(List<StreakPrizeDto> streakPrizeList) {
        this.streakPrizeList = streakPrizeList;
    }

    public void setStreakResult(int streakResult) {
        this.streakResult = streakResult;
    }

    public void setStreakSponsor(ContestSponsor streakSponsor) {
        this.streakSponsor = streakSponsor;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setYourStreak(int yourStreak) {
        this.yourStreak = yourStreak;
    }

    private StreakMessageBean streakMessage;
    private QuestionAttempted questionAttempted;
    private List<QuestionsBean> questions;

    /**
     * Leaves every reference null and every number zero until setters or direct field access fill
     * them.
     */
    public Streaks() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor. Adding, removing or
        // reordering a write here without the matching read there shifts every later value onto
        // the wrong field.
        dest.writeString(this.week);
        dest.writeInt(this.participants);
        dest.writeInt(this.yourStreak);
        dest.writeString(this.streakDay);
        dest.writeString(this.optionSeleted);
        dest.writeString(this.previousStatus);
        dest.writeString(this.currentStatus);
        dest.writeLong(this.serverTime);
        // Booleans go out as one byte, 1 for true and 0 for false, because the constructor reads
        // them back with readByte.
        dest.writeByte(this.isCurrentDay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCurrentWeek ? (byte) 1 : (byte) 0);
        dest.writeInt(this.streakResult);
        dest.writeString(this.streakDateParam);
        dest.writeString(this.status);
        // The sponsor is written through its own writeToParcel, so ContestSponsor has to stay
        // Parcelable; a null sponsor is written as a marker and read back as null.
        dest.writeParcelable(this.streakSponsor, flags);
        // writeList writes the element count and then each element through writeValue, so every
        // element must be a type writeValue can store, such as a Parcelable; a null list reads
        // back as null.
        dest.writeList(this.streakPrizeList);
    }

    /**
     * Reads exactly the sequence writeToParcel produced; one read out of step corrupts all the
     * fields after it.
     */
    protected Streaks(Parcel in) {
        this.week = in.readString();
        this.participants = in.readInt();
        this.yourStreak = in.readInt();
        this.streakDay = in.readString();
        this.optionSeleted = in.readString();
        this.previousStatus = in.readString();
        this.currentStatus = in.readString();
        this.serverTime = in.readLong();
        // Any nonzero byte counts as true, which matches the 1 or 0 written above.
        this.isCurrentDay = in.readByte() != 0;
        this.isCurrentWeek = in.readByte() != 0;
        this.streakResult = in.readInt();
        this.streakDateParam = in.readString();
        this.status = in.readString();
        // The ContestSponsor class loader lets the Parcel resolve and instantiate the sponsor's
        // class.
        this.streakSponsor = in.readParcelable(ContestSponsor.class.getClassLoader());
        // readArrayList returns a raw ArrayList built with the StreakPrizeDto class loader.
        // Element types are not checked at this assignment, so a wrong element type only shows up
        // when that element is used.
        this.streakPrizeList =   in.readArrayList(StreakPrizeDto.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name to rebuild Streaks objects and arrays from
     * a Parcel.
     */
    public static final Creator<Streaks> CREATOR = new Creator<Streaks>() {
        @Override
        public Streaks createFromParcel(Parcel source) {
            return new Streaks(source);
        }

        @Override
        public Streaks[] newArray(int size) {
            // The slots of the new array start null; callers fill them.
            return new Streaks[size];
        }
    };
}
