/*
 * Reads the match and, when editing, the current contest values from the starting intent, then
 * prefills the form. On the button press it checks two whole numbers before sending a multipart
 * request. Whether it creates or edits depends only on whether contestId is empty. A progress
 * dialog is shown before the call and dismissed on every outcome. Success replaces this screen
 * with the leaderboard, and failure shows a toast.
 */
package com.lanribex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanribex.R;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.EdittextAvenirNextMedium;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.models.contestKt.ContestItem;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;
import com.lanribex.utils.WelcomeBonusClaimer;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a private contest for a match (POST cric/contest/private), or edits one when started
 * with its contestId (POST cric/contest/private/{contestCode}). The new or edited contest then
 * opens on its leaderboard.
 */
public class CreatePrivateContestActivity extends BaseToolbarActivity {

    private EdittextAvenirNextMedium participantCount;
    private EdittextAvenirNextMedium teamsPerPlayer;
    private EdittextAvenirNextMedium adminNotes;
    private WelcomeBonusClaimer loader;
    private long matchId;
    private String contestCode;
    private String coverImage;

    @Override
    protected int getLayoutResource() {
        return R.layout.create_private_contest_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // -1 marks a missing matchId; that value is still sent unchanged.
        matchId = intent.getLongExtra("matchId", -1L);
        // Null or empty means create; any text sends submit to the edit call with this code.
        contestCode = intent.getStringExtra("contestId");
        coverImage = intent.getStringExtra("selectedCoverImage");
        TextViewAvenirNextBold matchTeams = findViewById(R.id.match_teams_text);
        matchTeams.setText(intent.getStringExtra("team_1") + " " + getString(R.string.vs_text) + " " + intent.getStringExtra("team_2"));
        participantCount = findViewById(R.id.participant_count);
        teamsPerPlayer = findViewById(R.id.teams_per_player);
        adminNotes = findViewById(R.id.admin_notes);
        // The count fields are prefilled only when the extra is present, so a new contest starts
        // with both fields empty.
        if (intent.hasExtra("participantCount")) {
            participantCount.setText(String.valueOf(intent.getIntExtra("participantCount", 0)));
        }
        if (intent.hasExtra("maxTeamsPerPlayer")) {
            teamsPerPlayer.setText(String.valueOf(intent.getIntExtra("maxTeamsPerPlayer", 1)));
        }
        // A null adminNotes extra leaves the notes field empty.
        adminNotes.setText(intent.getStringExtra("adminNotes"));
        ButtonAvenirNextBold createButton = findViewById(R.id.create_private_contest_button);
        createButton.setOnClickListener(v -> submit());
    }

    /**
     * Both numbers must be positive: "0", "-3" and non-numeric text all read as zero or less and
     * stop here with a toast, before any dialog or request.
     */
    private void submit() {
        int maxTeams = readNumber(participantCount);
        int perPlayer = readNumber(teamsPerPlayer);
        if (maxTeams <= 0 || perPlayer <= 0) {
            ToastUtils.showLongToast(this, getString(R.string.max_teams_text));
            return;
        }
        // A new loader is made on each submit, and the callbacks dismiss the dialog held in this
        // field.
        loader = new WelcomeBonusClaimer(this, false);
        loader.showProgressDialog();
        // Every part is plain text; null notes or a null cover become empty strings, so
        // RequestBody.create always gets a value.
        MediaType text = MediaType.parse("text/plain");
        RequestBody userId = RequestBody.create(text, AppPreferences.getInstance().getStringValue(this, "userUniqueId"));
        RequestBody notes = RequestBody.create(text, adminNotes.getText() == null ? "" : adminNotes.getText().toString());
        RequestBody cover = RequestBody.create(text, coverImage == null ? "" : coverImage);
        RetrofitApiInterface api = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
        // Both calls take the same fields: participantCount's number goes as maxTeams and
        // teamsPerPlayer's as perPlayer. The edit call also adds the contest code.
        Call<ContestItem> call = TextUtils.isEmpty(contestCode)
                ? api.createPrivateContest(AppUtils2.buildAuthParams(this), null, matchId, userId, notes, perPlayer, maxTeams, cover)
                : api.editPrivateContest(AppUtils2.buildAuthParams(this), contestCode, null, matchId, userId, notes, perPlayer, maxTeams, cover);
        call.enqueue(new Callback<ContestItem>() {
            @Override
            public void onResponse(Call<ContestItem> call, Response<ContestItem> response) {
                loader.dismissDialog();
                ContestItem contestItem = response.body();
                // Only status 200 with a parsed body counts as success; a 200 with an empty body
                // falls through to showError, which then has no error body and uses its generic
                // text.
                if (response.code() == 200 && contestItem != null) {
                    // The leaderboard opens with the code, league type and cumulative flag the
                    // server returned, not the values typed here; finish removes the form from the
                    // back stack.
                    startActivity(AppUtils.buildLeaderBoardIntent(CreatePrivateContestActivity.this,
                            contestItem.getContestCode(), contestItem.getLeagueType(), contestItem.getCumulativeLeaderBoard()));
                    finish();
                } else {
                    showError(response);
                }
            }

            @Override
            public void onFailure(Call<ContestItem> call, Throwable t) {
                // Any transport or conversion failure (no connection, timeout, unreadable body)
                // shows the no-internet text.
                loader.dismissDialog();
                ToastUtils.showLongCustomToast(CreatePrivateContestActivity.this, R.layout.custom_fail_toast,
                        getString(R.string.no_internet_connection_text));
            }
        });
    }

    /**
     * Trims, then parses. An empty field, a decimal such as 2.5, plain text, or a number beyond
     * int range throws and reads as 0, which submit rejects.
     */
    private int readNumber(EdittextAvenirNextMedium field) {
        try {
            return Integer.parseInt(field.getText().toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Prefers the server's JSON message field; any failure (no error body, a non-JSON body, no
     * message key) keeps the generic text.
     */
    private void showError(Response<ContestItem> response) {
        String message = getString(R.string.something_went_wrong_text);
        try {
            message = new JSONObject(response.errorBody().string()).getString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtils.showLongCustomToast(this, R.layout.custom_fail_toast, message);
    }
}
