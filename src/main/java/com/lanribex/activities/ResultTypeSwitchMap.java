package com.lanribex.activities;
import com.lanribex.utils.ContestStatus2;


/**
 * Maps each ContestStatus2 constant to a stable case number so a switch does not depend on enum
 * ordinals directly.
 */
public final class ResultTypeSwitchMap {
    /**
     * Constants not listed below stay 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$lanribex$utils$ResultType = new int[ContestStatus2.values().length];

    static {
        $SwitchMap$com$lanribex$utils$ResultType[ContestStatus2.RESULT.ordinal()] = 1;
        $SwitchMap$com$lanribex$utils$ResultType[ContestStatus2.NO_RESULT.ordinal()] = 2;
        $SwitchMap$com$lanribex$utils$ResultType[ContestStatus2.DELAYED.ordinal()] = 3;
    }
}
