package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.models.ContestListKt.ContestData;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.retrofit.DataManager;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
        String userId = AppPreferences.getInstance().getStringValue(context(), "userUniqueId");
        Match match = DataManager.getInstance().getMatchContestListApi(AppUtils2.buildAuthParams(context()), userId, matchId)
                .blockingFirst().body().getMatch();
        Intent intent = new Intent(context(), ContestListActivityKt.class).putExtra("matchData", match);
        ActivityController<ContestListActivityKt> controller = Robolectric.buildActivity(ContestListActivityKt.class, intent).setup();
        ContestListActivityKt activity = controller.get();
        waitFor(() -> activity.getContestList() != null);
        return activity;
    }

    private static List<String> codes(List<ContestData> rows) {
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
        assertTrue(codes(activity.getContestList()).contains("MEGA101A"));
        // after a good load no Retry shows, and the header's coin counter opens the coin shop
        assertFalse(retryShown(activity.getWindow().getDecorView()));
        tap(activity.findViewById(R.id.coin_count_header));
        assertEquals(BuyCoinActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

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
    private static View joinButton(ContestListActivityKt activity, String code) {
        RecyclerView list = activity.findViewById(R.id.contest_list);
        int position = activity.getContestList().indexOf(contest(activity, code));
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        // past the join button's double-tap guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.join_button_layout);
    }

    private static ContestData contest(ContestListActivityKt activity, String code) {
        for (ContestData row : activity.getContestList()) {
            if (code.equals(row.getContestCode())) {
                return row;
            }
        }
        throw new AssertionError("no contest " + code);
    }

    @Test
    public void joiningAContestThatCostsMoreThanTheCoinsHeldOpensTheEarnMoreCoinsDialog() {
        signIn("9000000003");
        ContestListActivityKt activity = openMatch(101);
        tap(joinButton(activity, "CHAL101B"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("CHAL101B", activity.getContestData().getContestCode());
        assertEquals(40L, (long) backend.coins("9000000003"));
    }

    @Test
    public void joiningWithASavedTeamThroughTheTeamChoiceTakesTheEntryFeeOffTheCoins() {
        signIn("9000000001");
        ContestListActivityKt activity = openMatch(101);
        activity.hitUerDetailAPI();
        waitFor(() -> AppPreferences.getInstance().getLongWithDefault(context(), "coinsUpdateNew", 0L) == 500L);

        tap(joinButton(activity, "CHAL101B"));
        waitFor(() -> teamList() != null && teamList().getAdapter() != null);
        RecyclerView teams = teamList();
        teams.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        teams.layout(0, 0, 1080, 1920);
        tap(teams.getChildAt(0).findViewById(R.id.switch_team_list_item));
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_button).performClick();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LeaderBoardActivityKt.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(450L, (long) backend.coins("9000000001"));
        assertEquals(450L, AppPreferences.getInstance().getLongWithDefault(context(), "coinsUpdateNew", 0L));
    }

    private static RecyclerView teamList() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(R.id.switch_team_list);
    }
}
