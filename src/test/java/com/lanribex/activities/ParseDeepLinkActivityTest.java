/*
 * Robolectric tests of the deep link router. open starts the router with a VIEW intent for a URI,
 * next waits until it starts some activity and takes that intent, and signInWithAlias signs in a
 * test user and stores an alias. Each test checks the target class and its extras, such as the
 * home tab index or the loaded match. The gate tests first catch the intent started for a result
 * together with its request code, then deliver RESULT_OK so that the router resumes the original
 * link.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.lanribex.AppTestCase;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Deep links: each kind of route reaches its screen, links that name a match or a contest load it
 * first, and the sign-in and alias gates run before the link and resume it by request code.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseDeepLinkActivityTest extends AppTestCase {

    private static ParseDeepLinkActivity open(String uri) {
        return Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
    }

    private static Intent next(Activity activity) {
        // The router may start its target only after a server round trip, so peek polls without
        // removing the intent and get then takes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void signInWithAlias() {
        signIn("9000000001");
        // With an alias already stored, the alias gate does not interrupt the link.
        AppPreferences.getInstance().putString(context(), "alias", "captaincool");
    }

    @Test
    public void profilePathOpensTheProfileTab() {
        signInWithAlias();
        Intent next = next(open("com.lanribex://deeplink/profile"));
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        // The profile path maps to tab index 3; the default of -1 makes a missing extra fail.
        assertEquals(3, next.getIntExtra("tabPosition", -1));
    }

    @Test
    public void matchPathLoadsTheMatchThenOpensItsContests() {
        signInWithAlias();
        Intent next = next(open("com.lanribex://deeplink/fantasy/contest-list/101"));
        // Match 101 from the path is loaded from the server before the launch, so the intent
        // carries both the id and the parcelled match.
        assertEquals(ContestListActivityKt.class.getName(), next.getComponent().getClassName());
        assertEquals(101L, next.getLongExtra("matchId", 0));
        Match match = next.getParcelableExtra("matchData");
        assertNotNull(match);
        assertEquals(101L, match.getId());
    }

    @Test
    public void unknownPathGoesHome() {
        signInWithAlias();
        Intent next = next(open("com.lanribex://deeplink/no/such/page"));
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        // An unrecognised path falls back to home on tab 0.
        assertEquals(0, next.getIntExtra("tabPosition", -1));
    }

    @Test
    public void signedOutUserVerifiesFirstThenTheLinkResumes() {
        AppPreferences.getInstance().removeValue(context(), "authorization");
        ParseDeepLinkActivity activity = open("com.lanribex://deeplink/profile/referral");
        // Without an authorization value the router starts verification for a result under request
        // code 1001 instead of following the link.
        ShadowActivity.IntentForResult verification = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VerificationActivity.class.getName(), verification.intent.getComponent().getClassName());
        assertEquals(1001, verification.requestCode);

        // Signing in before the result is delivered lets the resumed link pass the sign-in check.
        signInWithAlias();
        shadowOf(activity).receiveResult(verification.intent, Activity.RESULT_OK, null);
        assertEquals(ReferActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void userWithoutAnAliasChoosesOneFirstThenTheLinkResumes() {
        signIn("9000000003");
        AppPreferences.getInstance().removeValue(context(), "alias");
        ParseDeepLinkActivity activity = open("com.lanribex://deeplink/my-contest");
        ShadowActivity.IntentForResult setAlias = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetAliasActivity.class.getName(), setAlias.intent.getComponent().getClassName());
        assertEquals(1009, setAlias.requestCode);

        // The alias gate uses request code 1009; its OK result resumes my-contest, which opens
        // home on tab 2.
        shadowOf(activity).receiveResult(setAlias.intent, Activity.RESULT_OK, null);
        Intent next = next(activity);
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("tabPosition", -1));
    }

    @Test
    public void publicContestLinkLoadsTheContestThenOpensItsLeaderboard() {
        signInWithAlias();
        // The last segment is the contest code; the router fetches that contest and passes on the
        // league type the server gives for it.
        Intent next = next(open("com.lanribex://deeplink/fantasy/PUBLIC/MEGA101A"));
        assertEquals(LeaderBoardActivityKt.class.getName(), next.getComponent().getClassName());
        assertEquals("MEGA101A", next.getStringExtra("contestId"));
        assertEquals("MEGACONTEST", next.getStringExtra("leagueType"));
    }

    @Test
    public void inboxPathOpensTheMessage() {
        signInWithAlias();
        Intent next = next(open("com.lanribex://deeplink/profile/inbox/2"));
        assertEquals(MessageInboxActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, next.getLongExtra("profileInboxId", -1));
    }

    @Test
    public void weblinkFetchesATempTokenAndOpensTheDecodedPage() {
        signInWithAlias();
        String page = backend.url() + "help.html";
        // The page URL is encoded as URL-safe Base64 without line wrapping, and the router must
        // decode it back to exactly the same string.
        String b64 = Base64.encodeToString(page.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
        Intent next = next(open("com.lanribex://deeplink/weblink/" + b64));
        assertEquals(WebViewSessionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra("webUrl"));
        // A page on the server's own host gets a temp token fetched for the web session.
        assertNotNull(next.getStringExtra("TEMP_TOKEN"));
    }

    @Test
    public void aWebLinkToAnotherHostOpensWithoutTheTempToken() {
        signInWithAlias();
        String page = "https://elsewhere.example/help.html";
        String b64 = Base64.encodeToString(page.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
        // For another host the decoded URL is handed on as intent data, with no web view intent
        // carrying a token.
        assertEquals(Uri.parse(page), next(open("com.lanribex://deeplink/weburl/" + b64)).getData());
    }

    @Test
    public void branchLinkWithoutParamsChecksTheUserAndGoesHome() {
        signInWithAlias();
        // A short link carries no link params, so once the user is checked the router goes home.
        Intent next = next(open("https://short-link.example/a1b2"));
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSharedTeamFromSplashLoadsItsMatchAndOpensItWithTheCode() {
        signInWithAlias();
        // Splash passes a shared team as code and matchId extras on an explicit intent that has no
        // URI.
        Intent fromSplash = new Intent(context(), ParseDeepLinkActivity.class).putExtra("code", "TS-77").putExtra("matchId", 102L);
        ParseDeepLinkActivity activity = Robolectric.buildActivity(ParseDeepLinkActivity.class, fromSplash).setup().get();
        Intent next = next(activity);
        assertEquals(ContestListActivityKt.class.getName(), next.getComponent().getClassName());
        assertEquals("TS-77", next.getStringExtra("code"));
        assertEquals(102L, ((Match) next.getParcelableExtra("matchData")).getId());
    }
}
