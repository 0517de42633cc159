/*
 * Drives team creation under Robolectric. createTeam loads the player rules, builds the screen and
 * waits until the first role page lists players. pick then walks every role page and every row
 * until it finds a name and taps it, the way a user picks a player. The tests check the selected
 * count, the suggestion text and which screen, if any, the Next button starts.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.adapter.CreateTeamPlayersAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Team creation: the PlayerRules limits decide which picks are taken and when the team can go on. */
@RunWith(RobolectricTestRunner.class)
public class CreateTeamRevampActivityTest extends AppTestCase {

    /** A valid eleven of match 101 within the credits (960 of 1000). */
    static final String[] VALID_ELEVEN = {"S Yadav", "S Gill", "R Jadeja", "M Siraj", "K Yadav", "A Singh",
            "J Inglis", "S Smith", "M Labuschagne", "A Zampa", "J Hazlewood"};

    /** Opens team creation as the match screen's startCreateTeam does for a new team. */
    static CreateTeamRevampActivity createTeam(long matchId) {
        // These are the extras for a new team opened from the contest list: no team to edit, with
        // the match id.
        return createTeam(new Intent(context(), CreateTeamRevampActivity.class)
                .putExtra("matchId", matchId)
                .putExtra("isFromTeamEdit", false)
                .putExtra("isComingFromContestList", true));
    }

    static CreateTeamRevampActivity createTeam(Intent intent) {
        // The splash screen fetches the player rules at the app's start, before any match is opened.
        loadPlayerRules();
        CreateTeamRevampActivity activity = Robolectric.buildActivity(CreateTeamRevampActivity.class, intent).setup().get();
        // Only page 0 is awaited; pick builds the other pages itself when it turns to them.
        waitFor(() -> playerList(activity, 0) != null);
        return activity;
    }

    /** The squad list of a role page the pager has built, once it lists its players. */
    private static RecyclerView playerList(CreateTeamRevampActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Until the pager has an adapter and children this returns null, so polling through
        // waitFor doesn't throw.
        if (pager.getAdapter() == null || pager.getChildCount() == 0) {
            return null;
        }
        // instantiateItem is used to reach the page's fragment; its view is null until the
        // fragment has been created, and the checks below allow for that.
        View view = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
        RecyclerView list = view == null ? null : view.findViewById(R.id.player_list);
        // The list counts only once its adapter is set, so a page whose list is still empty gives
        // null.
        return list != null && list.getAdapter() != null ? list : null;
    }

    /** Taps a player's row on whichever role page lists the player, as the user picks a player. */
    static void pick(CreateTeamRevampActivity activity, String name) {
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // Each page is turned to without animation, then the looper is idled so the page's
            // views are built before they are read.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = playerList(activity, page);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Each row is scrolled into view first, because findViewHolderForAdapterPosition
                // gives null for a row that isn't laid out.
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                CreateTeamPlayersAdapter.PlayerViewHolder holder =
                        (CreateTeamPlayersAdapter.PlayerViewHolder) list.findViewHolderForAdapterPosition(i);
                // contentEquals compares the shown name exactly; a partial name doesn't match.
                if (name.contentEquals(holder.getPlayerName().getText())) {
                    tap(holder.getPlayerLayout());
                    return;
                }
            }
        }
        throw new AssertionError("no player " + name);
    }

    @Test
    public void aTeamThatBreaksARuleCannotGoOnAndAValidOneReachesCaptainChoice() {
        signIn("9000000003");
        CreateTeamRevampActivity activity = createTeam(101);
        // a good load shows the squad, not the error state and its retry
        assertFalse(activity.findViewById(R.id.retry_button).isShown());
        // a first team starts with the team-building help
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.lets_getting_started).isShown());

        // at most 7 players from one side: the eighth Indian is refused
        for (String name : new String[]{"R Pant", "R Sharma", "S Gill", "V Kohli", "S Yadav", "H Pandya", "R Jadeja", "J Bumrah"}) {
            pick(activity, name);
        }
        // Eight taps give seven picks: the seventh Indian fills the limit and J Bumrah is refused.
        assertEquals(7, activity.getSelectedCount());
        assertEquals(activity.getString(R.string.maximum_team_count_text, 7),
                ((TextView) activity.findViewById(R.id.players_suggestion_text)).getText().toString());
        tap(activity.findViewById(R.id.next_button));
        // Null means Next started nothing while the team breaks a rule.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // a valid eleven within the credits goes on to captain and vice-captain
        for (String name : new String[]{"R Pant", "R Sharma", "V Kohli", "H Pandya"}) {
            pick(activity, name);
        }
        for (String name : new String[]{"J Inglis", "S Smith", "M Labuschagne", "M Siraj", "K Yadav", "A Singh", "A Zampa", "J Hazlewood"}) {
            pick(activity, name);
        }
        assertEquals(11, activity.getSelectedCount());
        tap(activity.findViewById(R.id.next_button));
        assertEquals(SelectCAndVcRevampActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void autoPickAfterItsInfoCompletesTheTeamAroundThePlayersPicked() {
        signIn("9000000003");
        CreateTeamRevampActivity activity = createTeam(101);
        pick(activity, "R Pant");
        tap(activity.findViewById(R.id.autoPick));
        // the first use explains auto pick; its confirm (past its double-tap guard) asks the server for the rest of the team
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.join_mega_contest));
        // The server's answer fills the ten places left around R Pant; settle polls until the
        // count reaches 11.
        settle(() -> activity.getSelectedCount() == 11);
        // The auto-pick label is back to its "try" text once the team is done.
        assertEquals(activity.getString(R.string.try_autopick),
                ((TextView) activity.findViewById(R.id.autoPickText)).getText().toString());
        tap(activity.findViewById(R.id.next_button));
        assertEquals(SelectCAndVcRevampActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
