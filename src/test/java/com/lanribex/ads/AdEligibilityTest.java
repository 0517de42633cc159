/*
 * Checks AdEligibility.getRemainingCoolDown against three reward tiers. The arguments are the
 * server time, the last ad time, the reward count, the tiers and the moment the server time was
 * read. The result is the cool-down of the tier chosen for the count, minus the time passed.
 * Because the clock moves during the test, results are checked to within a second below the
 * expected value.
 */
package com.lanribex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanribex.models.rules.AdCoolDownInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rewarded-video cool-down: its tier follows the rewards seen in the window, less the time since the last ad. */
@RunWith(RobolectricTestRunner.class)
public class AdEligibilityTest {

    /**
     * A minute in milliseconds, the unit of the results.
     */
    private static final long MINUTE = 60_000L;

    /** Tiers as the player rules send them: up to 5 rewards 10 minutes, up to 10 rewards 30, up to 20 rewards 60. */
    private static ArrayList<AdCoolDownInfo> tiers() {
        ArrayList<AdCoolDownInfo> tiers = new ArrayList<>();
        // Each row is a pair of reward count and cool-down minutes, in rising order.
        long[][] rows = {{5, 10}, {10, 30}, {20, 60}};
        for (long[] row : rows) {
            AdCoolDownInfo tier = new AdCoolDownInfo();
            tier.setRewardCount(row[0]);
            tier.setCoolDownTimeInMinutes(row[1]);
            tiers.add(tier);
        }
        return tiers;
    }

    /** Cool-down left right after an ad, when `rewards` rewards were seen in the window. */
    private static long coolDownAfter(long rewards) {
        long now = System.currentTimeMillis();
        // The last ad, the server time and the read time are all "now", so no time has passed and
        // the whole tier cool-down remains.
        return AdEligibility.getRemainingCoolDown(now, now, rewards, tiers(), System.currentTimeMillis());
    }

    private static void assertAbout(long expected, long actual) {
        // The value may fall up to 999 ms short of the expected one, because the clock moves
        // between the calls, but it must never exceed it.
        assertTrue("expected about " + expected + " but was " + actual, actual <= expected && actual > expected - 1_000);
    }

    @Test
    public void coolDownFollowsTheTierOfTheRewardCount() {
        // For counts 2 and 7 both give 10 minutes and 15 gives 30, as the asserts show.
        assertAbout(10 * MINUTE, coolDownAfter(2));
        assertAbout(10 * MINUTE, coolDownAfter(7));
        assertAbout(30 * MINUTE, coolDownAfter(15));
        // Exactly the first tier's count, or beyond the last tier: no cool-down.
        assertTrue(coolDownAfter(5) <= 0);
        assertTrue(coolDownAfter(25) <= 0);
        long now = System.currentTimeMillis();
        // An empty tier list means no cool-down, whatever the count.
        assertTrue(AdEligibility.getRemainingCoolDown(now, now, 2, new ArrayList<>(), now) <= 0);
    }

    @Test
    public void timeSinceTheLastAdAndSinceTheServerTimeWasReadCountAgainstTheCoolDown() {
        long serverTime = System.currentTimeMillis();
        // Last ad 4 minutes before the server time, which was read 1 minute ago: 5 of 10 minutes left.
        long left = AdEligibility.getRemainingCoolDown(serverTime, serverTime - 4 * MINUTE, 2, tiers(),
                System.currentTimeMillis() - MINUTE);
        assertAbout(5 * MINUTE, left);
    }
}
