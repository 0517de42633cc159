/*
 * Describes a prediction question card: whether the card exists, whether the user has already
 * attempted it, the question and streak ids, a lock-in time, the question text and heading, and a
 * list of streak prizes. Every field is a plain mutable property with a getter and setter and no
 * validation. A freshly built card reads as not existing and not attempted, with zero ids and lock
 * time and null text and prize list.
 */
package com.lanribex.models.fantasyhomeKt;

import com.lanribex.models.streaks.StreakPrizeDto;

import java.util.List;

public final class PredictionCard {
    /**
     * Defaults to false, so a card left unfilled reports that it does not exist.
     */
    private boolean exists;
    /**
     * Defaults to false until setUserAlreadyAttempt is called.
     */
    private boolean userAlreadyAttempt;
    private int questionId;
    private int streakId;
    /**
     * A primitive long that defaults to 0; the class applies no unit or range check to it.
     */
    private long lockInTime;
    private String questionText;
    private String questionHead;
    /**
     * Null until set; the getter hands back this same list reference.
     */
    private List<StreakPrizeDto> streakPrizeList;

    /**
     * The boolean getter uses a get prefix rather than is, so JavaBeans-style tools see the
     * property as exists.
     */
    public final boolean getExists() {
        return this.exists;
    }

    public final void setExists(boolean exists) {
        this.exists = exists;
    }

    public final boolean getUserAlreadyAttempt() {
        return this.userAlreadyAttempt;
    }

    public final void setUserAlreadyAttempt(boolean userAlreadyAttempt) {
        this.userAlreadyAttempt = userAlreadyAttempt;
    }

    public final int getQuestionId() {
        return this.questionId;
    }

    public final void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public final int getStreakId() {
        return this.streakId;
    }

    public final void setStreakId(int streakId) {
        this.streakId = streakId;
    }

    public final long getLockInTime() {
        return this.lockInTime;
    }

    public final void setLockInTime(long lockInTime) {
        this.lockInTime = lockInTime;
    }

    public final String getQuestionText() {
        return this.questionText;
    }

    public final void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public final String getQuestionHead() {
        return this.questionHead;
    }

    public final void setQuestionHead(String questionHead) {
        this.questionHead = questionHead;
    }

    public final List<StreakPrizeDto> getStreakPrizeList() {
        return this.streakPrizeList;
    }

    public final void setStreakPrizeList(List<StreakPrizeDto> streakPrizeList) {
        this.streakPrizeList = streakPrizeList;
    }
}
