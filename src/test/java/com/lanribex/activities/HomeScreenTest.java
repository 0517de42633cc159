/*
 * Opens the home screen the way the launch screen routes to it and checks the feed, the four tabs,
 * deep links and the streak coach mark. homeIntent signs in, marks onboarding done, runs the
 * splash and returns the intent it starts; openHome builds HomeScreen from that intent. The
 * helpers are used by other screens' tests too. rowShowing lays a list out on one tall area and
 * reads its children; scrolledTo and scrolledToRow scroll position by position, for rows beyond
 * that area.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.lanribex.AppTestCase;
import com.lanribex.PlayServicesPresent;
import com.lanribex.R;
import com.lanribex.fragments.FantasyHomeFragment;
import com.lanribex.fragments.MyContestsFragment;
import com.lanribex.fragments.ProfileFragment;
import com.lanribex.fragments.StreakFragment;
import com.lanribex.fragments.StreakFragmentTest;
import com.lanribex.utils.AppPreferences;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Home as the launch screen opens it: the feed of the backend's matches, the four tabs (the second is
 * the streak quiz while no prediction page is configured), and the tab a deep link names. The
 * helpers are shared by the home tabs' tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common.GoogleApiAvailability")
public class HomeScreenTest extends AppTestCase {

    /** Signs the user in and starts the app from its launch screen; returns where it routes to. */
    public static Intent homeIntent(String mobile) {
        signIn(mobile);
        // With onboarding marked done, the splash routes to home rather than to onboarding.
        AppPreferences.getInstance().putBoolean(context(), "isOnBoardingDone", true);
        // The user has teams; linking a social account was offered earlier today
        AppPreferences.getInstance().putString(context(), "linkSocialShown",
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = SplashActivityTest.routeFromSplash(splash);
        // The routed intent is returned, not started, so a caller can add extras first, as the
        // deep-link test does.
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        return next;
    }

    public static HomeScreen openHome(String mobile) {
        return Robolectric.buildActivity(HomeScreen.class, homeIntent(mobile)).setup().get();
    }

    public static Fragment shownTab(HomeScreen home) {
        // The tab on show is whatever fragment currently sits in fragment_container.
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static void selectTab(HomeScreen home, int position) {
        home.<TabLayout>findViewById(R.id.tab_layout).getTabAt(position).select();
        // Idling lets the tab's fragment transaction run before shownTab is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out on a phone-sized area and returns the row whose texts include all of the given ones. */
    public static View rowShowing(RecyclerView list, String... texts) {
        // An 8000-pixel-high area lays out many rows at once; only rows that fit within it become
        // children and can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            boolean all = true;
            for (String text : texts) {
                // Every text is checked; a row matches only if it shows all of them, and with no
                // texts the first row matches.
                all &= shows(row, text);
            }
            if (all) {
                return row;
            }
        }
        return null;
    }

    /**
     * Scrolls the list, as a user would, until the row whose texts include all of the given ones is
     * on the screen; returns that row as the screen lays it out, or null when no row shows them.
     */
    public static View scrolledTo(RecyclerView list, String... texts) {
        RecyclerView.ViewHolder row = scrolledToRow(list, holder -> {
            boolean all = true;
            for (String text : texts) {
                all &= shows(holder.itemView, text);
            }
            return all;
        });
        return row == null ? null : row.itemView;
    }

    /** Scrolls the list to each row in turn; returns the first laid-out row that matches, or null. */
    public static RecyclerView.ViewHolder scrolledToRow(RecyclerView list, Predicate<RecyclerView.ViewHolder> match) {
        // Each position is scrolled to and the looper idled; a position still without a holder is
        // skipped, and the list must already have an adapter.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && match.test(holder)) {
                return holder;
            }
        }
        return null;
    }

    public static boolean shows(View v, String text) {
        return textShown(v, text) != null;
    }

    /** The visible text view, the given view or one inside it, whose text is the given one. */
    private static TextView textShown(View v, String text) {
        // A view that isn't VISIBLE hides its whole subtree, because the search doesn't go below
        // it.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals needs the whole text to match, so "IND" doesn't match a longer text that
        // contains it.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = textShown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static RecyclerView feed(HomeScreen home) {
        // The wait needs the feed fragment on show, its view created and its list's adapter set.
        waitFor(() -> shownTab(home) instanceof FantasyHomeFragment && shownTab(home).getView() != null
                && ((RecyclerView) shownTab(home).getView().findViewById(R.id.fantasy_list)).getAdapter() != null);
        return shownTab(home).getView().findViewById(R.id.fantasy_list);
    }

    @Test
    public void opensOnTheFeedWithTheMatchesAndSwitchesTabs() {
        HomeScreen home = openHome("9000000001");
        RecyclerView list = feed(home);
        waitFor(() -> rowShowing(list, "IND", "AUS") != null);
        assertNotNull(rowShowing(list, "ENG", "NZ"));
        // The live match's row also shows the LIVE label.
        assertNotNull(rowShowing(list, "PAK", "SA", "LIVE"));

        selectTab(home, 2);
        assertTrue(shownTab(home) instanceof MyContestsFragment);
        selectTab(home, 3);
        assertTrue(shownTab(home) instanceof ProfileFragment);
        selectTab(home, 1);
        assertTrue(shownTab(home) instanceof StreakFragment);
        selectTab(home, 0);
        assertTrue(shownTab(home) instanceof FantasyHomeFragment);
    }

    @Test
    public void deepLinkOpensTheTabItNames() {
        Intent intent = homeIntent("9000000001");
        // A deep-link launch with tabPosition 2 opens on the contests tab.
        intent.putExtra("comingFromDeeplink", true);
        intent.putExtra("tabPosition", 2);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(home) instanceof MyContestsFragment);
    }

    @Test
    public void aNewUserGetsTheBottomNavigationAndItsTabsSwitch() {
        // a new user picks an alias; the alias screen leads home
        SetAliasActivity alias = chooseAlias("9000000005", "newcomer5");
        // Home is built from the intent the alias screen started, as a new user reaches it.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, shadowOf(alias).getNextStartedActivity()).setup().get();
        feed(home);

        // The tab's own view is tapped, not select() called, so this goes through the tap path of
        // the bottom navigation.
        assertTrue(tappedTab(home, 1) instanceof StreakFragment);
        assertTrue(tappedTab(home, 2) instanceof MyContestsFragment);
        assertTrue(tappedTab(home, 3) instanceof ProfileFragment);
        assertTrue(tappedTab(home, 0) instanceof FantasyHomeFragment);
    }

    /** A signed-in new user picks an available alias on the alias screen, which then starts the next screen. */
    public static SetAliasActivity chooseAlias(String mobile, String alias) {
        signIn(mobile);
        SetAliasActivity setAlias = Robolectric.buildActivity(SetAliasActivity.class).setup().get();
        ((EditText) setAlias.findViewById(R.id.alias_name)).setText(alias);
        // The alias is submitted only after the screen reports it available; submitting earlier
        // would race the check.
        waitFor(() -> setAlias.getString(R.string.alias_available_text)
                .contentEquals(((TextView) setAlias.findViewById(R.id.message_text)).getText()));
        tap(setAlias.findViewById(R.id.submit_alias_layout));
        waitFor(() -> shadowOf(setAlias).peekNextStartedActivity() != null);
        return setAlias;
    }

    /** Taps the bottom navigation's item at the position; returns the tab it shows. */
    private static Fragment tappedTab(HomeScreen home, int position) {
        tap(home.<TabLayout>findViewById(R.id.tab_layout).getTabAt(position).view);
        shadowOf(Looper.getMainLooper()).idle();
        return shownTab(home);
    }

    /** Scrolls the feed to its prediction card and returns the card's tappable layout. */
    private static View predictionCard(RecyclerView list) {
        // The prediction card is the first row that contains prediction_card_layout; null when the
        // feed has none.
        RecyclerView.ViewHolder row = scrolledToRow(list, holder -> holder.itemView.findViewById(R.id.prediction_card_layout) != null);
        return row == null ? null : row.itemView.findViewById(R.id.prediction_card_layout);
    }

    /** The live-match coach mark was shown on an earlier start; home then turns to the prediction. */
    private static HomeScreen openHomeAgain(String mobile) {
        // Marking the live-match coach mark as shown lets home go on to the prediction prompt.
        AppPreferences.getInstance().putBoolean(context(), "homeCarouselShowcase", true);
        HomeScreen home = openHome(mobile);
        waitFor(() -> rowShowing(feed(home), "IND", "AUS") != null);
        return home;
    }

    @Test
    public void thePredictionTabHasARedDotAndTheFeedsPredictionCardOpensIt() {
        HomeScreen home = openHomeAgain("9000000001");
        View dot = home.<TabLayout>findViewById(R.id.tab_layout).getTabAt(1).getCustomView().findViewById(R.id.notify_icon);
        // The red dot must be shown, laid out with a width and holding a drawable, not just
        // present in the tab.
        assertTrue(dot.isShown() && dot.getWidth() > 0 && ((ImageView) dot).getDrawable() != null);

        View card = predictionCard(feed(home));
        assertTrue(shows(card, home.getString(R.string.prediction_of_the_day_text)));
        // A second of main-looper time passes before the card is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(card);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(home) instanceof StreakFragment);
        // Tapping the card selects tab 1 in the tab bar as well as showing the streak fragment.
        assertEquals(1, home.<TabLayout>findViewById(R.id.tab_layout).getSelectedTabPosition());
    }

    @Test
    public void onceTodaysPredictionIsMadeHomePointsToThePredictionTab() {
        HomeScreen prediction = StreakFragmentTest.openPredictionTab("9000000002", "spinwizard");
        StreakFragmentTest.answerToday(prediction);
        shadowOf(prediction).clearNextStartedActivities(); // the tab's first-time intro is behind the user
        HomeScreen home = openHomeAgain("9000000002");
        View screen = home.getWindow().getDecorView();
        String title = home.getString(R.string.home_streak_showcase_title_text);
        // settle waits until the showcase title shows, and its description should show with it.
        settle(() -> textShown(screen, title) != null);
        assertNotNull(textShown(screen, home.getString(R.string.home_streak_showcase_desc_text)));
        tap(textShown(screen, home.getString(R.string.okay_text)));
        // After Okay, no visible text view with the title remains.
        assertNull(textShown(screen, title));
    }
}
