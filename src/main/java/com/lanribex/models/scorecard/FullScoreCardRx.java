/*
 * Wraps a list of innings entries typed as Object. It rejects a null list both at construction and
 * on every set, because Intrinsics.checkParameterIsNotNull throws on null.
 */
package com.lanribex.models.scorecard;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class FullScoreCardRx {
    @NotNull
    private List<? extends Object> inningsList;

    public FullScoreCardRx(@NotNull List<? extends Object> inningsList) {
        Intrinsics.checkParameterIsNotNull(inningsList, "inningsList");
        this.inningsList = inningsList;
    }

    @NotNull
    public final List<Object> getInningsList() {
        // This is an unchecked cast: it returns the stored list itself, not a copy, viewed as a
        // List<Object>.
        return (List<Object>) this.inningsList;
    }

    public final void setInningsList(@NotNull List<? extends Object> inningsList) {
        Intrinsics.checkParameterIsNotNull(inningsList, "<set-?>");
        this.inningsList = inningsList;
    }
}
