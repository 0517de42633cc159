/*
 * Checks where AppUtils2 and AppUtils get the API base URL, and how AppUtils maps status texts
 * onto ContestStatus2 and AppUtils2.ContestOutcome.
 */
package com.lanribex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsUrlAndStatusTest {

    /**
     * A system property outlives the test that set it, so it is cleared after each test. Otherwise
     * the default URL the first assertion expects would change in the next test.
     */
    @After
    public void clearBaseUrl() {
        System.clearProperty("lanribex.base.url");
    }

    @Test
    public void baseUrlsDefaultToTheAppsOwnAndFollowTheBaseUrlSetting() {
        assertEquals("https://api.fantasyapp.example/", AppUtils2.getBaseUrl());

        System.setProperty("lanribex.base.url", "http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080/", AppUtils2.getBaseUrl());
        assertEquals("http://127.0.0.1:8080/leaderboard/", AppUtils2.getLeaderboardBaseUrl());
        assertEquals("http://127.0.0.1:8080/", AppUtils.getBaseUrl());
    }

    @Test
    public void statusTextsParseIntoTheContestStatusEnum() {
        // Lowercase "progress" still gives PROGRESS, and "SUSPENDED" gives null from
        // getContestStatus. parseStatusType maps "No Result" to NO_RESULT and "Abandoned" to
        // OTHERS. A null result parses to NA.
        assertEquals(ContestStatus2.PROGRESS, AppUtils.getContestStatus("progress"));
        assertNull(AppUtils.getContestStatus("SUSPENDED"));
        assertEquals(ContestStatus2.NO_RESULT, AppUtils.parseStatusType("No Result"));
        assertEquals(ContestStatus2.OTHERS, AppUtils.parseStatusType("Abandoned"));
        assertEquals(AppUtils2.ContestOutcome.NA, AppUtils.parseContestResult(null));
    }
}
