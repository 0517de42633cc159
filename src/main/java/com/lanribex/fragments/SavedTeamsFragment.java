/*
 * Shows the current user's saved teams for one match and lets them share or edit each team.
 * onCreateView inflates the layout, builds the Retrofit API interface, binds the views and reads
 * the Match from the "match" argument. onActivityCreated then calls fetchUserTeams, so the fields
 * it needs are already set. fetchUserTeams shows a spinning loader and requests the teams. A 200
 * reply with a list fills a RecyclerView through SaveTeamAdapter; any other outcome shows an error
 * layout whose retry button fetches again. Taps in the adapter come back as onShareTeam, which
 * leads to onNamePair, or as onEditTeam, whose result triggers a refetch in onActivityResult.
 */
package com.lanribex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.activities.CreateTeamRevampActivity;
import com.lanribex.adapter.SaveTeamAdapter;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.dialogs.TeamShareDialog;
import com.lanribex.listeners.NamePairCallback;
import com.lanribex.listeners.UserTeamActionCallback;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.userTeamsKt.UserTeam;
import com.lanribex.models.userTeamsKt.UserTeamDto;
import com.lanribex.models.userTeamsKt.UserTeamPlayer;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.JoinFlags;
import com.lanribex.utils.ShareDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saved team list View
 */

public final class SavedTeamsFragment extends DisposableFragment implements UserTeamActionCallback, NamePairCallback, View.OnClickListener {

    /**
     * Set from fragment arguments in onCreateView; its id keys the team request, the adapter and
     * the edit intent.
     */
    private Match match;
    private RecyclerView savedTeamList;
    /**
     * Replaced on each successful fetch and handed to a new adapter.
     */
    private List<UserTeam> teams;
    /**
     * Created in onCreateView; while it is null, fetchUserTeams sends no request and the loader
     * stays visible.
     */
    private RetrofitApiInterface apiInterface;
    /**
     * Kept from onAttach and used as the Intent context in onEditTeam.
     */
    private Context context;
    public android.widget.LinearLayout internetErrorLayout;
    public ButtonAvenirNextBold retryButton;
    private ImageView loaderImage;
    private HashMap _$_findViewCache;

    /**
     * Asks the server for this user's teams for the current match and switches between loader,
     * list and error layout as the reply arrives.
     */
    private final void fetchUserTeams() {
        // loaderImage is bound in onCreateView, so calling this before the view exists throws
        // here.
        if (loaderImage == null) {
            throw new NullPointerException();
        }
        showLoader(loaderImage);
        hideErrorLayout();

        // Stored user id sent with the request.
        String userUniqueId = AppPreferences.getInstance()
                .getStringValue(this.getActivity(), "userUniqueId");

        Call<UserTeamDto> teamDtoCall = null;
        if (apiInterface != null) {
            Map<String, String> authParams = AppUtils2.buildAuthParams(getActivity());
            Match match = this.match;
            // match comes from the arguments; a bundle without "match" leaves it null and fails
            // here.
            if (match == null) {
                throw new NullPointerException();
            }
            long matchId = match.getId();
            teamDtoCall = apiInterface
                    .getUserTeamsApiNew(authParams, userUniqueId, matchId,"");
        }

        if (teamDtoCall != null) {
            teamDtoCall.enqueue(new Callback<UserTeamDto>() {
                @Override
                public void onResponse(Call<UserTeamDto> call, Response<UserTeamDto> response) {
                    // The reply can arrive after the screen is gone, so no view is touched once
                    // the activity is missing or destroyed.
                    if (SavedTeamsFragment.this.getActivity() == null || SavedTeamsFragment.this.getActivity()
                            .isDestroyed()) {
                        return;
                    }
                    // Hiding the loader before branching means every outcome past the guard stops
                    // the spinner.
                    hideLoader(SavedTeamsFragment.this.loaderImage);
                    int responseCode = response.code();
                    if (responseCode == 200) {
                        // A 200 reply whose body carries no list falls to the else branch, which
                        // logs an APIError event with the response code and shows the error
                        // layout.
                        SavedTeamsFragment.this.teams = response.body().getUserteamList();
                        if (SavedTeamsFragment.this.teams != null) {
                            setupRecyclerView();
                        } else {
                            HashMap<String, Object> eventData = new HashMap<String, Object>();
                            eventData.put("type", "Saved Teams");
                            eventData.put("channel", "cric/v3/userteam/available");
                            eventData.put("responseCode", response.code());
                            Analytics.sendAnalyticsData(LanriBexApplication.Companion.getAppContext(), "APIError", eventData);
                            showErrorLayout();
                        }
                    } else {
                        // Non-200 codes, for example 500, leave the previous teams field untouched
                        // and only swap the list for the error layout.
                        reset();
                        showErrorLayout();
                    }
                }

                @Override
                public void onFailure(Call<UserTeamDto> call, Throwable t) {
                    if (SavedTeamsFragment.this.getActivity() == null || SavedTeamsFragment.this.getActivity()
                            .isDestroyed()) {
                        return;
                    }
                    reset();
                    showErrorLayout();
                    hideLoader(SavedTeamsFragment.this.loaderImage);
                }
            });
        }
    }

