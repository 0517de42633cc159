/*
 * Tests the My Teams screen for match 101. openMyTeams fetches the match through DataManager and
 * passes it, with a saved-team count, as extras to the activity. The second test builds its data
 * through the real API calls first: one user saves a team and shares it. A second user then loads
 * the share, saves a copy with the share code and joins MEGA101A with it. After that, the first
 * user's activity tab must show a row saying the share was used once. Between users the test
 * switches accounts with signIn, because the calls use the signed-in auth params.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.teamshare.SharedTeamDetails;
import com.lanribex.models.teamshare.TeamShareRequest;
import com.lanribex.models.userTeamsKt.UserTeamPlayer;
import com.lanribex.retrofit.DataManager;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.retrofit.entity.PlayerSelection;
import com.lanribex.retrofit.models.CreateOrJoinedTeam.ContestEntry;
import com.lanribex.retrofit.models.CreateOrJoinedTeam.SaveTeamInput;
import com.lanribex.utils.AppUtils2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My teams for a match, opened from the match screen's saved-teams row. */
@RunWith(RobolectricTestRunner.class)
public class MyTeamActivityTest extends AppTestCase {

    /**
     * Loads the real Match object from the backend, so the activity gets the same parcel the match
     * screen would pass. The saved count is passed in by the caller rather than fetched here.
     */
    private static MyTeamActivity openMyTeams(String mobile, int saved) {
        String userId = backend.userId(mobile);
        Match match = DataManager.getInstance().getMatchContestListApi(AppUtils2.buildAuthParams(context()), userId, 101L)
                .blockingFirst().body().getMatch();
        Intent intent = new Intent(context(), MyTeamActivity.class)
                .putExtra("matchData", match)
                .putExtra("userTeamCount", saved)
                .putExtra("notify", false);
        return Robolectric.buildActivity(MyTeamActivity.class, intent).setup().get();
    }

    /** Saves a team of match 101 for the signed-in user, as the captain choice screen does; returns its id. */
    private static long saveTeam(String mobile, List<PlayerSelection> players, String shareCode) {
        // Saves for match 101 only. The share code links a saved team to the share it was copied
        // from, and null saves a team of the user's own.
        return DataManager.getInstance().getUserSaveTeamApiNewRx(AppUtils2.buildAuthParams(context()),
                new SaveTeamInput(backend.userId(mobile), 101L, players, null, shareCode)).blockingFirst().body().getId();
    }

    @Test
    public void myTeamsListsTheTeamsSavedForTheMatch() {
        signIn("9000000002");
        String userId = backend.userId("9000000002");
        // Reads the expected team count from the backend, so the list check below does not rely on
        // a fixed number.
        int saved = DataManager.getInstance().getUserTeamsApiNewRx(AppUtils2.buildAuthParams(context()), userId, 101L, null)
                .blockingFirst().body().getUserteamList().size();
        assertTrue(saved > 0);

        MyTeamActivity activity = openMyTeams("9000000002", saved);
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.saved_team_list);
            return list != null && list.getAdapter() != null;
        });
        RecyclerView list = activity.findViewById(R.id.saved_team_list);
        assertEquals(saved, list.getAdapter().getItemCount());
        // the list shows its rows, and a good load shows no retry
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildAt(0).isShown() && list.getChildAt(0).getHeight() > 0);
        // The retry button sits in the list's parent, so the lookup starts from there rather than
        // from the activity root.
        assertFalse(((View) list.getParent()).findViewById(R.id.retry_button).isShown());
    }

    @Test
    public void theActivityTabListsWhoJoinedAContestWithTheSharedTeam() throws IOException {
        // captaincool saves and shares a team; yorkerking saves it from the share and joins the mega contest with it
        signIn("9000000001");
        List<PlayerSelection> eleven = new ArrayList<>();
        for (int id : new int[]{103, 105, 107, 109, 110, 111, 201, 204, 205, 210, 211}) {
            // The team id is the player id divided by 100 in integer division, so 107 gives team 1
            // and 204 gives team 2. Player 107 is captain ("C"), 204 is vice-captain ("VC"), and
            // the rest are "NA".
            eleven.add(new PlayerSelection(id, id / 100, id == 107 ? "C" : id == 204 ? "VC" : "NA"));
        }
        long team = saveTeam("9000000001", eleven, null);
        String url = RetrofitClient.getRetrofitApiInterface().shareUsersTeam(AppUtils2.buildAuthParams(context()),
                new TeamShareRequest(backend.userId("9000000001"), 101L, team, "My pick")).execute().body().getUrl();
        signIn("9000000003");
        String copier = backend.userId("9000000003");
        SharedTeamDetails shared = DataManager.getInstance()
                .getUserTeamShare(AppUtils2.buildAuthParams(context()), copier, 101L, url.substring(url.lastIndexOf('/') + 1)).blockingFirst().body();
        List<PlayerSelection> players = new ArrayList<>();
        for (UserTeamPlayer p : shared.getUserTeamPlayers()) {
            players.add(new PlayerSelection(p.getPlayerId(), p.getTeamId(), p.getPlayerRole()));
        }
        // Saving with the share's code links the copy to the first user's shared team. Joining the
        // contest with that copy is what the activity tab reports.
        long copy = saveTeam("9000000003", players, shared.getCode());
        DataManager.getInstance().getUserAccountsApiNewRx(AppUtils2.buildAuthParams(context()), new ContestEntry(101L, "MEGA101A", copy, copier))
                .blockingFirst();

        signIn("9000000001");
        MyTeamActivity activity = openMyTeams("9000000001", 3);
        tap(((TabLayout) activity.findViewById(R.id.myteam_list_tabs)).getTabAt(1).view);
        // Builds the expected text from the plural resource for one use, with the copying user's
        // name, so the row check follows the app's wording.
        String used = activity.getResources().getQuantityString(R.plurals.say_thanks_used, 1, "yorkerking", 1);
        waitFor(() -> {
            // Each pager page has its own list, and which pages exist changes while loading. The
            // walk is therefore repeated on every poll until any list shows the row.
            for (RecyclerView list : lists(activity.findViewById(R.id.myetam_list_viewpager))) {
                if (HomeScreenTest.rowShowing(list, used) != null) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The lists of the pager's pages (each page has its own saved_team_list). */
    private static List<RecyclerView> lists(View root) {
        // Walks the view tree depth first and collects each RecyclerView without looking inside
        // it, because its children are rows. Views that are neither lists nor groups add nothing.
        List<RecyclerView> out = new ArrayList<>();
        if (root instanceof RecyclerView) {
            out.add((RecyclerView) root);
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                out.addAll(lists(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
