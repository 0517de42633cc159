/*
 * Mutable holder for one MiniScorecard reference. The getter returns null until setMiniScorecard
 * stores one, and the reference is kept as given.
 */
package com.lanribex.models.eventbus;

import com.lanribex.models.miniscorecard.MiniScorecard;

public class MiniScorecardEvent
{
    private MiniScorecard miniScorecard;

    public MiniScorecard getMiniScorecard()
    {
        return miniScorecard;
    }

    public void setMiniScorecard(MiniScorecard miniScorecard)
    {
        this.miniScorecard = miniScorecard;
    }
}
