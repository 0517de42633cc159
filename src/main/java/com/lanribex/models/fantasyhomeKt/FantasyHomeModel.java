/*
 * Extends the base home model with the data needed to render the home screen: a carousel of
 * matches, a prediction card, an app update, a user-card text and two numeric fields. The match
 * list itself is handed to the inherited setMatchList when the object is built, and the remaining
 * parts are filled in later through setters. Both numeric fields start at -1 rather than 0, so
 * code reading them can tell a value that was never set from one set to zero.
 */
package com.lanribex.models.fantasyhomeKt;

import com.lanribex.models.miscellaneous.AppUpdate;

import java.util.List;

/**
 * Home model to render home screen from
 */
public final class FantasyHomeModel extends BaseHomeModel {
    private String matchTextuserCard;
    private List<HomeModel> carouselMatchList;
    private PredictionCard predictionCard;
    private AppUpdate appUpdate;
    /**
     * Starts at -1 and keeps that value until setAdLoadTimeRemaing is called.
     */
    private long adLoadTimeRemaing = -1;

    public final long getAdLoadTimeRemaing() {
        return adLoadTimeRemaing;
    }

    public final void setAdLoadTimeRemaing(long adLoadTimeRemaing) {
        this.adLoadTimeRemaing = adLoadTimeRemaing;
    }

    public final AppUpdate getAppUpdate() {
        return appUpdate;
    }

    public final void setAppUpdate(AppUpdate appUpdate) {
        this.appUpdate = appUpdate;
    }

    public final PredictionCard getPredictionCard() {
        return predictionCard;
    }

    public final void setPredictionCard(PredictionCard predictionCard) {
        this.predictionCard = predictionCard;
    }

    public final String getMatchTextuserCard() {
        return matchTextuserCard;
    }

    public final List<HomeModel> getCarouselMatchList() {
        return carouselMatchList;
    }

    public final void setMatchTextuserCard(String matchTextuserCard) {
        this.matchTextuserCard = matchTextuserCard;
    }

    public final void setCarouselMatchList(List<HomeModel> carouselMatchList) {
        this.carouselMatchList = carouselMatchList;
    }

    /**
     * Declared below the methods, but its initializer still runs before the constructor body, so
     * it is already -1 when setMatchList runs.
     */
    private int upcomingMatchesStartIndex = -1;

    public final int getUpcomingMatchesStartIndex() {
        return upcomingMatchesStartIndex;
    }

    public final void setUpcomingMatchesStartIndex(int upcomingMatchesStartIndex) {
        this.upcomingMatchesStartIndex = upcomingMatchesStartIndex;
    }

    /**
     * Passes the list to the inherited setMatchList after the field initializers have run;
     * carouselMatchList is separate and stays null until its own setter is called.
     */
    public FantasyHomeModel(List<HomeModel> homeScreenDtoList) {
        setMatchList(homeScreenDtoList);
    }


}
