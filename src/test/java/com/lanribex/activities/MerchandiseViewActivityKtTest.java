/*
 * Tests the merchandise prize screen in two ways. The first test launches it directly for match
 * 101 and compares the carousel's item count with the count the backend returns for the same user
 * through DataManager. The second test reaches it by tapping the merchandise row of a contest card
 * on match 102's screen, then launches the intent that tap started. Both wait for the carousel's
 * adapter before checking, because the list loads asynchronously, and both expect "Team Jersey" as
 * the shown title.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.retrofit.DataManager;
import com.lanribex.utils.AppUtils2;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Merchandise prizes, opened from the match screen's merchandise card. */
@RunWith(RobolectricTestRunner.class)
public class MerchandiseViewActivityKtTest extends AppTestCase {

    @Test
    public void theCarouselShowsTheMerchandiseItems() {
        signIn("9000000001");
        Intent intent = new Intent(context(), MerchandiseViewActivityKt.class).putExtra("matchId", 101L);
        MerchandiseViewActivityKt activity = Robolectric.buildActivity(MerchandiseViewActivityKt.class, intent).setup().get();
        RecyclerView carousel = activity.findViewById(R.id.merchandise_scroll);
        waitFor(() -> carousel.getAdapter() != null);
        // Fetches the expected count straight from the backend with blockingFirst, so the
        // assertion follows the data instead of a fixed number.
        int items = DataManager.getInstance().getMerchnadise(AppUtils2.buildAuthParams(context()), backend.userId("9000000001"), 0)
                .blockingFirst().body().size();
        assertEquals(items, carousel.getAdapter().getItemCount());
        assertEquals("Team Jersey", ((TextView) activity.findViewById(R.id.merchandise_title)).getText().toString());
        assertFalse(activity.findViewById(R.id.retry_button).isShown());
    }

    @Test
    public void theMerchandiseRowOfAContestCardOpensItsPrizes() {
        signIn("9000000001");
        ContestListActivityKt match = ContestListActivityKtTest.openMatch(102);
        RecyclerView contests = match.findViewById(R.id.contest_list);
        waitFor(() -> HomeScreenTest.rowShowing(contests, "Merchandise League", "Team Jersey + Signed Cap") != null);
        View card = HomeScreenTest.rowShowing(contests, "Merchandise League", "Team Jersey + Signed Cap");
        // Advances the main looper a second before the tap. This is the same wait the leaderboard
        // test uses to get past a card's double-tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(card.findViewById(R.id.total_merchandise_layout));

        Intent next = shadowOf(match).getNextStartedActivity();
        assertEquals(MerchandiseViewActivityKt.class.getName(), next.getComponent().getClassName());
        MerchandiseViewActivityKt prizes = Robolectric.buildActivity(MerchandiseViewActivityKt.class, next).setup().get();
        RecyclerView carousel = prizes.findViewById(R.id.merchandise_scroll);
        waitFor(() -> carousel.getAdapter() != null);
        // Two items, which matches the card's "Team Jersey + Signed Cap" prize text.
        assertEquals(2, carousel.getAdapter().getItemCount());
        assertEquals("Team Jersey", ((TextView) prizes.findViewById(R.id.merchandise_title)).getText().toString());
    }
}
