/*
 * Wraps a list of ContestData together with an apiEvent flag. The list must be non-null at
 * construction and on every set, while the flag has no check.
 */
package com.lanribex.models.ContestListKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContestDataResponse {

    private List<ContestData> contestDataList;

    private boolean apiEvent;

    public ContestDataResponse(List<ContestData> contestDataList, boolean apiEvent) {
        Intrinsics.checkParameterIsNotNull(contestDataList, "contestDataList");
        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // through getContestDataList.
        this.contestDataList = contestDataList;
        this.apiEvent = apiEvent;
    }

    public final boolean getApiEvent() {
        return this.apiEvent;
    }

    public final List<ContestData> getContestDataList() {
        return this.contestDataList;
    }

    public final void setApiEvent(boolean apiEvent) {
        this.apiEvent = apiEvent;
    }

    public final void setContestDataList(List<ContestData> contestDataList) {
        // Throws on null, which keeps the list reference non-null for the object's whole life.
        Intrinsics.checkParameterIsNotNull(contestDataList, "<set-?>");
        this.contestDataList = contestDataList;
    }
}
