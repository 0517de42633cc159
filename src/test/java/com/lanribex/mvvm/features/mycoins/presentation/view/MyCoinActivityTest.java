/*
 * Signs 9000000001 in, credits 25 bonus lines of 10 coins each, then opens MyCoinActivity. It
 * checks the balance and that the statement shows one page and fetches the next when scrolled to
 * the end.
 */
package com.lanribex.mvvm.features.mycoins.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coin wallet: the balance and the coin statement, which pages in 20 lines at a time. */
@RunWith(RobolectricTestRunner.class)
public class MyCoinActivityTest extends AppTestCase {

    @Test
    public void balanceShowsAndTheStatementPagesIn() {
        String mobile = "9000000001";
        signIn(mobile);
        // The 25 credits of 10 add 250 coins, and 25 lines are more than one page of 20, so a
        // second page has to be fetched.
        for (int i = 1; i <= 25; i++) {
            backend.creditCoins(mobile, 10, "Bonus " + i);
        }
        MyCoinActivity activity = Robolectric.buildActivity(MyCoinActivity.class).setup().get();
        RecyclerView statement = activity.findViewById(R.id.my_gems_activity_list);
        waitFor(() -> statement.getAdapter() != null);
        // At first only one page, 20 lines, is in the adapter.
        assertEquals(20, statement.getAdapter().getItemCount());
        // 750 is 500 plus the 25 × 10 credited above.
        assertEquals("750", ((TextView) activity.findViewById(R.id.coins)).getText().toString());
        assertFalse(activity.findViewById(R.id.retry_button).isShown());

        // Scrolling far past the end asks for the next page. The count then reaches 26, one more
        // than the 25 bonus lines, with the last 6 arriving on the second page (26 − 20).
        statement.scrollBy(0, 100_000);
        waitFor(() -> statement.getAdapter().getItemCount() == 26);
    }
}
