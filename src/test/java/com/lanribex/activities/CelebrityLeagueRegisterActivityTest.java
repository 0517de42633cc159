/*
 * One test opens the home feed through HomeScreenTest's helpers, finds the celebrity card by
 * scrolling row by row and taps it. It then builds the league screen from that intent and checks
 * that notify registers the user, and that a second screen built from the same intent reads the
 * registration back. Play services are shadowed as present so the screens take their normal path.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.PlayServicesPresent;
import com.lanribex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The celebrity league: its home card opens the league, and asking to be notified registers the user once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common.GoogleApiAvailability")
public class CelebrityLeagueRegisterActivityTest extends AppTestCase {

    @Test
    public void homeCardOpensTheLeagueAndNotifyRegistersOnce() {
        HomeScreen home = HomeScreenTest.openHome("9000000001");
        RecyclerView list = HomeScreenTest.feed(home);
        // The IND v AUS row showing means the feed reply has been laid out.
        waitFor(() -> HomeScreenTest.rowShowing(list, "IND", "AUS") != null);
        // the card ignores taps within a second of the device's start (its debounce window)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View card = null;
        // Stops at the first row whose celebrity image shows; rows not yet laid out give a null
        // holder and are passed over.
        for (int i = 0; card == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            View image = row == null ? null : row.itemView.findViewById(R.id.celebrity_image);
            card = image != null && image.isShown() ? image : null;
        }
        assertNotNull(card);
        tap(card);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CelebrityLeagueRegisterActivity.class.getName(), intent.getComponent().getClassName());
        // The card passes its celebrity id as the CelebId extra; the 0 default would mean the
        // extra was missing.
        assertEquals(501L, intent.getLongExtra("CelebId", 0));

        CelebrityLeagueRegisterActivity league = Robolectric.buildActivity(CelebrityLeagueRegisterActivity.class, intent).setup().get();
        RecyclerView images = league.findViewById(R.id.celebrity_recycler_view);
        waitFor(() -> images.getAdapter() != null);
        // the league's pictures show, and no Retry
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A first picture that has a height shows the league's images were bound and laid out.
        assertTrue(images.getChildCount() > 0 && images.getChildAt(0).getHeight() > 0);
        assertFalse(league.findViewById(R.id.retry_button).isShown());
        TextView notify = league.findViewById(R.id.notify_text);
        tap(notify);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The notify text changes to the registered wording as soon as the dialog opens.
        assertEquals(league.getString(R.string.you_will_be_notified_without), notify.getText().toString());

        // registered: the next tap only shows the dialog again, and the server keeps the registration
        dialog.dismiss();
        // After registering, tapping again only shows the dialog; the test checks that it shows.
        tap(notify);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        CelebrityLeagueRegisterActivity again = Robolectric.buildActivity(CelebrityLeagueRegisterActivity.class, intent).setup().get();
        TextView againNotify = again.findViewById(R.id.notify_text);
        // The wording comes from the first screen's strings, since both screens share the app's
        // resources.
        waitFor(() -> league.getString(R.string.you_will_be_notified_without).contentEquals(againNotify.getText()));
    }
}
