/*
 * Runs a celebrity league pre-registration screen. On create it reads the celebrity id, match id
 * and origin flag from the launching intent, logs a screen-view event and requests the celebrity
 * details. A successful details response fills a list of league images, applies the registered
 * look if needed and starts a per-second countdown to match time, measured against the server
 * clock sent in a response header. A failed response swaps in a retry layout. Taps on the
 * interested area or the notify text either register the user with a second request or reopen the
 * confirmation dialog, whose timer text the same countdown updates.
 */
package com.lanribex.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.activities.language.BaseLanguageActivity;
import com.lanribex.adapter.CelebrityLeagueAdapter;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.models.celebrity.CelebrityDetails;
import com.lanribex.models.celebrity.CelebrityRegisterRequest;
import com.lanribex.models.celebrity.CelebrityRegisterResponse;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the retry button, interested area, notify text and cross image,
 * all routed through onClick.
 */
public class CelebrityLeagueRegisterActivity extends BaseLanguageActivity implements OnClickListener {

    private ImageView crossImageView;
    private TextView matchStartTimer, matchAnnouncesTimer;
    private RecyclerView celebrityRecyclerView;
    private RelativeLayout celebrityInterestedLayout;
    /**
     * Kept so onDestroy can cancel the running timer; startCountdown replaces it each time details
     * are populated.
     */
    private CountDownTimer countDownTimer;
    /**
     * Read once from the "CelebId" extra (0 when absent) and reused by retry and registration.
     */
    private long celebrityId;
    /**
     * Null until the first successful details response; onClick checks it before trusting the
     * registered flag.
     */
    private CelebrityDetails celebrityDetails;
    /**
     * Reused so showRegisterDialog can tell whether a dialog is already on screen and onDestroy
     * can dismiss it.
     */
    private Dialog registeredDialog;
    private ButtonAvenirNextBold gotButton;
    private RetrofitApiInterface apiInterface;

