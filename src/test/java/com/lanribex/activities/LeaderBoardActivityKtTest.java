/*
 * Drives the contest leaderboard activity under Robolectric. Each test signs a user in, launches
 * the activity with a contest id and league type, and waits with settle until the backend's data
 * has loaded. It then checks which fragments, tabs, lists and action buttons show. The helpers
 * open, fragment and rows build the launch, find an attached fragment by class, and count adapter
 * rows without throwing on a missing list. Loading is asynchronous, so every check follows a
 * settle or a main-looper idle. The last test follows the whole path from the match screen's
 * contest card to the system share chooser.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.adapter.LeaderBoardAdapter;
import com.lanribex.fragments.CumulativeLeaderBoardFragment;
import com.lanribex.fragments.HeadToHeadFragment;
import com.lanribex.fragments.LeaderBoardListFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The contest screen: its leaderboard tabs from the stand-in and the rules its actions follow. */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardActivityKtTest extends AppTestCase {

    /**
     * Puts the two extras the activity reads into the intent and runs create, start and resume
     * through setup. Views exist when this returns, but the contest data may still be loading.
     */
    private static LeaderBoardActivityKt open(String contestId, String leagueType) {
        Intent intent = new Intent(context(), LeaderBoardActivityKt.class);
        intent.putExtra("contestId", contestId);
        intent.putExtra("leagueType", leagueType);
        return Robolectric.buildActivity(LeaderBoardActivityKt.class, intent).setup().get();
    }

    /**
     * Returns the first fragment of the given class attached to the support fragment manager, or
     * null when none is attached yet. Callers poll it inside settle, so null here usually means
     * the fragment is not added yet.
     */
    private static <T extends Fragment> T fragment(LeaderBoardActivityKt activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * A null list, such as a pager page that has not been created, or a list with no adapter
     * counts as zero rows. Settle conditions can therefore be polled from the moment the activity
     * opens.
     */
    private static int rows(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Scrolls the list to each of its rows in turn: each one is laid out, shows and has a size. */
    private static void assertEveryRowShows(RecyclerView list) {
        // The row count is read again on every pass. Idling after each scroll lets the
        // RecyclerView lay out the target position, because findViewHolderForAdapterPosition gives
        // null for rows that are not laid out.
        for (int position = 0; position < rows(list); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            assertNotNull("row " + position + " is not laid out", row);
            assertTrue("row " + position + " does not show", row.itemView.isShown());
            assertTrue("row " + position + " has no size", row.itemView.getWidth() > 0 && row.itemView.getHeight() > 0);
        }
    }

    @Test
    public void joinedContestShowsTheStandInsRankedTeamsWithTheUsersFirst() {
        signIn("9000000001");
        LeaderBoardActivityKt activity = open("MEGA103A", "MEGACONTEST");
        // Waits for exactly three bound rows, then checks that the first position bucket in the
        // adapter's data belongs to user U000001.
        settle(() -> rows(activity.findViewById(R.id.leaderboard_list)) == 3);

        RecyclerView list = activity.findViewById(R.id.leaderboard_list);
        LeaderBoardAdapter adapter = (LeaderBoardAdapter) list.getAdapter();
        assertEquals("U000001", adapter.getLeaderBoardDto().getPositionBucketList().get(0).getUserId());
        // All three ranked teams show at once, each row at its own height.
        shadowOf(Looper.getMainLooper()).idle();
        // The child count counts only laid-out rows, so three children means no ranked row was
        // left off screen. The bottom check proves each row ends inside the list's own height.
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertTrue(row.isShown());
            assertTrue(row.getHeight() > 0 && row.getBottom() <= list.getHeight());
        }
        assertTrue(fragment(activity, LeaderBoardListFragment.class).isAdded());
        // A single-board contest hides the tab strip, unlike MEGA104A in the next test, which
        // shows two tabs.
        assertEquals(View.GONE, activity.findViewById(R.id.leaderboard_tabs).getVisibility());
        assertEquals("Pakistan", ((TextView) activity.findViewById(R.id.team_1_name)).getText().toString());
    }

    @Test
    public void headToHeadContestShowsBothPlayers() {
        signIn("9000000001");
        LeaderBoardActivityKt activity = open("H2H103B", "P2PLEAGUE");
        // Waits for the second user's name to be bound, not only for the fragment. The fragment
        // can be attached before its views are filled, and the points check below needs loaded
        // data.
        settle(() -> fragment(activity, HeadToHeadFragment.class) != null
                && "yorkerking".contentEquals(fragment(activity, HeadToHeadFragment.class).secondUserName.getText()));

        HeadToHeadFragment headToHead = fragment(activity, HeadToHeadFragment.class);
        assertEquals(View.VISIBLE, headToHead.contestH2hView.getVisibility());
        assertFalse(headToHead.firstUserPoints.getText().toString().isEmpty());
    }

    @Test
    public void cumulativeContestHasATeamsAndAScoreTab() {
        signIn("9000000001");
        LeaderBoardActivityKt activity = open("MEGA104A", "MEGACONTEST");
        settle(() -> rows(activity.findViewById(R.id.leaderboard_list)) > 0);
        TabLayout tabs = activity.findViewById(R.id.leaderboard_tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());

        ((ViewPager) activity.findViewById(R.id.leaderboard_viewpager)).setCurrentItem(1);
        settle(() -> rows(activity.findViewById(R.id.cumulative_leaderboard_list)) > 1);
        assertTrue(fragment(activity, CumulativeLeaderBoardFragment.class).isAdded());
        assertTrue(activity.isCumulativeTabSelected());
        // The super score list lays out its header and every team row.
        assertEveryRowShows(activity.findViewById(R.id.cumulative_leaderboard_list));
    }

    @Test
    public void superLeagueAskingForANewerAppDisablesItsActions() {
        signIn("9000000001");
        // Sets the app version the contest asks for. "99.0.0" asks for a newer app than the
        // running one, so the update-required layout shows and the action button is disabled.
        // "0.1" asks for an older one, so neither happens.
        backend.setContestAppVersion("SUPR101C", "99.0.0");
        LeaderBoardActivityKt gated = open("SUPR101C", "SUPERLEAGUE");
        settle(() -> gated.getContestItem() != null);
        assertEquals(View.VISIBLE, gated.findViewById(R.id.update_required_layout).getVisibility());
        assertFalse(gated.findViewById(R.id.fab_icon_layout).isEnabled());

        backend.setContestAppVersion("SUPR101C", "0.1");
        LeaderBoardActivityKt open = open("SUPR101C", "SUPERLEAGUE");
        settle(() -> open.getContestItem() != null);
        assertEquals(View.GONE, open.findViewById(R.id.update_required_layout).getVisibility());
        assertTrue(open.findViewById(R.id.fab_icon_layout).isEnabled());
        backend.setContestAppVersion("SUPR101C", null);
    }

    @Test
    public void onlyTheCreatorOfAPrivateContestMayEditIt() {
        // Signs in as a user other than the one who created PRIV1234.
        signIn("9000000002");
        LeaderBoardActivityKt other = open("PRIV1234", "PRIVATE");
        settle(() -> other.getContestItem() != null);
        assertEquals(View.GONE, other.findViewById(R.id.admin_notes_edit_button).getVisibility());
        // Advances the main looper two seconds so posted and delayed work runs before the menu
        // item is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(other).clickMenuItem(R.id.action_edit);
        // No started activity and a screen that is not finishing together show that the edit
        // action was ignored for this user.
        assertNull(shadowOf(other).getNextStartedActivity());
        assertFalse(other.isFinishing());

        signIn("9000000001");
        LeaderBoardActivityKt creator = open("PRIV1234", "PRIVATE");
        settle(() -> creator.getContestItem() != null);
        assertEquals(View.VISIBLE, creator.findViewById(R.id.admin_notes_edit_button).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(creator).clickMenuItem(R.id.action_edit);
        Intent edit = shadowOf(creator).getNextStartedActivity();
        // For the creator, the same menu item starts the create screen with the contest id, so
        // that screen opens in edit mode for this contest.
        assertEquals(CreatePrivateContestActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("PRIV1234", edit.getStringExtra("contestId"));
    }

    @Test
    public void aFinishedSuperLeagueOffersToShareTheResult() {
        signIn("9000000001");
        // SL v BAN is over and its results are declared: its match screen's Super League card opens the board
        ContestListActivityKt match = ContestListActivityKtTest.openMatch(104);
        RecyclerView contests = match.findViewById(R.id.contest_list);
        settle(() -> HomeScreenTest.scrolledTo(contests, "Super League") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the card's double-tap guard
        tap(HomeScreenTest.scrolledTo(contests, "Super League").findViewById(R.id.top_layout));
        // The card's tap must start the leaderboard for SUPR104B. That intent is then launched
        // as-is, so the extras come from real navigation rather than from open().
        Intent board = shadowOf(match).getNextStartedActivity();
        assertEquals("SUPR104B", board.getStringExtra("contestId"));
        LeaderBoardActivityKt activity = Robolectric.buildActivity(LeaderBoardActivityKt.class, board).setup().get();
        settle(() -> rows(activity.findViewById(R.id.leaderboard_list)) > 0);
        // Taps the second tab. The share button is only expected to show after this, which is why
        // settle waits on isShown.
        tap(activity.<TabLayout>findViewById(R.id.leaderboard_tabs).getTabAt(1).view);
        settle(() -> activity.findViewById(R.id.share_fab_icon).isShown());
        tap(activity.findViewById(R.id.share_fab_icon));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Builds the expected title from the same string resources the dialog uses, so the check
        // follows the app's wording rather than a fixed text.
        String title = activity.getString(R.string.share_result_title_win_text, activity.getString(R.string.super_league_text));
        assertEquals(title, ((TextView) share.findViewById(R.id.title)).getText().toString());
        assertEquals("800", ((TextView) share.findViewById(R.id.winnings)).getText().toString());
        assertTrue(HomeScreenTest.shows(share.findViewById(R.id.team_rank_layout), "1st"));
        assertEquals(activity.getString(R.string.rank_among_teams_text, "2"), ((TextView) share.findViewById(R.id.rank_among_text)).getText().toString());
        // Each listed text view must be shown, laid out with a non-zero size, and non-empty. This
        // catches fields that are bound but collapsed or blank.
        for (int id : new int[]{R.id.title, R.id.desc, R.id.alias, R.id.rank_among_text, R.id.winnings, R.id.share_result_on_ui}) {
            TextView text = share.findViewById(id);
            assertTrue(text.isShown() && text.getWidth() > 0 && text.getHeight() > 0 && text.getText().length() > 0);
        }

        // the user lets the app save the result image; the app's chooser offers it with the result text
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the storage permission granted, share now saves the image and goes straight to the
        // chooser rather than asking for permission first.
        tap(share.findViewById(R.id.share_now_button));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I finished 1st in the SL vs BAN Super League on LanriBex."));
        // Sharing also dismisses the result dialog.
        assertFalse(share.isShowing());
    }
}