    /**
     * Builds a fresh layout manager and adapter on every call, so a refetch replaces the previous
     * list contents.
     */
    private final void setupRecyclerView() {
        Context context = this.getActivity();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        if (savedTeamList == null) {
            throw new NullPointerException();
        }
        this.savedTeamList.setLayoutManager(layoutManager);

        Context adapterContext = this.getActivity();
        // Passing this as the callback routes the adapter's share and edit actions to onShareTeam
        // and onEditTeam.
        RecyclerView.Adapter adapter = new SaveTeamAdapter(adapterContext, this, this.teams,
                SavedTeamsFragment.this.match.getId());
        if (savedTeamList == null) {
            throw new NullPointerException();
        }
        this.savedTeamList.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(android.os.Bundle bundle) {
        AppLogger.logTagError("ContestListFragment Fragment Created");
        super.onActivityCreated(bundle);
        fetchUserTeams();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the teams when coming back from the team editor
        if (requestCode == 2001 && JoinFlags.contestJoined) {
            fetchUserTeams();
        }

    }

    @Override public void onAttach(android.content.Context context) {
        AppLogger.logTagError("ContestListFragment Fragment Attached");
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(android.view.View view) {
        if (view == null) {
            throw new NullPointerException();
        }
        // Only the retry button is handled; clicks from other views are ignored.
        if (view.getId() != R.id.retry_button) {
            return;
        }
        hideErrorLayout();
        fetchUserTeams();
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.view_save_team_layout, container, false);
        // A new API interface is built each time the view is created, using the base URL from
        // AppUtils2.
        SavedTeamsFragment.this.apiInterface = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
        if (view == null) {
            throw new NullPointerException();
        }
        View child = view.findViewById(R.id.loader_img);
        this.loaderImage = (ImageView) child;

        child = view.findViewById(R.id.saved_team_list);
        SavedTeamsFragment.this.savedTeamList = (RecyclerView) child;

        child = view.findViewById(R.id.internet_connection_error_layout);
        SavedTeamsFragment.this.internetErrorLayout = (android.widget.LinearLayout) child;

        child = view.findViewById(R.id.retry_button);
        SavedTeamsFragment.this.retryButton = (ButtonAvenirNextBold) child;
        this.retryButton.setOnClickListener(this);

        // Missing arguments throw at once.
        Bundle arguments = this.getArguments();
        if (arguments == null) {
            throw new NullPointerException();
        }
        this.match = (Match) arguments.getParcelable("match");

        return view;
    }

    public void reset() {
    }

    public final void hideErrorLayout() {
        // 8 is View.GONE and 0 is View.VISIBLE; the error layout and the list are shown one at a
        // time.
        internetErrorLayout.setVisibility(8);
        ViewGroup onLayout = savedTeamList;
        if (onLayout != null) {
            onLayout.setVisibility(0);
        }
    }

    public final void showErrorLayout() {
        // Reverse of hideErrorLayout: the error layout becomes visible and the list is hidden.
        internetErrorLayout.setVisibility(0);
        ViewGroup onLayout = savedTeamList;
        if (onLayout != null) {
            onLayout.setVisibility(8);
        }
    }

    private final void hideLoader(ImageView loader) {
        // Stops the rotation started by showLoader before hiding the image.
        loader.clearAnimation();
        loader.setVisibility(8);
    }

    private final void showLoader(ImageView loader) {
        loader.setVisibility(0);
        // The rotate animation is loaded fresh on each call.
        android.view.animation.Animation animation = android.view.animation.AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_animation);
        loader.startAnimation(animation);
    }

    @Override
    public void onShareTeam(UserTeam userTeam) {
        Context context = this.getActivity();
        Match match = SavedTeamsFragment.this.match;
        List<UserTeamPlayer> players = userTeam.getUserTeamPlayers();
        if (players == null) {
            throw new NullPointerException();
        }
        Long teamId = userTeam.getId();
        if (teamId == null) {
            throw new NullPointerException();
        }
        long id = teamId;
        TeamShareDialog teamShareDialog = new TeamShareDialog(context, this, players, match, id);
        teamShareDialog.showDialog();
    }

    @Override
    public void onEditTeam(UserTeam userTeam) {
        // Opens the team editor for this match with the team's id and the edit flag.
        android.content.Intent createTeamIntent = new android.content.Intent(this.context, CreateTeamRevampActivity.class);
        createTeamIntent.putExtra("headerTitle", this.getString(R.string.create_team_text));
        Match match = SavedTeamsFragment.this.match;
        long id = match.getId();
        createTeamIntent.putExtra("matchId", id);
        String superTeamName = AppUtils.getSuperTeamName2();
        String name = userTeam != null ? userTeam.getName() : null;
        if (name == null) {
            throw new NullPointerException();
        }
        // Case-insensitive match, so "Super Team" and "super team" both mark the intent as a
        // SUPERLEAGUE edit.
        boolean isSuperTeam = kotlin.text.StringsKt.equals(superTeamName, name, true);
        if (isSuperTeam) {
            createTeamIntent.putExtra("leagueType", "SUPERLEAGUE");
        }
        createTeamIntent.putExtra("teamId", userTeam.getId());
        createTeamIntent.putExtra("isFromTeamEdit", true);
        // The editor's result comes back to onActivityResult under request code 2001.
        startActivityForResult(createTeamIntent, 2001);
    }

    @Override
    public void onNamePair(String name, String shareText) {
        // Receives the name and share text from TeamShareDialog and opens the share sheet with
        // them.
        ShareDialog shareDialog = new ShareDialog(this.getActivity(), shareText, name);
        shareDialog.show();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view cache is emptied once the view hierarchy is destroyed.
        _$_clearFindViewByIdCache();
    }

}
