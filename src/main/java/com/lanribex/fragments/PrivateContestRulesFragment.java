/*
 * Shows a private contest's rule summary from the fragment arguments and keeps the playing count
 * current from TeamCountEvent posts on the default EventBus. Registering in onAttach and
 * unregistering in onDetach means setTeamCount receives events only while the fragment is
 * attached. Tapping the rules layout opens the rules page in the user's language and theme.
 */
package com.lanribex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanribex.R;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.models.eventbus.TeamCountEvent;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.StaticPageUrls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrivateContestRulesFragment extends Fragment{

    LinearLayout rulesLayout;
    TextViewAvenirNextBold maxPeopleText;
    TextViewAvenirNextBold teamsPerPlayerText;
    TextViewAvenirNextBold playingText;
    int maxTeams, maxTeamsPerUser;
    String teamCount;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.join_private_contest_rule_layout, container, false);

        maxPeopleText = view.findViewById(R.id.max_peolpe);
        teamsPerPlayerText = view.findViewById(R.id.teams_per_player);
        playingText = view.findViewById(R.id.playing);

        rulesLayout = view.findViewById(R.id.contest_rules);
        rulesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.sendCategoryEvent(getContext(), "Screen View", Analytics.Category.SCREEN, "Private Contest Rules", "Opens rules in private contest");

                // The URL is the web base plus the rules path with "<lang>" replaced by the
                // language preference, followed by a theme query.
                String url = AppUtils2.getWebBaseUrl() +
                        StaticPageUrls.privateContestPage.replace("<lang>", AppUtils.getLanguagePreference(getActivity()))
                        + "?theme=" + AppUtils.getThemePreference(getContext());

                // Inside an AppCompatActivity the page opens through openWebPage; any other host
                // opens it in the browser.
                if (getActivity() instanceof AppCompatActivity) {
                    AppUtils2.getInstance().openWebPage(((AppCompatActivity) getActivity()), url);
                } else {
                    AppUtils2.getInstance().openUrlInBrowser(getActivity(), url);
                }
            }
        });
        // Values come only from arguments. "teamCount" is read as text, and the two limits are
        // read as ints that are 0 when missing.
        if (getArguments() != null) {
            teamCount = getArguments().getString("teamCount");
            maxTeams = getArguments().getInt("maxTeams");
            maxTeamsPerUser = getArguments().getInt("maxTeamsPerUser");

            playingText.setText(teamCount);
            // A maxTeams of 0 leaves the layout's own text in place, while teams per player is
            // always written, so 0 shows as 0.
            if (maxTeams > 0) {
                maxPeopleText.setText(maxTeams + "");
            }
            teamsPerPlayerText.setText(maxTeamsPerUser + "");
        }
    return  view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // This pairs with the register call in onAttach; without it the bus would keep delivering
        // events to a detached fragment.
        EventBus.getDefault().unregister(this);
    }

   @Subscribe
    public void setTeamCount(TeamCountEvent teamCountEvent){

        AppLogger.logInfo("hurrrr", "teamCountEvent.getTeamCount() = " + teamCountEvent.getTeamCount());
        // An event can arrive after attach but before onCreateView, while playingText is still
        // null; such an event is skipped.
        if (playingText != null) {
            playingText.setText(teamCountEvent.getTeamCount());
        }
   }

}
