/*
 * Tests for the daily prediction tab, run under Robolectric. openPredictionTab signs in, stores
 * the alias and opens the home screen straight on tab 1. today() finds the page the view pager
 * currently shows among the streak fragment's child fragments. answerToday and openGoogly build on
 * these to reach later states: an answered day, then the googly question. Because the pages load
 * asynchronously, every test polls with waitFor before reading views.
 */
package com.lanribex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.activities.HomeScreen;
import com.lanribex.activities.HomeScreenTest;
import com.lanribex.activities.StreakFirstTimeActivity;
import com.lanribex.utils.AppPreferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The daily streak quiz on the home screen's prediction tab. */
@RunWith(RobolectricTestRunner.class)
public class StreakFragmentTest extends AppTestCase {

    /**
     * It is public so other tests can reuse it; comingFromDeeplink with tabPosition 1 selects the
     * prediction tab directly.
     */
    public static HomeScreen openPredictionTab(String mobile, String alias) {
        signIn(mobile);
        // The alias is written before buildActivity(...).setup(), which runs create, start and
        // resume at once, so the screen sees it from its first lifecycle call.
        AppPreferences.getInstance().putString(context(), "alias", alias);
        Intent intent = new Intent(context(), HomeScreen.class)
                .putExtra("comingFromDeeplink", true).putExtra("tabPosition", 1);
        return Robolectric.buildActivity(HomeScreen.class, intent).setup().get();
    }

    /**
     * Each day page carries its pager index in the tabPosition argument, and the one equal to
     * getCurrentItem is the page on screen. It returns null when no page matches yet, which is why
     * every caller checks for null inside waitFor.
     */
    private static StreakDayFragment today(HomeScreen home) {
        ViewPager pager = home.findViewById(R.id.streak_view_pager);
        // The day pages live in the streak fragment's child fragment manager, not in the
        // activity's.
        Fragment streak = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (Fragment day : streak.getChildFragmentManager().getFragments()) {
            if (day.getArguments().getInt("tabPosition") == pager.getCurrentItem()) {
                return (StreakDayFragment) day;
            }
        }
        return null;
    }

    /** Today answered, the tab opened again offers the googly; claiming it opens its question. */
    private static HomeScreen openGoogly(String mobile, String alias) {
        // Today is answered on one screen instance, then a fresh one is opened so the tab loads
        // again with the answer recorded and the claim button offered.
        answerToday(openPredictionTab(mobile, alias));
        HomeScreen home = openPredictionTab(mobile, alias);
        waitFor(() -> today(home) != null && today(home).getView() != null
                && today(home).getView().findViewById(R.id.claim_button_layout).getVisibility() == View.VISIBLE);
        // Claiming opens the googly question as a dialog, which callers reach through
        // ShadowDialog.getLatestDialog.
        AppTestCase.tap(today(home).getView().findViewById(R.id.claim_button));
        return home;
    }

    @Test
    public void todaysQuestionIsAnsweredAndThePredictionShows() {
        HomeScreen home = openPredictionTab("9000000002", "spinwizard");
        // A child count of 1 means today's single question has loaded and been laid out in the
        // list.
        waitFor(() -> today(home) != null && today(home).getView() != null
                && ((RecyclerView) today(home).getView().findViewById(R.id.ques_ans_list)).getChildCount() == 1);
        View day = today(home).getView();
        View question = ((RecyclerView) day.findViewById(R.id.ques_ans_list)).getChildAt(0);
        // The texts are captured before answering, because the expected description joins them,
        // e.g. "Who wins?" and "IND" give "Who wins? : IND".
        String asked = text(question, R.id.question);
        String answer = text(question, R.id.option_1);

        // a good load shows no retry, neither on the tab nor on today's page
        assertFalse(home.findViewById(R.id.internet_error_view_pager).isShown());
        assertFalse(day.findViewById(R.id.internet_connection_error_layout).isShown());

        AppTestCase.tap(question.findViewById(R.id.button_layout_1));
        // The title switching to the prediction heading marks the answer as accepted.
        waitFor(() -> home.getString(R.string.todays_prediction_text).equals(text(day, R.id.title)));
        assertEquals(asked + " : " + answer, text(day, R.id.desc));
        assertEquals(View.VISIBLE, day.findViewById(R.id.undo_text).getVisibility());
    }

    /** Answers today's question with its first option; returns today's page. */
    public static View answerToday(HomeScreen home) {
        waitFor(() -> today(home) != null && today(home).getView() != null
                && ((RecyclerView) today(home).getView().findViewById(R.id.ques_ans_list)).getChildCount() == 1);
        View day = today(home).getView();
        // The first option is always chosen, so callers can predict the recorded answer.
        AppTestCase.tap(((RecyclerView) day.findViewById(R.id.ques_ans_list)).getChildAt(0).findViewById(R.id.button_layout_1));
        waitFor(() -> home.getString(R.string.todays_prediction_text).equals(text(day, R.id.title)));
        return day;
    }

