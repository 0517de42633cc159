/*
 * A Robolectric test that opens the player list for the second power-up row through
 * PowerUpsActivityTest. It then opens and dismisses the first player's stats sheet twice: once
 * right after idling, and once while the mock server delays its replies by half a second. After
 * waiting past that delay it checks that no stats sheet fragment is left. statsSheet finds the
 * sheet by scanning the activity's fragments.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.utils.PlayerStatsBottomSheet;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The super sub power-up's player list: a player's stats sheet. */
@RunWith(RobolectricTestRunner.class)
public class SelectPowerActivityRevampTest extends AppTestCase {

    @Test
    public void aPlayersStatsSheetClosedBeforeItsStatsArriveLeavesTheListWorking() {
        SelectPowerActivityRevamp select = PowerUpsActivityTest.openPlayerList(1);
        View stats = ((RecyclerView) select.findViewById(R.id.power_player_list))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rating_layout);
        // Closed before its fetch starts
        tap(stats);
        shadowOf(Looper.getMainLooper()).idle();
        statsSheet(select).dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Closed while its stats are on their way: the stand-in answers half a second late
        Dispatcher standIn = backend.mockWebServer().getDispatcher();
        backend.mockWebServer().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // setHeadersDelay holds back the start of each reply by 500 ms.
                return standIn.dispatch(request).setHeadersDelay(500, TimeUnit.MILLISECONDS);
            }
        });
        tap(stats);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        statsSheet(select).dismiss();
        // 1.5 seconds outlasts the 500 ms delay, so the late reply arrives after the sheet was
        // dismissed.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(statsSheet(select));
    }

    private static PlayerStatsBottomSheet statsSheet(SelectPowerActivityRevamp select) {
        for (Fragment fragment : select.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlayerStatsBottomSheet) {
                return (PlayerStatsBottomSheet) fragment;
            }
        }
        // Null means no sheet is attached, which is what the final check expects.
        return null;
    }
}
