/*
 * status is a free string that is not checked against the two values, and questionId is a boxed
 * Integer that may be null. All fields are fixed at construction.
 */
package com.lanribex.retrofit.entity;

/**
 * Request body that saves or removes ("save" / "remove") the user's answer to a streak question.
 */
public class QuizAnswer {
    private String userId;
    private String status;
    private Integer questionId;
    private String option;

    public QuizAnswer(String userId, String status, Integer questionId, String option) {
        this.userId = userId;
        this.status = status;
        this.questionId = questionId;
        this.option = option;
    }
}