    @Test
    public void leavingTheTabStopsTheQuestionsCountdown() {
        HomeScreen home = openPredictionTab("9000000002", "spinwizard");
        waitFor(() -> today(home) != null && today(home).getView() != null
                && ((RecyclerView) today(home).getView().findViewById(R.id.ques_ans_list)).getChildCount() == 1);
        // The timer lives inside the question row, so it is read from the row's view.
        TextView countdown = ((RecyclerView) today(home).getView().findViewById(R.id.ques_ans_list)).getChildAt(0).findViewById(R.id.streak_timer);
        String before = countdown.getText().toString();
        // idleFor advances the main looper clock two seconds, so a running countdown ticks and its
        // text changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(countdown.isShown() && !before.equals(countdown.getText().toString()));

        // Moving to tab 0 leaves the prediction tab; three more idle seconds must then leave the
        // timer text unchanged.
        HomeScreenTest.selectTab(home, 0);
        String left = countdown.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, countdown.getText().toString());
    }

    @Test
    public void undoTakesTheAnswerBack() {
        HomeScreen home = openPredictionTab("9000000003", "yorkerking");
        View day = answerToday(home);
        AppTestCase.tap(day.findViewById(R.id.undo_text));
        // The title leaving the prediction heading shows the answer was taken back.
        waitFor(() -> !home.getString(R.string.todays_prediction_text).equals(text(day, R.id.title)));
        assertEquals(View.GONE, day.findViewById(R.id.undo_text).getVisibility());
    }

    @Test
    public void onceTodayIsAnsweredTheGooglyIsOfferedAndItsAnswerDecidesTheCard() {
        HomeScreen home = openGoogly("9000000001", "captaincool");
        View day = today(home).getView();
        Dialog question = ShadowDialog.getLatestDialog();
        // Searching android.R.id.content looks inside the dialog's content view.
        assertEquals("Will the chase succeed?", text(question.findViewById(android.R.id.content), R.id.googly_ques));
        AppTestCase.tap(question.findViewById(R.id.option_1));
        AppTestCase.tap(question.findViewById(R.id.googly_submit_answer));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog repeats the chosen option in quotes before it is submitted.
        assertEquals("\"Yes\"", text(confirm.findViewById(android.R.id.content), R.id.answer));
        AppTestCase.tap(confirm.findViewById(R.id.button_1));

        waitFor(() -> "You got the googly!".equals(text(day, R.id.title)));
        // Once the googly is answered, the claim button layout is removed from the page.
        assertEquals(View.GONE, day.findViewById(R.id.claim_button_layout).getVisibility());
    }

    @Test
    public void aWonGooglyOffersToShareThePrediction() {
        HomeScreen home = openGoogly("9000000007", "sharer7");
        Dialog question = ShadowDialog.getLatestDialog();
        AppTestCase.tap(question.findViewById(R.id.option_1));
        AppTestCase.tap(question.findViewById(R.id.googly_submit_answer));
        AppTestCase.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_1));
        // The result dialog appears asynchronously, and until it does the latest dialog may have
        // no title view.
        waitFor(() -> {
            TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
            return title != null && home.getString(R.string.congrats_won_title_text).contentEquals(title.getText());
        });

        // closing the result offers the share dialog by itself
        AppTestCase.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_1));
        waitFor(() -> true);
        Dialog auto = ShadowDialog.getLatestDialog();
        assertTrue(auto.isShowing());
        assertEquals(home.getString(R.string.share_result_title_prediction_win_text), text(auto.findViewById(android.R.id.content), R.id.title));
        // The 500 shown here matches the coins quoted in the share text checked at the end.
        assertEquals("500", text(auto.findViewById(android.R.id.content), R.id.winnings));
        AppTestCase.tap(auto.findViewById(R.id.skip_button));
        assertFalse(auto.isShowing());

        // the won week's card keeps a share button; its dialog's share starts the app's chooser
        HomeScreen again = openPredictionTab("9000000007", "sharer7");
        waitFor(() -> today(again) != null && today(again).getView() != null
                && today(again).getView().findViewById(R.id.share_button_layout).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button takes taps a second apart
        AppTestCase.tap(today(again).getView().findViewById(R.id.share_button_layout));
        waitFor(() -> true);
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals(again.getString(R.string.cancel_text), text(share.findViewById(android.R.id.content), R.id.skip_button));
        // The storage permission is granted before the tap, so a check for it on the share path
        // passes.
        shadowOf(again.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(again).clearNextStartedActivities(); // the tab's first-time intro is behind the user
        AppTestCase.tap(share.findViewById(R.id.share_now_button));
        // The started activity is a chooser whose EXTRA_INTENT holds the actual send intent.
        Intent send = shadowOf(again).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the start is compared, since the text may continue after that sentence.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I won 500 coins with my prediction of the day on LanriBex!"));
    }

    @Test
    public void aFirstTimePlayerOpensTheTwoPageIntro() {
        HomeScreen home = openPredictionTab("9000000004", "newplayer4");
        // The icon's tag being "firsttime" marks the state in which it opens the intro.
        waitFor(() -> today(home) != null && today(home).getView() != null
                && "firsttime".equals(today(home).getView().findViewById(R.id.icon).getTag()));
        AppTestCase.tap(today(home).getView().findViewById(R.id.icon));
        Intent intro = shadowOf(home).getNextStartedActivity();
        assertEquals(StreakFirstTimeActivity.class.getName(), intro.getComponent().getClassName());

        StreakFirstTimeActivity activity = Robolectric.buildActivity(StreakFirstTimeActivity.class, intro).setup().get();
        TextView button = activity.findViewById(R.id.button);
        // The intro has two pages: the button reads next first and changes after one tap.
        assertEquals(activity.getString(R.string.next_text), button.getText().toString());
        AppTestCase.tap(button);
        waitFor(() -> activity.getString(R.string.lets_get_started_text).contentEquals(button.getText()));
        // On the last page a second tap finishes the intro activity.
        AppTestCase.tap(button);
        assertTrue(activity.isFinishing());
    }
}
