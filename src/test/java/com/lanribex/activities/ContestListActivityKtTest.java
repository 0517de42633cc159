/*
 * Drives the match screen under Robolectric, from opening a match to joining its contests.
 * openMatch fetches the match through DataManager, starts the screen with it and waits for its
 * contest list. joinButton, loadCoins and joinWithFirstSavedTeam then carry the join flow, and
 * other tests reuse them. The tests check the started intents, the dialogs and the backend's coin
 * counts. signIn has to run first, because openMatch and loadCoins read the user id and the coin
 * balance that AppPreferences keeps.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.fragments.CommentaryFragment;
import com.lanribex.fragments.NewsDetailsFragment;
import com.lanribex.fragments.WebViewFragment;
import com.lanribex.models.ContestListKt.ContestData;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.retrofit.DataManager;
import com.lanribex.retrofit.models.CreateOrJoinedTeam.ContestEntry;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The match screen: the contests of one match, the join and its coin gate. */
@RunWith(RobolectricTestRunner.class)
public class ContestListActivityKtTest extends AppTestCase {

    /** Opens the match screen as the home feed's match card does, with the match it shows. */
    static ContestListActivityKt openMatch(long matchId) {
        // The user id comes from preferences, so without an earlier signIn the match request goes
        // out without a user.
        String userId = AppPreferences.getInstance().getStringValue(context(), "userUniqueId");
        // blockingFirst makes the request synchronous, so the match put into the intent is the one
        // the backend serves, not one built by hand.
        Match match = DataManager.getInstance().getMatchContestListApi(AppUtils2.buildAuthParams(context()), userId, matchId)
                .blockingFirst().body().getMatch();
        Intent intent = new Intent(context(), ContestListActivityKt.class).putExtra("matchData", match);
        // setup() takes the activity through create, start and resume, but the contest list loads
        // asynchronously, which is why the next step polls for it.
        ActivityController<ContestListActivityKt> controller = Robolectric.buildActivity(ContestListActivityKt.class, intent).setup();
        ContestListActivityKt activity = controller.get();
        waitFor(() -> activity.getContestList() != null);
        return activity;
    }

    /**
     * Rows whose contest code is null are skipped, so rows coded A, null and B give [A, B].
     */
    static List<String> codes(List<ContestData> rows) {
        List<String> codes = new ArrayList<>();
        for (ContestData row : rows) {
            if (row.getContestCode() != null) {
                codes.add(row.getContestCode());
            }
        }
        return codes;
    }

