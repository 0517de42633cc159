package com.lanribex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lankton.flowlayout.FlowLayout;

import com.lanribex.AppTestCase;
import com.lanribex.LanriBexApplication;
import com.lanribex.PlayServicesPresent;
import com.lanribex.R;
import com.lanribex.activities.BuyCoinActivity;
import com.lanribex.activities.ContestListActivityKt;
import com.lanribex.activities.HomeScreen;
import com.lanribex.activities.HomeScreenTest;
import com.lanribex.activities.MyWinningsActivity;
import com.lanribex.adapter.FantasyHomeAdapter2;
import com.lanribex.models.MatchKt.Match;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home feed: once it loads no Retry shows, the header's coin counter opens the coin store and a
 * match card opens the match screen; a listed app version blocks the feed. A new user is offered a
 * referral code, a user with a team the feedback cards, and three live matches go into a carousel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common.GoogleApiAvailability")
public class FantasyHomeFragmentTest extends AppTestCase {

    @Test
    public void matchCardOpensTheMatchScreenWithItsId() {
        HomeScreen home = HomeScreenTest.openHome("9000000001");
        RecyclerView list = HomeScreenTest.feed(home);
        waitFor(() -> HomeScreenTest.rowShowing(list, "IND", "AUS") != null);
        // the feed loaded: no Retry shows, and the coin counter in the header opens the coin store
        assertFalse(home.findViewById(R.id.retry_button).isShown());
        tap(home.findViewById(R.id.coin_count_header));
        assertEquals(BuyCoinActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the currency counter beside it shows the winnings wallet and opens winnings
        tap(home.findViewById(R.id.gems_header));
        assertEquals(MyWinningsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        tap(HomeScreenTest.scrolledTo(list, "IND", "AUS").findViewById(R.id.inner_top_layout));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ContestListActivityKt.class.getName(), next.getComponent().getClassName());
        assertEquals(101L, ((Match) next.getParcelableExtra("matchData")).getId());
    }

    @Test
    public void leavingTheFeedStopsTheMatchCountdown() {
        HomeScreen home = HomeScreenTest.openHome("9000000001");
        RecyclerView list = HomeScreenTest.feed(home);
        waitFor(() -> HomeScreenTest.rowShowing(list, "IND", "AUS") != null);
        TextView countdown = HomeScreenTest.scrolledTo(list, "IND", "AUS").findViewById(R.id.time_left_text);
        String before = countdown.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(countdown.isShown() && !before.equals(countdown.getText().toString()));

        HomeScreenTest.selectTab(home, 2);
        String left = countdown.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, countdown.getText().toString());
    }

