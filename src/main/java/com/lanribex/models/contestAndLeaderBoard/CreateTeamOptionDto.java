/*
 * Immutable bundle of the values needed to offer team creation for a contest: league type, contest
 * code, several team counts, a team id, team currencies, an ad response and a remote-config
 * handle. The constructor sets every field once and exposes no setters, so each instance is a
 * fixed snapshot of the values passed in.
 */
package com.lanribex.models.contestAndLeaderBoard;

import com.lanribex.models.ContestListKt.AdTypeResponse;
import com.lanribex.models.contestKt.TeamCurrencies;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CreateTeamOptionDto {
    private final String leagueType;
    private final String contestCode;
    private final int savedTeamCount;
    private final int totalTeamCount;
    private final int userTeamCount;
    private final int maxTeams;
    private final boolean cumulativeLeaderboard;
    /**
     * The list reference is stored exactly as passed, so later changes the caller makes to that
     * list show through getTeamCurrencies.
     */
    private final List<TeamCurrencies> teamCurrencies;
    private final AdTypeResponse adTypeResponse;
    private final long userTeamId;
    /**
     * Holds the remote-config instance by reference so that code receiving this object can read
     * config values without looking the instance up again.
     */
    private final FirebaseRemoteConfig mFirebaseRemoteConfig;

    public final AdTypeResponse getAdTypeResponse() {
        return this.adTypeResponse;
    }

    public final String getContestCode() {
        return this.contestCode;
    }

    public final boolean getCumulativeLeaderboard() {
        return this.cumulativeLeaderboard;
    }

    public final String getLeagueType() {
        return this.leagueType;
    }

    public final FirebaseRemoteConfig getMFirebaseRemoteConfig() {
        return this.mFirebaseRemoteConfig;
    }

    public final int getMaxTeams() {
        return this.maxTeams;
    }

    public final int getSavedTeamCount() {
        return this.savedTeamCount;
    }

    public final List<TeamCurrencies> getTeamCurrencies() {
        return this.teamCurrencies;
    }

    public final int getTotalTeamCount() {
        return this.totalTeamCount;
    }

    public final int getUserTeamCount() {
        return this.userTeamCount;
    }

    public final long getUserTeamId() {
        return this.userTeamId;
    }

    /**
     * The parameter order differs from the field order: adTypeResponse comes last, after
     * userTeamId and mFirebaseRemoteConfig. Callers must pass arguments in this parameter order.
     */
    public CreateTeamOptionDto(String leagueType, String contestCode, int savedTeamCount, int totalTeamCount, int userTeamCount, int maxTeams, boolean cumulativeLeaderboard, List<TeamCurrencies> teamCurrencies, long userTeamId, FirebaseRemoteConfig mFirebaseRemoteConfig, AdTypeResponse adTypeResponse) {
        // Only leagueType and contestCode are required. Kotlin's Intrinsics check throws at
        // construction if either is null, while every other reference argument may be null.
        Intrinsics.checkParameterIsNotNull(leagueType, "leagueType");
        Intrinsics.checkParameterIsNotNull(contestCode, "contestCode");
        this.leagueType = leagueType;
        this.contestCode = contestCode;
        this.savedTeamCount = savedTeamCount;
        this.totalTeamCount = totalTeamCount;
        this.userTeamCount = userTeamCount;
        this.maxTeams = maxTeams;
        this.cumulativeLeaderboard = cumulativeLeaderboard;
        this.teamCurrencies = teamCurrencies;
        this.adTypeResponse = adTypeResponse;
        this.userTeamId = userTeamId;
        this.mFirebaseRemoteConfig = mFirebaseRemoteConfig;
    }
}