    private View internetErrorLayout;
    private ButtonAvenirNextBold retryButton;
    private ImageView loaderImage;
    private Call<CelebrityRegisterResponse> registerCall;
    private Call<CelebrityDetails> detailsCall;
    private ImageView notifyIcon;
    private TextView notifyText;
    private TextView matchAnnouncesText;
    /**
     * True when launched with "fromcontestInfo"; it changes the analytics properties and hides the
     * timer views in populateDetails.
     */
    private boolean fromContestInfo;
    /**
     * Skips silently when the layout has no loader view; otherwise it restarts the rotate
     * animation on every call.
     */
    private void showLoader() {
        if (loaderImage != null) {
            loaderImage.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);
            loaderImage.startAnimation(animation);
        }
    }

    /**
     * The animation is cleared before hiding so the rotation does not keep running on a gone view.
     */
    private void hideLoader() {
        if (loaderImage.getVisibility() == View.VISIBLE) {
            loaderImage.clearAnimation();
            loaderImage.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the dialog's button and from onDestroy, so a dialog still showing is closed
     * before the activity goes away.
     */
    private void dismissDialog() {
        if (registeredDialog != null && registeredDialog.isShowing()) {
            registeredDialog.dismiss();
        }
    }

    /**
     * Everything here, including the cross button's listener, is only set up when the layout
     * contains a toolbar.
     */
    private void configureToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The ActionBar is set up with the back arrow and a custom view.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            // The overflow icon is wrapped and mutated before tinting white, so the tint stays on
            // this toolbar's copy and not on a shared drawable.
            Drawable overflowDrawable = toolbar.getOverflowIcon();
            if (overflowDrawable != null) {
                overflowDrawable = DrawableCompat.wrap(overflowDrawable);
                DrawableCompat.setTint(overflowDrawable.mutate(), getResources().getColor(R.color.color_ffffff));
                toolbar.setOverflowIcon(overflowDrawable);
            }
            View actionBarView;
            actionBarView = LayoutInflater.from(this).inflate(R.layout.contest_list_header_layout, null);
            getSupportActionBar().setCustomView(actionBarView);
            // Zero insets let the custom header view span the full toolbar width.
            toolbar.setContentInsetsAbsolute(0, 0);

            // Relies on crossImageView having been looked up in onCreate before configureToolbar
            // runs.
            crossImageView.setOnClickListener(this::onClick);

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils2.getWifiIpAddress(this);
        setContentView(R.layout.celebrity_contest_interested_layout);

        crossImageView = findViewById(R.id.cross_image);

        matchStartTimer = findViewById(R.id.match_start_timmer);

        celebrityRecyclerView = findViewById(R.id.celebrity_recycler_view);
        celebrityInterestedLayout = findViewById(R.id.celebrity_interested_relative);
        apiInterface = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);

        loaderImage = findViewById(R.id.loader);
        internetErrorLayout = findViewById(R.id.internet_connection_error_layout);
        retryButton = findViewById(R.id.retry_button);
        notifyText = findViewById(R.id.notify_text);
        notifyIcon = findViewById(R.id.notify_icon);
        matchAnnouncesText = findViewById(R.id.match_announces_txt);

        Intent intent = getIntent();
        // A missing extra yields 0, which is still sent as-is to the details and register
        // requests.
        celebrityId = intent.getLongExtra("CelebId", 0);
        fromContestInfo = getIntent().getBooleanExtra("fromcontestInfo",false);
        long matchId = getIntent().getLongExtra("matchID",0);
        retryButton.setOnClickListener(this::onClick);
        celebrityInterestedLayout.setOnClickListener(this::onClick);
        notifyText.setOnClickListener(this::onClick);
        // Must come after the cross image lookup above, since configureToolbar attaches its
        // listener.
        configureToolbar();
        fetchDetails(celebrityId);

        // The contest-info path adds matchId and contestCode to the event; the pre-registration
        // path sends only the screen name.
        HashMap<String, Object> properties = new HashMap<>();
        if(fromContestInfo){
            properties.put("screen", "Celeb Contest Info");
            properties.put("matchId", matchId );
            properties.put("contestId", getIntent().getStringExtra("contestCode"));

        }else {
            properties.put("screen", "Celeb Contest Prereg");

        }
        Analytics.sendAnalyticsData(getApplicationContext(), "Screen View",
                properties);


    }

    /**
     * Cancelling the timer stops onTick from writing to views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        dismissDialog();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Ticks every 1000 ms over the given remaining time; the label switches to the days format
     * whenever AppUtils.millisToDaysCount reports more than zero days.
     */
    private void startCountdown(final long timeDifference) {
        countDownTimer = new CountDownTimer(timeDifference, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String counterString;
                long days = AppUtils.millisToDaysCount(millisUntilFinished);
                if (days > 0) {
                    counterString = AppUtils.formatCountdownDays(millisUntilFinished);
                } else {
                    counterString = AppUtils.formatCountdownHms(millisUntilFinished);
                }
                matchStartTimer.setText(counterString);
                // The dialog's timer view is only updated while the dialog is showing, so both
                // labels show the same countdown text.
                if (registeredDialog != null && registeredDialog.isShowing()) {
                    if (matchAnnouncesTimer != null) {
                        matchAnnouncesTimer.setText(counterString);
                    }
                }
            }

            // Nothing happens when time runs out; the labels keep the text from the last tick.
            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Changes only the look of the interested area and notify text; the registered flag itself is
     * set by the callers.
     */
    private void showPreRegisteredState() {
        celebrityInterestedLayout.setBackgroundResource(R.drawable.ripple_white_rect_22_dp_bg);
        notifyText.setText(getString(R.string.you_will_be_notified_without));
        notifyText.setTextColor(ContextCompat.getColor(this, R.color.color_3b99fc));
        notifyIcon.setImageResource(R.drawable.ic_assets_icon_notified);
    }

    /**
     * showContent runs before the request so a retry clears the error layout while the loader
     * spins.
     */
    public void fetchDetails(long celebrityId) {
        if (isFinishing()) {
            return;
        }
        showLoader();
        showContent();
        detailsCall = apiInterface.getCelibrityDeatil(AppUtils2.buildAuthParams(this), celebrityId,"CELEBRITY_HOME_PAGE",AppPreferences.getInstance().getStringValue(this, "userUniqueId"));
        detailsCall.enqueue(new Callback<CelebrityDetails>() {
            @Override
            public void onResponse(Call<CelebrityDetails> call, Response<CelebrityDetails> response) {
                // Results that arrive after the activity is finishing or destroyed are dropped so
                // no view is touched.
                if (!isFinishing() && !isDestroyed()) {
                    hideLoader();
                    // Only a 200 counts as success; any other code shows the retry layout.
                    if (response != null && response.code() == 200) {
                        Headers headers = response.headers();
                        celebrityDetails = response.body();
                        // The "serverTime" header is parsed as a long and passed on as the
                        // server's current time for the countdown.
                        populateDetails(celebrityDetails, Long.valueOf(headers.get("serverTime")));
                    } else {
                        showErrorState();
                    }
                }
            }

            @Override
            public void onFailure(Call<CelebrityDetails> call, Throwable t) {
                if (!isFinishing() && !isDestroyed()) {
                    hideLoader();
                    showErrorState();
                }
            }
        });
    }

    /**
     * Sends the celebrity id with the user id stored under "userUniqueId" in AppPreferences.
     */
    public void registerCelebrity(long celebrityId) {
        if (isFinishing()) {
            return;
        }
        showLoader();
        String userId = AppPreferences.getInstance().getStringValue(this, "userUniqueId");
        registerCall = apiInterface.celebrityContestRegister(AppUtils2.buildAuthParams(this), new CelebrityRegisterRequest(celebrityId, userId));
        registerCall.enqueue(new Callback<CelebrityRegisterResponse>() {
            @Override
            public void onResponse(Call<CelebrityRegisterResponse> call, Response<CelebrityRegisterResponse> response) {
                if (!isFinishing() && !isDestroyed()) {
                    hideLoader();
                    // On 200 the local details are marked registered, so the next tap opens the
                    // dialog instead of registering again.
                    if (response != null && response.code() == 200) {
                        showPreRegisteredState();
                        if (celebrityDetails != null) {
                            celebrityDetails.setIsPreRegistered(true);
                        }
                        showRegisterDialog();
                    } else if (response != null && response.code() == 409) {
                        showRegisterDialog();
                    } else {
                        ToastUtils.showLongToast(CelebrityLeagueRegisterActivity.this, getString(R.string.something_went_wrong_text));
                    }
                }
            }

            @Override
            public void onFailure(Call<CelebrityRegisterResponse> call, Throwable t) {
                if (!isFinishing() && !isDestroyed()) {
                    hideLoader();
                    ToastUtils.showLongToast(CelebrityLeagueRegisterActivity.this, getString(R.string.internet_error_text));
                }
            }
        });
    }

    /**
     * Builds a new layout manager and adapter on every call, so a retry replaces the list contents
     * instead of appending to them.
     */
    private void populateDetails(CelebrityDetails celebrityDetails, long timeDifference) {
        // From contest info the timer and announcement text are hidden; otherwise the interested
        // area and announcement text are made visible.
        if (!fromContestInfo) {
            celebrityInterestedLayout.setVisibility(View.VISIBLE);
            matchAnnouncesText.setVisibility(View.VISIBLE);
        }else{
            matchStartTimer.setVisibility(View.GONE);
            matchAnnouncesText.setVisibility(View.GONE);
        }
        if (celebrityDetails.getIsPreRegistered()) {
            showPreRegisteredState();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CelebrityLeagueRegisterActivity.this);
        celebrityRecyclerView.setLayoutManager(linearLayoutManager);
        CelebrityLeagueAdapter celebrityLeagueAdapter = new CelebrityLeagueAdapter(this, celebrityDetails.getCelebrityLeagueImageDetails());
        celebrityRecyclerView.setAdapter(celebrityLeagueAdapter);
        // Remaining time is match time minus server time, e.g. a match time of 1,000,000 and
        // server time of 400,000 start a 600,000 ms countdown.
        startCountdown(celebrityDetails.getMatchTime() - timeDifference);
    }

    /**
     * Does nothing when the layout lacks the error view; it also hides the interested area.
     */
    public void showErrorState() {
        if (internetErrorLayout != null) {
            celebrityRecyclerView.setVisibility(View.GONE);
            celebrityInterestedLayout.setVisibility(View.GONE);
            internetErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does not re-show the interested area; populateDetails does that after a successful response.
     */
    public void showContent() {
        if (internetErrorLayout != null) {
            celebrityRecyclerView.setVisibility(View.VISIBLE);
            internetErrorLayout.setVisibility(View.GONE);
        }
    }

    public void showRegisterDialog() {
        // A new dialog is only built when none is showing, so repeated taps do not stack dialogs;
        // the timer view is re-fetched from each new dialog.
        if (registeredDialog == null || !registeredDialog.isShowing()) {
            registeredDialog = AppUtils2.showCelebrityNotifiedDialog(this);
            gotButton = registeredDialog.findViewById(R.id.celebrity_got_button);
            matchAnnouncesTimer = registeredDialog.findViewById(R.id.match_announces_timmer);
            gotButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.celebrity_interested_relative:
            case R.id.notify_text:
                // Already-registered users only see the dialog again, while others trigger a
                // registration request.
                if (celebrityDetails != null && celebrityDetails.getIsPreRegistered()) {
                    showRegisterDialog();
                } else {
                    registerCelebrity(celebrityId);
                }
                break;
            case R.id.retry_button:
                fetchDetails(celebrityId);
                break;
            case R.id.cross_image:
                onBackPressed();
                break;
        }
    }
}
