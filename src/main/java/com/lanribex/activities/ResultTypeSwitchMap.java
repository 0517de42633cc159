package com.lanribex.activities;

import com.lanribex.utils.ResultType;

/**
 * Maps each ResultType constant to a stable case number so a switch does not depend on enum
 * ordinals directly.
 */
public final class ResultTypeSwitchMap {
    /**
     * Constants not listed below stay 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$lanribex$utils$ResultType = new int[ResultType.values().length];

    static {
        $SwitchMap$com$lanribex$utils$ResultType[ResultType.RESULT.ordinal()] = 1;
        $SwitchMap$com$lanribex$utils$ResultType[ResultType.NO_RESULT.ordinal()] = 2;
        $SwitchMap$com$lanribex$utils$ResultType[ResultType.DELAYED.ordinal()] = 3;
    }
}
