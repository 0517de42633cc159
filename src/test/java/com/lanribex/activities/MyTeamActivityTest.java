package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.retrofit.DataManager;
import com.lanribex.utils.AppUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My teams for a match, opened from the match screen's saved-teams row. */
@RunWith(RobolectricTestRunner.class)
public class MyTeamActivityTest extends AppTestCase {

    @Test
    public void myTeamsListsTheTeamsSavedForTheMatch() {
        signIn("9000000002");
        String userId = backend.userId("9000000002");
        Match match = DataManager.getInstance().getMatchContestListApi(AppUtils2.buildAuthParams(context()), userId, 101L)
                .blockingFirst().body().getMatch();
        int saved = DataManager.getInstance().getUserTeamsApiNewRx(AppUtils2.buildAuthParams(context()), userId, 101L, null)
                .blockingFirst().body().getUserteamList().size();
        assertTrue(saved > 0);

        Intent intent = new Intent(context(), MyTeamActivity.class)
                .putExtra("matchData", match)
                .putExtra("userTeamCount", saved)
                .putExtra("notify", false);
        MyTeamActivity activity = Robolectric.buildActivity(MyTeamActivity.class, intent).setup().get();
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.saved_team_list);
            return list != null && list.getAdapter() != null;
        });
        RecyclerView list = activity.findViewById(R.id.saved_team_list);
        assertEquals(saved, list.getAdapter().getItemCount());
        // the list shows its rows, and a good load shows no retry
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildAt(0).isShown() && list.getChildAt(0).getHeight() > 0);
        assertFalse(((View) list.getParent()).findViewById(R.id.retry_button).isShown());
    }
}
