/*
 * Opens the home screen for 9000000001 on the tab at index 2. It checks that the my-contests list
 * shows the user's current matches and the closed one, with no retry button. Tapping a match row
 * must start ContestListActivityKt with that match in the matchData extra.
 */
package com.lanribex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.PlayServicesPresent;
import com.lanribex.R;
import com.lanribex.activities.ContestListActivityKt;
import com.lanribex.activities.HomeScreen;
import com.lanribex.activities.HomeScreenTest;
import com.lanribex.models.MatchKt.Match;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My contests: the matches of the user's joined contests, current and closed, each opening its match. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common.GoogleApiAvailability")
public class MyContestsFragmentTest extends AppTestCase {

    @Test
    public void listsTheJoinedContestsAndOpensTheirMatch() {
        HomeScreen home = HomeScreenTest.openHome("9000000001");
        HomeScreenTest.selectTab(home, 2);
        RecyclerView list = home.findViewById(R.id.my_contests_list);
        // Current contests (the private one on IND v AUS, the live mega contest), then the closed one
        waitFor(() -> HomeScreenTest.rowShowing(list, "SL", "BAN", "RESULT") != null);
        assertNotNull(HomeScreenTest.rowShowing(list, "PAK", "SA", "LIVE"));
        assertFalse(home.findViewById(R.id.retry_button).isShown());

        // scrolledTo brings the IND v AUS row into view so that its top_layout can take the tap.
        // The started intent is read from the shadow, and the contest list is never launched.
        tap(HomeScreenTest.scrolledTo(list, "IND", "AUS").findViewById(R.id.top_layout));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ContestListActivityKt.class.getName(), next.getComponent().getClassName());
        // The Match parcelled into matchData must carry id 101, the id of the tapped IND v AUS
        // match.
        assertEquals(101L, ((Match) next.getParcelableExtra("matchData")).getId());
    }
}
