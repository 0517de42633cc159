/*
 * Serializable question holding its heading, text, a long lock-in time, a time status string and
 * its list of options, with equality and hashing keyed only on questionId.
 */
package com.lanribex.models.streaks;

import java.io.Serializable;
import java.util.List;

public class QuestionsBean implements Serializable {

    private long lockInTime;
    private String timeStatus;
    private List<OptionsBean> options;
    private String questionHead;
    private Integer questionId;
    private String questionText;


    /**
     * The id is the only constructor argument; every other field starts null or 0 until its setter
     * runs.
     */
    public QuestionsBean(Integer questionId) {
        this.questionId = questionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || QuestionsBean.class != o.getClass()) return false;
        QuestionsBean that = (QuestionsBean) o;
        // A null questionId on this side throws, and two questions with one id match even when
        // their options or text differ.
        return questionId.equals(that.questionId);
    }

    public long getLockInTime() {
        return lockInTime;
    }


    public List<OptionsBean> getOptions() {
        return options;
    }

    public String getQuestionHead() {
        return questionHead;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getTimeStatus() {
        return timeStatus;
    }

    @Override
    public int hashCode() {
        // Uses the id's value as the hash, so question 12 hashes to 12, in line with equals.
        return questionId.hashCode();
    }

    public void setLockInTime(long lockInTime) {
        this.lockInTime = lockInTime;
    }



    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getOptions.
     */
    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public void setQuestionHead(String questionHead) {
        this.questionHead = questionHead;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setTimeStatus(String timeStatus) {
        this.timeStatus = timeStatus;
    }
}