    @Test
    public void theMatchScreenListsTheMatchContests() {
        signIn("9000000001");
        ContestListActivityKt activity = openMatch(101);
        // The check asks for membership, not a position, so the order of the contests doesn't
        // matter.
        assertTrue(codes(activity.getContestList()).contains("MEGA101A"));
        // after a good load no Retry shows, and the header's coin counter opens the coin shop
        assertFalse(retryShown(activity.getWindow().getDecorView()));
        tap(activity.findViewById(R.id.coin_count_header));
        // getNextStartedActivity removes the intent it returns, so a later check in this test
        // won't see it again.
        assertEquals(BuyCoinActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Walks the view tree depth-first and stops at the first view that has the retry id and is
     * shown; isShown also counts the visibility of every ancestor.
     */
    private static boolean retryShown(View v) {
        if (v.getId() == R.id.retry_button && v.isShown()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (retryShown(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The join button on a contest's card in the match screen's list. */
    static View joinButton(ContestListActivityKt activity, String code) {
        RecyclerView list = activity.findViewById(R.id.contest_list);
        // The position is the contest's index in the activity's own list, so this relies on the
        // RecyclerView showing that list in the same order.
        int position = activity.getContestList().indexOf(contest(activity, code));
        View card = row(list, position);
        // past the join button's double-tap guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return card.findViewById(R.id.join_button_layout);
    }

    private static ContestData contest(ContestListActivityKt activity, String code) {
        for (ContestData row : activity.getContestList()) {
            if (code.equals(row.getContestCode())) {
                return row;
            }
        }
        // A missing code fails with the code named; returning null would instead give index -1 in
        // joinButton.
        throw new AssertionError("no contest " + code);
    }

    @Test
    public void joiningAContestThatCostsMoreThanTheCoinsHeldOpensTheEarnMoreCoinsDialog() {
        signIn("9000000003");
        ContestListActivityKt activity = openMatch(101);
        tap(joinButton(activity, "CHAL101B"));
        // The earn-more dialog is the latest dialog shown; its presence is the whole sign that the
        // join was refused.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The screen still records the contest that was tapped, even though the join did not go
        // through.
        assertEquals("CHAL101B", activity.getContestData().getContestCode());
        // The user's 40 coins are untouched, so no fee is taken when the join is refused.
        assertEquals(40L, (long) backend.coins("9000000003"));
    }

    @Test
    public void joiningWithASavedTeamThroughTheTeamChoiceTakesTheEntryFeeOffTheCoins() {
        signIn("9000000001");
        ContestListActivityKt activity = openMatch(101);
        // 500 coins are loaded before the join, so the check against the fee passes.
        loadCoins(activity, 500L);

        joinWithFirstSavedTeam(activity, "CHAL101B");
        // The entry fee is 50: 500 held minus 50 leaves 450, on the backend and in the stored
        // counter alike.
        assertEquals(450L, (long) backend.coins("9000000001"));
        assertEquals(450L, AppPreferences.getInstance().getLongWithDefault(context(), "coinsUpdateNew", 0L));
    }

    /** The match screen loads the user's details, which store the coins its join checks against. */
    static void loadCoins(ContestListActivityKt activity, long coins) {
        // The call only starts the fetch, so the wait polls preferences until the stored coins
        // equal the expected value before any join is tapped.
        activity.hitUerDetailAPI();
        waitFor(() -> AppPreferences.getInstance().getLongWithDefault(context(), "coinsUpdateNew", 0L) == coins);
    }

    /** Join on the contest's card, the first saved team in the team choice, Continue: the contest opens. */
    static void joinWithFirstSavedTeam(ContestListActivityKt activity, String code) {
        tap(joinButton(activity, code));
        // The team choice arrives as a dialog, and its list gets its adapter only after the teams
        // load.
        waitFor(() -> teamList() != null && teamList().getAdapter() != null);
        RecyclerView teams = teamList();
        // The dialog's list has no children until it is measured and laid out; a 1080-wide area up
        // to 1920 high is enough for getChildAt(0) to exist.
        teams.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        teams.layout(0, 0, 1080, 1920);
        tap(teams.getChildAt(0).findViewById(R.id.switch_team_list_item));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.continue_button));

        // peekNextStartedActivity leaves the intent in place for the poll, and
        // getNextStartedActivity then takes it for the assertion.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LeaderBoardActivityKt.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The head-to-head card shows before the user joins it and still shows after a join made
     * straight through the API.
     */
    @Test
    public void theHeadToHeadCardShowsOpenAndOnceJoined() {
        signIn("9000000002");
        ContestListActivityKt activity = openMatch(101);
        RecyclerView contests = activity.findViewById(R.id.contest_list);
        waitFor(() -> HomeScreenTest.rowShowing(contests, "Head to Head") != null);

        String userId = backend.userId("9000000002");
        // The first saved team of the user for match 101 is the one used for the entry.
        long teamId = DataManager.getInstance().getUserTeamsApiNewRx(AppUtils2.buildAuthParams(context()), userId, 101L, null)
                .blockingFirst().body().getUserteamList().get(0).getId();
        DataManager.getInstance().getUserAccountsApiNewRx(AppUtils2.buildAuthParams(context()), new ContestEntry(101L, "CHAL101B", teamId, userId))
                .blockingFirst();
        // A second screen is opened, so the card is read from a fresh load rather than from a
        // refresh of the first screen.
        RecyclerView joined = openMatch(101).findViewById(R.id.contest_list);
        waitFor(() -> HomeScreenTest.rowShowing(joined, "Head to Head") != null);
    }

    @Test
    public void joiningAPaidSuperLeagueWithoutATeamOpensTeamCreation() {
        signIn("9000000009");
        ContestListActivityKt activity = openMatch(101);
        // 100 coins are loaded before the join, and the same 100 are checked again afterwards.
        loadCoins(activity, 100L);

        tap(joinButton(activity, "SUPR101C"));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateTeamRevampActivity.class.getName(), next.getComponent().getClassName());
        // The coins are still 100, so a paid league takes nothing when the user has no team and is
        // sent to team creation instead.
        assertEquals(100L, (long) backend.coins("9000000009"));
    }

    @Test
    public void theLiveMatchShowsItsPredictionCommentaryAndNewsTabs() throws IOException {
        signIn("9000000001");
        // The player rules load before the match opens, as team creation needs them too.
        loadPlayerRules();
        ContestListActivityKt activity = openMatch(103);
        TabLayout tabs = activity.findViewById(R.id.contest_list_tabs);
        // Match 103 is the live one, and it has four tabs.
        assertEquals(4, tabs.getTabCount());
        // The loop starts at 1 and selects each of the other three tabs in turn, idling a second
        // each, so every tab's fragment is created before its view is read.
        for (int i = 1; i < 4; i++) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        // The prediction tab's WebView reports the last URL it was asked to load, which is then
        // fetched directly to check the page.
        String prediction = shadowOf((WebView) tab(activity, WebViewFragment.class).findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(prediction, prediction.startsWith(backend.url()));
        assertTrue(page(prediction).contains("Who wins PAK v SA?"));

        RecyclerView commentary = tab(activity, CommentaryFragment.class).findViewById(R.id.commentary_list);
        waitFor(() -> commentary.getAdapter() != null && HomeScreenTest.rowShowing(commentary, "Afridi to Miller, FOUR, driven through cover") != null);

        String news = shadowOf((WebView) tab(activity, NewsDetailsFragment.class).findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(news, news.startsWith(backend.url()));
        // The language and the theme reach the page as two parameters.
        assertNotNull(news, Uri.parse(news).getQueryParameter("theme"));
        assertTrue(page(news).contains("Klaasen keeps South Africa in the chase"));
    }

    /**
     * Returns the view of the first fragment of the given type in the activity's fragment manager,
     * or fails with that type's name when none is attached.
     */
    private static View tab(ContestListActivityKt activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The page a web tab loads, as the stand-in serves it. */
    private static String page(String url) throws IOException {
        // Try-with-resources closes the response; any status other than 200 fails before the body
        // is read.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    /**
     * Returns null until a dialog with the team list is showing, so waitFor can poll it without a
     * null check of its own.
     */
    private static RecyclerView teamList() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(R.id.switch_team_list);
    }
}