    @Test
    public void listedAppVersionShowsTheForceUpgradeDialogInsteadOfTheFeed() {
        backend.setPlayerRule("forceUpdate", new ArrayList<>(List.of("1.0")));
        try {
            Intent intent = HomeScreenTest.homeIntent("9000000001");
            // Splash asks for the rules without waiting for them; home checks the version when it opens
            waitFor(() -> LanriBexApplication.getInstance().getPlayerRules() != null);
            HomeScreen home = Robolectric.buildActivity(HomeScreen.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertFalse(shadowOf(dialog).isCancelable());
            RecyclerView list = home.findViewById(R.id.fantasy_list);
            assertTrue(list.getAdapter() == null || list.getAdapter().getItemCount() == 0);

            // The second button closes the app instead of the feed
            tap(dialog.findViewById(R.id.button_2));
            assertTrue(home.isFinishing());
        } finally {
            backend.setPlayerRule("forceUpdate", new ArrayList<>());
        }
    }

    /** A new user as the app takes one in: the alias is chosen, then the app starts again from its launch screen. */
    private static HomeScreen openHomeAsNewUser(String mobile, String alias) {
        HomeScreenTest.chooseAlias(mobile, alias);
        return HomeScreenTest.openHome(mobile);
    }

    @Test
    public void aNewUsersReferralCardChecksAndAppliesAFriendsCode() {
        String mobile = "9000000011";
        HomeScreen home = openHomeAsNewUser(mobile, "rookie11");
        RecyclerView list = HomeScreenTest.feed(home);
        waitFor(() -> HomeScreenTest.rowShowing(list, "IND", "AUS") != null);
        String offer = home.getString(R.string.enter_referral_code_and_earn, "25");
        View card = HomeScreenTest.scrolledTo(list, offer);
        assertNotNull(card);
        long coins = backend.coins(mobile);

        tap(card.findViewById(R.id.fantasy_earn_header_layout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View apply = dialog.findViewById(R.id.apply_code_button);
        ((EditText) dialog.findViewById(R.id.enter_referral_code)).setText("CAPT0001");
        // the stand-in's referral check found the code
        waitFor(apply::isClickable);
        tap(apply);
        waitFor(() -> !dialog.isShowing());
        assertEquals(coins + 25, (long) backend.coins(mobile));
        assertNull(HomeScreenTest.scrolledTo(list, offer));
        // the card for the coins got by joining with the code takes its place; its close button takes it off
        String got = home.getString(R.string.referred_header_title_text, "25");
        tap(HomeScreenTest.scrolledTo(list, got).findViewById(R.id.cross_layout));
        assertNull(HomeScreenTest.scrolledTo(list, got));
        // having joined with a code, the not-enough-coins pop-up no longer offers to enter one
        assertFalse(referOption(home).contains(home.getString(R.string.or_enter_code)));
    }

    /** The refer-a-friend option of the not-enough-coins pop-up, as saving a streak opens it. */
    private static String referOption(HomeScreen home) {
        home.startRewardFlow(10, home.getString(R.string.save_your_steak_text), "Save Streak");
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.bonus_claim_text_refer);
    }

    @Test
    public void theReferralCardsCloseButtonTakesItOffTheFeed() {
        HomeScreen home = openHomeAsNewUser("9000000012", "rookie12");
        RecyclerView list = HomeScreenTest.feed(home);
        waitFor(() -> HomeScreenTest.rowShowing(list, "IND", "AUS") != null);
        String offer = home.getString(R.string.enter_referral_code_and_earn, "25");
        tap(HomeScreenTest.scrolledTo(list, offer).findViewById(R.id.removeCard));
        assertNull(HomeScreenTest.scrolledTo(list, offer));
        // without a code applied the not-enough-coins pop-up still offers to enter one
        assertTrue(referOption(home).contains(home.getString(R.string.or_enter_code)));
    }

    @Test
    public void afterTheFirstTeamTheFeedbackCardsShowAndARatingsFeedbackReachesTheBackend() {
        HomeScreen home = HomeScreenTest.openHome("9000000001");
        RecyclerView list = HomeScreenTest.feed(home);
        waitFor(() -> HomeScreenTest.rowShowing(list, "IND", "AUS") != null);
        String yes = home.getString(R.string.yes_text), no = home.getString(R.string.no_text), rateUs = home.getString(R.string.rate_us);
        View yesNo = HomeScreenTest.scrolledTo(list, yes, no);
        assertTrue(yesNo.findViewById(R.id.user_feedback_yes).getWidth() > 0 && yesNo.findViewById(R.id.user_feedback_no).getWidth() > 0);

        tap(HomeScreenTest.scrolledTo(list, rateUs));
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBarSmalloverall)).setRating(3);
        tap(rate.findViewById(R.id.submit));
        // under five stars the app asks what went wrong
        Dialog feedback = ShadowDialog.getLatestDialog();
        tap(feedback.<FlowLayout>findViewById(R.id.flowlayout).getChildAt(0));
        tap(feedback.findViewById(R.id.button_1));
        waitFor(() -> !feedback.isShowing());
        assertEquals(List.of(Map.of("options", List.of("Too many ads"), "comment", "")), backend.feedback("9000000001"));
        // both cards leave the feed once the feedback is given
        assertNull(HomeScreenTest.scrolledTo(list, rateUs));
        assertNull(HomeScreenTest.scrolledTo(list, yes, no));
    }

    @Test
    public void threeLiveMatchesShowInACarouselWhoseCardsOpenTheirMatches() {
        HomeScreen home = HomeScreenTest.openHome("9000000001");
        RecyclerView list = HomeScreenTest.feed(home);
        waitFor(() -> HomeScreenTest.rowShowing(list, "IND", "AUS") != null);
        RecyclerView carousel = HomeScreenTest.scrolledToRow(list, holder -> holder instanceof FantasyHomeAdapter2.CarouselViewHolder)
                .itemView.findViewById(R.id.horizontalRv);
        assertEquals(3, carousel.getAdapter().getItemCount());
        Set<Long> opened = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            carousel.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View card = carousel.findViewHolderForAdapterPosition(i).itemView;
            tap(card.findViewById(R.id.inner_top_layout));
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(ContestListActivityKt.class.getName(), next.getComponent().getClassName());
            Match match = next.getParcelableExtra("matchData");
            assertTrue(HomeScreenTest.shows(card, match.getTeam1().getAlias()) && HomeScreenTest.shows(card, match.getTeam2().getAlias()));
            opened.add(match.getId());
        }
        assertEquals(Set.of(103L, 105L, 106L), opened);
    }
}
