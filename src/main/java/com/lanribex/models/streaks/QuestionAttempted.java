/*
 * Serializable pair of boxed ids, an option id and a question id, both null until set; the
 * accessors spell the question id as qId.
 */
package com.lanribex.models.streaks;

import java.io.Serializable;

public class QuestionAttempted implements Serializable {
    Integer optionId;
    Integer qid;

    public Integer getOptionId() {
        return optionId;
    }

    public Integer getqId() {
        return qid;
    }

    public void setOptionId(Integer optionId) {
        this.optionId = optionId;
    }

    public void setqId(Integer qId) {
        this.qid = qId;
    }
}
