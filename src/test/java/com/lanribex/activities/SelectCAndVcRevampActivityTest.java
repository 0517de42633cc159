/*
 * Builds a team on the create-team screen, carries it to the captain screen, picks captain and
 * vice-captain and saves. The team count for match 101 is read directly through DataManager before
 * and after, so the tests see what the backend stored rather than what the screen shows. Saving
 * for a contest also joins it, so the backend coin balance and the stored coin preference both
 * drop by the fee. Saving an identical team a second time is refused with a dialog and adds
 * nothing.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.adapter.SelectCnVcAdapter;
import com.lanribex.retrofit.DataManager;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Captain and vice-captain: saving stores the team, joining the contest takes its fee. */
@RunWith(RobolectricTestRunner.class)
public class SelectCAndVcRevampActivityTest extends AppTestCase {

    /**
     * Builds the valid eleven for a contest of match 101 on the create-team screen and opens the
     * captain choice it leads to.
     */
    private static SelectCAndVcRevampActivity captainChoiceFor(String contestCode, String leagueType) {
        // The create-team intent marks the team as new and coming from a contest list, and carries
        // the contest code and league type to join.
        CreateTeamRevampActivity createTeam = CreateTeamRevampActivityTest.createTeam(
                new Intent(context(), CreateTeamRevampActivity.class)
                        .putExtra("matchId", 101L)
                        .putExtra("isFromTeamEdit", false)
                        .putExtra("isComingFromContestList", true)
                        .putExtra("contestId", contestCode)
                        .putExtra("leagueType", leagueType));
        for (String name : CreateTeamRevampActivityTest.VALID_ELEVEN) {
            CreateTeamRevampActivityTest.pick(createTeam, name);
        }
        // Next starts the captain screen with the eleven chosen here.
        tap(createTeam.findViewById(R.id.next_button));
        Intent next = shadowOf(createTeam).getNextStartedActivity();
        return Robolectric.buildActivity(SelectCAndVcRevampActivity.class, next).setup().get();
    }

    /** Makes the first listed player captain and the second vice-captain, then saves. */
    private static void chooseCaptainsAndSave(SelectCAndVcRevampActivity activity) {
        RecyclerView list = activity.findViewById(R.id.selected_team_list_recycler);
        // Idling lays out the list so its view holders exist. Idling again after the captain tap
        // lets the list redraw before the vice-captain row is read.
        shadowOf(Looper.getMainLooper()).idle();
        tap(((SelectCnVcAdapter.PlayerViewHolder) list.findViewHolderForAdapterPosition(0)).getCaptainLayout());
        shadowOf(Looper.getMainLooper()).idle();
        tap(((SelectCnVcAdapter.PlayerViewHolder) list.findViewHolderForAdapterPosition(1)).getViceCaptainLayout());
        tap(activity.findViewById(R.id.save_button_layout));
    }

    private static int savedTeams(String userId) {
        // blockingFirst waits on this thread for the first response, so the count is read
        // synchronously.
        return DataManager.getInstance().getUserTeamsApiNewRx(AppUtils2.buildAuthParams(context()), userId, 101L, null)
                .blockingFirst().body().getUserteamList().size();
    }

    @Test
    public void savingWithCaptainAndViceCaptainStoresTheTeamAndJoiningTakesTheFee() {
        signIn("9000000002");
        int teamsBefore = savedTeams(backend.userId("9000000002"));
        SelectCAndVcRevampActivity activity = captainChoiceFor("CHAL101B", "CHALLENGER");
        chooseCaptainsAndSave(activity);

        // Both the backend and the stored coin count must reach 30 once the fee is taken.
        waitFor(() -> backend.coins("9000000002") == 30L);
        waitFor(() -> AppPreferences.getInstance().getLongWithDefault(context(), "coinsUpdateNew", 0L) == 30L);
        assertEquals(teamsBefore + 1, savedTeams(backend.userId("9000000002")));
    }

    @Test
    public void savingATeamTheUserAlreadyHasOffersToJoinWithThatTeam() {
        signIn("9000000003");
        int teamsBefore = savedTeams(backend.userId("9000000003"));
        // The first save of these eleven with these captains adds one team.
        chooseCaptainsAndSave(captainChoiceFor("MEGA101A", "MEGACONTEST"));
        waitFor(() -> savedTeams(backend.userId("9000000003")) == teamsBefore + 1);

        // The same players and captains are chosen again for the same contest.
        SelectCAndVcRevampActivity again = captainChoiceFor("MEGA101A", "MEGACONTEST");
        chooseCaptainsAndSave(again);
        // The dialog shows asynchronously, so the wait covers it being shown with a title view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.title) != null);
        assertEquals(again.getString(R.string.team_already_exists_text),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        // The duplicate team was not stored.
        assertEquals(teamsBefore + 1, savedTeams(backend.userId("9000000003")));
    }
}
