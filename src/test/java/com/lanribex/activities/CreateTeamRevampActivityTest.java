package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.adapter.CreateTeamPlayersAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Team creation: the PlayerRules limits decide which picks are taken and when the team can go on. */
@RunWith(RobolectricTestRunner.class)
public class CreateTeamRevampActivityTest extends AppTestCase {

    /** A valid eleven of match 101 within the credits (960 of 1000). */
    static final String[] VALID_ELEVEN = {"S Yadav", "S Gill", "R Jadeja", "M Siraj", "K Yadav", "A Singh",
            "J Inglis", "S Smith", "M Labuschagne", "A Zampa", "J Hazlewood"};

    /** Opens team creation as the match screen's startCreateTeam does for a new team. */
    static CreateTeamRevampActivity createTeam(long matchId) {
        return createTeam(new Intent(context(), CreateTeamRevampActivity.class)
                .putExtra("matchId", matchId)
                .putExtra("isFromTeamEdit", false)
                .putExtra("isComingFromContestList", true));
    }

    static CreateTeamRevampActivity createTeam(Intent intent) {
        CreateTeamRevampActivity activity = Robolectric.buildActivity(CreateTeamRevampActivity.class, intent).setup().get();
        waitFor(() -> !squadLists(activity).isEmpty());
        return activity;
    }

    /** The squad pages, one per player role, each laid out so that all its rows exist. */
    private static List<RecyclerView> squadLists(CreateTeamRevampActivity activity) {
        List<RecyclerView> lists = new ArrayList<>();
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.player_list);
            if (list != null && list.getAdapter() != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 1080, 20000);
                lists.add(list);
            }
        }
        return lists;
    }

    /** Taps a player's row on whichever role page lists the player, as the user picks a player. */
    static void pick(CreateTeamRevampActivity activity, String name) {
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (RecyclerView list : squadLists(activity)) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    CreateTeamPlayersAdapter.PlayerViewHolder holder =
                            (CreateTeamPlayersAdapter.PlayerViewHolder) list.getChildViewHolder(list.getChildAt(i));
                    if (name.contentEquals(holder.getPlayerName().getText())) {
                        holder.getPlayerLayout().performClick();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no player " + name);
    }

    @Test
    public void aTeamThatBreaksARuleCannotGoOnAndAValidOneReachesCaptainChoice() {
        signIn("9000000003");
        CreateTeamRevampActivity activity = createTeam(101);

        // at most 7 players from one side: the eighth Indian is refused
        for (String name : new String[]{"R Pant", "R Sharma", "S Gill", "V Kohli", "S Yadav", "H Pandya", "R Jadeja", "J Bumrah"}) {
            pick(activity, name);
        }
        assertEquals(7, activity.getSelectedCount());
        assertEquals(activity.getString(R.string.maximum_team_count_text, 7),
                ((TextView) activity.findViewById(R.id.players_suggestion_text)).getText().toString());
        activity.findViewById(R.id.next_button).performClick();
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // a valid eleven within the credits goes on to captain and vice-captain
        for (String name : new String[]{"R Pant", "R Sharma", "V Kohli", "H Pandya"}) {
            pick(activity, name);
        }
        for (String name : new String[]{"J Inglis", "S Smith", "M Labuschagne", "M Siraj", "K Yadav", "A Singh", "A Zampa", "J Hazlewood"}) {
            pick(activity, name);
        }
        assertEquals(11, activity.getSelectedCount());
        activity.findViewById(R.id.next_button).performClick();
        assertEquals(SelectCAndVcRevampActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
