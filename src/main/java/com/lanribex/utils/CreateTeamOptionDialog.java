/*
 * Builds a bottom-anchored Dialog, fills it with the user's teams for the match and routes the
 * user's choice to the callback. show() must be called first: it creates the dialog, wires the
 * close and create-team rows, then starts loadTeams, whose request is held in a
 * CompositeDisposable that is cleared when the dialog is dismissed. handleTeams gives the list to
 * SwitchTeamAdapter with this class as its UserTeamCallback, so each selection relabels the
 * continue button, and the button reads the adapter's selection. onContinue either passes the team
 * id on for CREATE_TEAM or starts a ContestJoinManager with the first team currency as the amount.
 */
package com.lanribex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.adapter.SwitchTeamAdapter;
import com.lanribex.callbacks.ContestDataCallback;
import com.lanribex.callbacks.UserTeamCallback;
import com.lanribex.models.ContestListKt.ContestData;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.contestAndLeaderBoard.CreateTeamOptionDto;
import com.lanribex.models.contestKt.TeamCurrencies;
import com.lanribex.models.userTeamsKt.UserTeam;
import com.lanribex.models.userTeamsKt.UserTeamDto;
import com.lanribex.retrofit.DataManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Bottom sheet shown when the user already has teams in the match: it lists the teams that can
 * still be used (GET cric/v3/userteam/available) and offers a new team. For a join, continuing
 * joins the contest with the chosen team; for CREATE_TEAM the chosen team is the one the new
 * team starts from.
 */
public class CreateTeamOptionDialog implements UserTeamCallback {

    private final Activity activity;
    private final ContestDataCallback callback;
    private final Match match;
    private final TeamAction action;
    private final CreateTeamOptionDto createTeamOptionDto;
    private final ContestData contestData;
    /**
     * Holds the team request. Clearing it on dismiss disposes the request, so a reply arriving
     * after the sheet closes is dropped and handleTeams never runs against a closed dialog.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Dialog dialog;
    /**
     * Kept as a field because handleTeams and onUserTeamSelected update it after show() has
     * returned.
     */
    private TextView continueButton;

    public CreateTeamOptionDialog(Activity activity, ContestDataCallback callback, Match match, TeamAction action,
                                  CreateTeamOptionDto createTeamOptionDto, ContestData contestData) {
        this.activity = activity;
        this.callback = callback;
        this.match = match;
        this.action = action;
        this.createTeamOptionDto = createTeamOptionDto;
        this.contestData = contestData;
    }

    /**
     * Without a dto or contest data, the team request sends a null contest code and the
     * create-team row passes a null dto to the callback.
     */
    public CreateTeamOptionDialog(Activity activity, ContestDataCallback callback, Match match, TeamAction action) {
        this(activity, callback, match, action, null, null);
    }

    public void show() {
        dialog = new Dialog(activity, R.style.ProgressDialogBottom);
        dialog.setContentView(R.layout.create_team_option_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        TextView headerTitle = dialog.findViewById(R.id.header_title);
        // Only the header depends on the action. The button starts with the neutral select text
        // until a team is picked.
        headerTitle.setText(action == TeamAction.CREATE_TEAM ? R.string.create_team_text : R.string.choose_team_text);
        continueButton = dialog.findViewById(R.id.continue_button);
        continueButton.setText(R.string.select_team_text);
        dialog.findViewById(R.id.switch_header_icon_layout).setOnClickListener(v -> dismiss());
        dialog.findViewById(R.id.create_team_layout).setOnClickListener(v -> {
            dismiss();
            // Passes -1L where onContinue passes the chosen team's id.
            callback.onCreateTeamOption(createTeamOptionDto, -1L);
        });
        dialog.setOnDismissListener(d -> disposables.clear());
        dialog.show();
        // The request starts once the sheet is visible. The loader keeps spinning until
        // handleTeams stops it, or the error path closes the sheet.
        loadTeams();
    }

    private void loadTeams() {
        ImageView loader = dialog.findViewById(R.id.loader_img);
        loader.setVisibility(View.VISIBLE);
        loader.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_animation));
        String userId = AppPreferences.getInstance().getStringValue(activity, "userUniqueId");
        // With no dto, the contest code sent is null.
        String contestCode = createTeamOptionDto != null ? createTeamOptionDto.getContestCode() : null;
        disposables.add(DataManager.getInstance()
                .getUserTeamsApiNewRx(AppUtils2.buildAuthParams(activity), userId, match.getId(), contestCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleTeams, this::handleTeamsError));
    }

    /**
     * Runs on the main thread. A non-200 code or an empty body takes the same path as a failed
     * request: the sheet closes and a generic toast appears.
     */
    private void handleTeams(Response<UserTeamDto> response) {
        ImageView loader = dialog.findViewById(R.id.loader_img);
        loader.clearAnimation();
        loader.setVisibility(View.GONE);
        UserTeamDto body = response.body();
        if (response.code() != 200 || body == null) {
            handleTeamsError(null);
            return;
        }
        // A null list becomes an empty one so the adapter always gets a list. The user is then
        // left with only the create-team row.
        List<UserTeam> teams = body.getUserteamList() != null ? body.getUserteamList() : new ArrayList<>();
        RecyclerView teamList = dialog.findViewById(R.id.switch_team_list);
        teamList.setLayoutManager(new LinearLayoutManager(activity));
        SwitchTeamAdapter adapter = new SwitchTeamAdapter(activity, this, teams);
        teamList.setAdapter(adapter);
        // The continue listener is set only here, so tapping continue before the list arrives does
        // nothing.
        continueButton.setOnClickListener(v -> onContinue(adapter.getSelectedTeam()));
    }

    /**
     * handleTeams also calls this with null, so the throwable must not be used.
     */
    private void handleTeamsError(Throwable throwable) {
        dismiss();
        ToastUtils.showLongCustomToast(activity, R.layout.custom_fail_toast,
                activity.getString(R.string.something_went_wrong_text));
    }

    private void onContinue(UserTeam team) {
        // A team without an id counts as no selection, and the sheet stays open.
        if (team == null || team.getId() == null) {
            ToastUtils.showLongToast(activity, activity.getString(R.string.please_select_any_team_text));
            return;
        }
        // The sheet closes, which also clears disposables, before the next step starts. The join
        // is unaffected because ContestJoinManager gets null and makes its own container.
        dismiss();
        if (action == TeamAction.CREATE_TEAM) {
            callback.onCreateTeamOption(createTeamOptionDto, team.getId());
        } else {
            // The amount is the first entry's currencyRequired, or 0 when the contest or its list
            // is missing. For example, entries requiring 50 and 100 give 50.
            long currency = 0L;
            List<TeamCurrencies> teamCurrencies = contestData != null ? contestData.getTeamCurrencies() : null;
            if (teamCurrencies != null && !teamCurrencies.isEmpty()) {
                currency = teamCurrencies.get(0).getCurrencyRequired();
            }
            new ContestJoinManager(activity, callback, null, team.getId(), match.getId(), contestData, currency).execute();
        }
    }

    /**
     * Callback from the team list on each selection change. Null, meaning a cleared selection,
     * restores the neutral label; a team puts its name into the continue text.
     */
    @Override
    public void onUserTeamSelected(UserTeam userTeam) {
        if (userTeam == null) {
            continueButton.setText(R.string.select_team_text);
        } else {
            continueButton.setText(activity.getString(R.string.continue_with_text, userTeam.getName()));
        }
    }

    /**
     * The check makes extra calls harmless: before show() the dialog is null, and once dismissed
     * isShowing is false. This matters because the error path, both rows and continue all call
     * this.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
