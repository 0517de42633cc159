/*
 * Shows a user's weekly streak: it fetches a Streaks object from the API, then fills a summary
 * header, a row of seven day status and coin icons, green range badges over runs of consecutive
 * days, and a seven-tab pager with one page per day. loadStreaks fetches the current week (week 0)
 * on creation or retry, and loadWeek fetches either week when its header layout is tapped; both
 * pass the result to showWeek, which drives updateStreakSummary and setupPager. The shared fields
 * streaks and selectedWeek hold the week on screen. The Boolean tags on the two week layouts act
 * as on/off flags that block repeat loads while a request runs. The view lookups in onCreateView
 * must come before any other method touches a widget.
 */
package com.lanribex.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.activities.HomeScreen;
import com.lanribex.activities.StreakLeaderBoardActivity;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.CustomViewPager;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.streaks.DayStatuses;
import com.lanribex.models.streaks.LeadingStreakBean;
import com.lanribex.models.streaks.Streaks;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.RoundedRectView;
import com.lanribex.utils.SideFilter;
import com.lanribex.utils.ToastUtils;
import com.lanribex.viewpager.tabs.StreaksPagerAdapter;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by HomeScreen, because onCreateView and the header click handlers cast the
 * activity to it, and that activity must implement StreakListener.
 */
public class StreakFragment extends Fragment {

    public TextViewAvenirNextBold coinCount, gemsCount;
    StreaksPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    LinearLayout currentWeekLayout, previousWeekLayout, leadingLayout, coinCountHeader, gemsHeader;
    TextViewAvenirNextBold headerTime, streakAmount, streakPlaying, streakCountText;
    TextViewAvenirNextMedium playingText, leadingText, leadingCount, leadingStreak;
    ImageView previousWeekIcon, currentWeekIcon, currencyIcon, gemsIcon;
    CustomViewPager streakPager;
    /**
     * 0 means the current week and 1 the previous week; it keeps that meaning when passed to the
     * API, the loaders and the leaderboard intent.
     */
    int selectedWeek = 0;
    View errorView;
    ShimmerFrameLayout shimmerView;
    ButtonAvenirNextBold retryButton;
    private StreakListener homeListener;
    RetrofitApiInterface apiInterface;
    Call<Streaks> streaksCall;
    /**
     * Holds the last successful response for the week on screen and is null until the first load
     * succeeds, so the methods that read it run only from the response path.
     */
    Streaks streaks;
    RelativeLayout streakMainLayout, statusBgLayout;
    /**
     * Both lists are indexed Sunday=0 to Saturday=6, the same order used by getCurrentDayIndex,
     * the tabs and the dayStatuses positions.
     */
    ArrayList<ImageView> coinViews;
    ArrayList<ImageView> statusViews;
    ImageView sundayCoin, mondayCoin, tuesdayCoin, wednesdayCoin, thursdayCoin, fridayCoin, saturdayCoin;
    ImageView sundayStatus, mondayStatus, tuesdayStatus, wednesdayStatus, thursdayStatus, fridayStatus, saturdayStatus;
    /**
     * Holds the seven pager entries built by setupPager; the entry for today is the same object as
     * streaks, not a copy.
     */
    List<Streaks> weekDays;
    public LinearLayout weekLayout;
    com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

    /**
     * Called from onCreateView after all findViewById calls. Both week layouts start GONE, so
     * their click handlers, which unbox the tag, cannot fire before showWeek sets the tags.
     */
    private void initStatusViews() {

        coinCountHeader.setVisibility(View.VISIBLE);
        gemsHeader.setVisibility(View.VISIBLE);
        previousWeekLayout.setVisibility(View.GONE);
        currentWeekLayout.setVisibility(View.GONE);
        playingText.setText(getString(R.string.playing_only_text_2));
        leadingText.setText(getString(R.string.leading_only_text_2));

        // The order added here must stay Sunday to Saturday, because computeStreakRanges and
        // updateDayStatusIcons index these lists by each day's position in the server list.
        coinViews = new ArrayList<>();
        coinViews.add(sundayCoin);
        coinViews.add(mondayCoin);
        coinViews.add(tuesdayCoin);
        coinViews.add(wednesdayCoin);
        coinViews.add(thursdayCoin);
        coinViews.add(fridayCoin);
        coinViews.add(saturdayCoin);

        statusViews = new ArrayList<>();
        statusViews.add(sundayStatus);
        statusViews.add(mondayStatus);
        statusViews.add(tuesdayStatus);
        statusViews.add(wednesdayStatus);
        statusViews.add(thursdayStatus);
        statusViews.add(fridayStatus);
        statusViews.add(saturdayStatus);
    }

    private void setupTabs() {
        // Removes the tabs left by any earlier showWeek, so a reload ends with exactly seven tabs.
        tabLayout.removeAllTabs();

        Resources res = getActivity().getResources();
        // Indices 0 to 6 are read below, so the days_shortcut_name array needs at least seven
        // entries.
        String[] itemArray = res.getStringArray(R.array.days_shortcut_name);

        for (int i = 0; i < 7; ++i) {
            View tab = LayoutInflater.from(getActivity()).inflate(R.layout.streak_custom_tab_layout, null);
            TextViewAvenirNextBold tabTextView = tab.findViewById(R.id.teb_text);
            tabTextView.setText(itemArray[i]);

            // Today's tab is added already selected. For example, with streakDay WEDNESDAY, index
            // 3 is selected, tabs 4 to 6 are disabled and tabs 0 to 3 stay enabled.
            if (i == getCurrentDayIndex()) {
                tabLayout.addTab(tabLayout.newTab().setCustomView(tab), i, true);
            } else {
                tabLayout.addTab(tabLayout.newTab().setCustomView(tab), i, false);
            }
            // setTabEnabled looks up the tab view by index, so it must run after the addTab call
            // for that index.
            if (i > getCurrentDayIndex()) {
                setTabEnabled(i, false);
            } else {
                setTabEnabled(i, true);
            }
        }

        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.color_3b99fc));
    }

    /**
     * Re-enables only the layout that started a failed or empty load, so the user can tap it
     * again; 1 selects the previous-week layout and any other value the current-week one.
     */
    private void setWeekTagEnabled(int weekType) {
        if (weekType == 1) {
            previousWeekLayout.setTag(Boolean.valueOf(true));
        } else {
            currentWeekLayout.setTag(Boolean.valueOf(true));
        }
    }

    /**
     * Stops the rotating loader set by startWeekLoader and puts the chevron back on the same icon.
     */
    private void resetWeekIcon(int week) {
        if (week == 1) {
            previousWeekIcon.clearAnimation();
            previousWeekIcon.setImageResource(R.drawable.ic_chevron_right_white_24dp);
        } else {
            currentWeekIcon.clearAnimation();
            currentWeekIcon.setImageResource(R.drawable.ic_chevron_right_white_24dp);
        }
    }

    /**
     * The parameter shadows the field; only the early return writes the field, resetting it to the
     * current week.
     */
    private void showWeek(int selectedWeek) {

        if (!isAdded()) {
            return;
        }

        // With no prize list, the header, tags and pager stay as they were and only a toast is
        // shown.
        if (streaks.getStreakPrizeList() == null) {
            this.selectedWeek = 0;
            ToastUtils.showToast(getActivity(), getString(R.string.previous_week_data_text));
            return;
        }
        previousWeekLayout.setVisibility(View.VISIBLE);
        currentWeekLayout.setVisibility(View.VISIBLE);
        // The tags mark which layout can be tapped. Showing the current week makes only
        // previousWeekLayout active; its icon gets full alpha while the other icon is dimmed to
        // 0.3.
        if (selectedWeek == 0) {
            previousWeekIcon.setAlpha(1f);
            currentWeekIcon.setAlpha(0.3f);
            previousWeekLayout.setTag(Boolean.valueOf(true));
            currentWeekLayout.setTag(Boolean.valueOf(false));
            playingText.setText(getString(R.string.playing_only_text_2));
            leadingText.setText(getString(R.string.leading_only_text_2));
            headerTime.setText(streaks.getWeek());
            updateStreakSummary();
            setupPager(true);

        } else {
            previousWeekIcon.setAlpha(0.3f);
            currentWeekIcon.setAlpha(1f);
            previousWeekLayout.setTag(Boolean.valueOf(false));
            currentWeekLayout.setTag(Boolean.valueOf(true));
            playingText.setText(getString(R.string.played_only_text));
            leadingText.setText(getString(R.string.winners_only_text));
            headerTime.setText(streaks.getWeek() + " " + getString(R.string.last_week_text));
            updateStreakSummary();
            setupPager(false);
        }

    }

    /**
     * Shortens a count for the leading label by truncating, not rounding: 999 stays "999"; 2450
     * gives thousands 2 and hundreds 4, so "2.4K"; 45999 gives "45K"; 1250000 gives "1.2M".
     */
    private String formatCount(int count) {

        String countStr;

        if (count < 1000) {
            countStr = "" + count;
        } else if (count < 10000) {

            // Between 1000 and 9999 one decimal of hundreds is kept, and a zero decimal is
            // dropped, so 3050 prints "3K" rather than "3.0K".
            long thousands = count / 1000;
            long remain = count % 1000;
            long hundreds = (remain / 100);

            if (hundreds == 0) {
                countStr = thousands + "K";
            } else {
                countStr = thousands + "." + hundreds + "K";
            }

        } else if (count < 1000000) {
            // From 10000 up to 999999 only whole thousands are shown, so 999999 prints "999K".
            long thousands = count / 1000;
            countStr = thousands + "K";
        } else {
            // Negative counts never reach this branch; they fall into the first branch and print
            // unchanged.
            long millions = count / 1000000;
            long remain = count % 1000000;
            long hundredThousands = (remain / 100000);
            if (hundredThousands == 0) {
                countStr = millions + "M";
            } else {
                countStr = millions + "." + hundredThousands + "M";
            }
        }

        return countStr;
    }

    /**
     * Replaces the tapped week's chevron with a spinning loader, which stays until loadWeek's
     * callback calls resetWeekIcon.
     */
    private void startWeekLoader(int selectedWeek) {
        if (selectedWeek == 1) {
            previousWeekIcon.setImageResource(R.drawable.loader);
            previousWeekIcon.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_animation));
        } else {
            currentWeekIcon.setImageResource(R.drawable.loader);
            currentWeekIcon.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_animation));
        }
    }

    private void setClickListeners() {
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry fetches only the current week, the same state the screen has after
                // creation.
                loadStreaks();
            }
        });
        gemsHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, Object> properties = new HashMap<>();
                properties.put("action", "Gems Header");
                properties.put("target", "Streak");
                Analytics.sendAnalyticsData(getContext(), "UCTA", properties);
                ((HomeScreen) getActivity()).openWinningsOrGems();
            }
        });
        coinCountHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("action", "Coin Header");
                properties.put("target", "Streak");
                Analytics.sendAnalyticsData(getContext(), "UCTA", properties);
                ((HomeScreen) getActivity()).openBuyCoins();
            }
        });
        previousWeekLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the tag and then setting it false stops a second tap from starting a
                // duplicate request; showWeek or setWeekTagEnabled sets it true again.
                if ((Boolean) previousWeekLayout.getTag()) {
                    previousWeekLayout.setTag(Boolean.valueOf(false));
                    // selectedWeek changes before the response arrives, so the leaderboard intent
                    // already carries the new week while it loads.
                    selectedWeek = 1;
                    loadWeek(1);
                }
            }
        });
        currentWeekLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Boolean) currentWeekLayout.getTag()) {
                    currentWeekLayout.setTag(Boolean.valueOf(false));
                    selectedWeek = 0;
                    loadWeek(0);
                }
            }
        });

        leadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the leaderboard only when the loaded week has a leading streak with at
                // least one participant; otherwise it shows a toast.
                if (streaks == null || streaks.getLeadingStreak() == null
                        || streaks.getLeadingStreak().getParticipants() <= 0) {
                    ToastUtils.showToast(getActivity(), getString(R.string.no_leading_streak_yet_text));
                } else {
                    Intent streakLeaderBoardIntent = new Intent(getActivity(), StreakLeaderBoardActivity.class);
                    // Sends the selected week, 0 or 1, under the key streakId.
                    streakLeaderBoardIntent.putExtra("streakId", selectedWeek);
                    startActivity(streakLeaderBoardIntent);
                }
            }
        });
    }

    /**
     * Maps streakDay to Sunday=0 through Saturday=6, ignoring case; any value not matched by the
     * first six checks, SATURDAY included, gives 6. Both streaks and its streakDay must be
     * non-null.
     */
    private int getCurrentDayIndex() {
        int index = streaks.getStreakDay().equalsIgnoreCase("SUNDAY") ? 0 :
                streaks.getStreakDay().equalsIgnoreCase("MONDAY") ? 1 :
                        streaks.getStreakDay().equalsIgnoreCase("TUESDAY") ? 2 :
                                streaks.getStreakDay().equalsIgnoreCase("WEDNESDAY") ? 3 :
                                        streaks.getStreakDay().equalsIgnoreCase("THURSDAY") ? 4 :
                                                streaks.getStreakDay().equalsIgnoreCase("FRIDAY") ? 5 :
                                                        6;
        return index;
    }

    private void updateCurrencyIcon() {
        // The remote config value is read as a long and cast to int: 1 hides the gems header, 2
        // and 3 swap its icon, and any other value leaves the layout default.
        int type = (int) remoteConfig.getLong("currencyHeader");
        switch (type) {
            case 1:
                //remove the gems header
                gemsHeader.setVisibility(View.GONE);
                break;
            case 2:
                //wallet icon
                gemsIcon.setImageResource(R.drawable.icon_wallet_small);
                break;
            case 3:
                //gem icon
                gemsIcon.setImageResource(R.drawable.assets_icon_gem_small);
                break;
            default:
                break;
        }
    }

    /**
     * Valid only after setupPager has filled weekDays. selectedDay is the 0 to 6 day index;
     * setting its result to 0 gives that page the same code as a past day before the adapter is
     * told to rebuild.
     */
    public void clearStreakResult(int selectedDay) {
        weekDays.get(selectedDay).setStreakResult(0);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * HomeScreen implements this, and it is called once on each view creation, before the streak
     * data is requested.
     */
    public interface StreakListener {
        void onStreakReady();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.streak_fragment_layout_new, container, false);
        // This cast throws ClassCastException if the host activity is not HomeScreen.
        homeListener = (HomeScreen) getActivity();
        homeListener.onStreakReady();

        // Builds the API client from the base URL on each view creation; loadStreaks and loadWeek
        // both reuse it.
        apiInterface = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);

        HashMap<String, Object> screenParams = new HashMap<>();
        screenParams.put("screen", "Home");
        screenParams.put("tab", "Prediction");
        Analytics.sendAnalyticsData(getContext(), "Screen View", screenParams);

        weekLayout = v.findViewById(R.id.streak_week_layout_main);
        tabLayout = v.findViewById(R.id.tab_layout);
        headerTime = v.findViewById(R.id.header_time);
        streakAmount = v.findViewById(R.id.streak_amount);
        currencyIcon = v.findViewById(R.id.currencyIcon);
        playingText = v.findViewById(R.id.streak_playing_text);
        streakPlaying = v.findViewById(R.id.streak_playing);
        streakCountText = v.findViewById(R.id.streak_count);
        leadingLayout = v.findViewById(R.id.streak_leading_layout);
        leadingCount = v.findViewById(R.id.streak_leading_count);
        leadingText = v.findViewById(R.id.streak_leading_text);
        leadingStreak = v.findViewById(R.id.streak_leading);
        currentWeekLayout = v.findViewById(R.id.current_week_layout);
        previousWeekLayout = v.findViewById(R.id.previous_week_layout);
        previousWeekIcon = v.findViewById(R.id.previous_week);
        currentWeekIcon = v.findViewById(R.id.current_week);
        gemsIcon = v.findViewById(R.id.cash_gems);
        coinCountHeader = v.findViewById(R.id.coin_count_header);
        coinCount = v.findViewById(R.id.coin_count);
        gemsHeader = v.findViewById(R.id.gems_header);
        gemsCount = v.findViewById(R.id.gems_count);
        statusBgLayout = v.findViewById(R.id.status_bg_layout);
        streakMainLayout = v.findViewById(R.id.streak_main_layout);
        sundayStatus = v.findViewById(R.id.sunday_status);
        mondayStatus = v.findViewById(R.id.monday_status);
        tuesdayStatus = v.findViewById(R.id.tuesday_status);
        wednesdayStatus = v.findViewById(R.id.wednesday_status);
        thursdayStatus = v.findViewById(R.id.thursday_status);
        fridayStatus = v.findViewById(R.id.friday_status);
        saturdayStatus = v.findViewById(R.id.saturday_status);
        sundayCoin = v.findViewById(R.id.sunday_coin);
        mondayCoin = v.findViewById(R.id.monday_coin);
        tuesdayCoin = v.findViewById(R.id.tuesday_coin);
        wednesdayCoin = v.findViewById(R.id.wednesday_coin);
        thursdayCoin = v.findViewById(R.id.thursday_coin);
        fridayCoin = v.findViewById(R.id.friday_coin);
        saturdayCoin = v.findViewById(R.id.saturday_coin);
        shimmerView = v.findViewById(R.id.shimmer_view_pager);
        streakPager = v.findViewById(R.id.streak_view_pager);
        errorView = v.findViewById(R.id.internet_error_view_pager);
        retryButton = errorView.findViewById(R.id.retry_button);
        // initStatusViews and setClickListeners use the views found above, so they must follow the
        // lookups.
        initStatusViews();
        setClickListeners();
        // A new view always starts on the current week, whatever was shown before.
        selectedWeek = 0;
        loadStreaks();
        // remoteConfig is assigned after loadStreaks starts. That order works because only
        // updateCurrencyIcon reads it, and that call comes next.
        remoteConfig = LanriBexApplication.getInstance().getRemoteConfig();
        updateCurrencyIcon();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the coin and gem counts through HomeScreen each time the fragment resumes.
        refreshCurrencyHeader(false);
    }

    public void showStreakPager() {
        // errorView is null before onCreateView, so calls that arrive earlier do nothing.
        if (errorView != null) {
            streakPager.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Always requests week 0; previous-week data is fetched only through loadWeek.
     */
    public void loadStreaks() {

        // The leading layout stays unclickable until a 200 response arrives, so a failed load
        // leaves it disabled.
        leadingLayout.setClickable(false);

        if (!isAdded()) {
            return;
        }
        showStreakPager();
        shimmerView.setVisibility(View.VISIBLE);
        shimmerView.startShimmer();
        String userId = AppPreferences.getInstance().getString(getActivity(), "userUniqueId");
        // The request is stored in streaksCall, and a later loadStreaks or loadWeek replaces that
        // reference.
        streaksCall = apiInterface.getStreaksApi(AppUtils2.buildAuthParams(getActivity()), userId, 0);
        streaksCall.enqueue(new Callback<Streaks>() {
            @Override
            public void onResponse(Call<Streaks> call, Response<Streaks> response) {
                // The callback may arrive after the fragment has detached, and getString would
                // then throw, so this check returns first.
                if (!isAdded()) {
                    return;
                }
                shimmerView.setVisibility(View.GONE);
                shimmerView.stopShimmer();
                if (response != null && response.code() == 200) {
                    leadingLayout.setClickable(true);
                    streaks = response.body();
                    // The serverTime response header is parsed as a long and stored on the
                    // response body.
                    long serverTime = Long.valueOf(response.headers().get("serverTime"));
                    streaks.setServerTime(serverTime);
                    // A fresh load always shows the current week, matching the selectedWeek of 0
                    // set in onCreateView.
                    showWeek(0);
                } else {
                    shimmerView.setVisibility(View.GONE);
                    shimmerView.stopShimmer();
                    // A non-200 response here and a network failure below both swap the pager for
                    // the error view and its retry button.
                    showErrorView();
                }
            }

            @Override
            public void onFailure(Call<Streaks> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                shimmerView.setVisibility(View.GONE);
                shimmerView.stopShimmer();
                showErrorView();
            }
        });
    }

    /**
     * Called from showWeek each time a week is shown, and it needs streaks to be loaded.
     */
    public void updateStreakSummary() {
        AppUtils2.bindStreakPrize(getContext(), streakAmount, currencyIcon, streaks.getStreakPrizeList());

        streakPlaying.setText("" + streaks.getParticipants());
        streakCountText.setText("" + streaks.getYourStreak());

        LeadingStreakBean leadingStreak = streaks.getLeadingStreak();
        // Without a leading streak, the two leading labels keep whatever text they already had.
        if (leadingStreak != null) {
            this.leadingStreak.setText("" + leadingStreak.getCount());
            this.leadingCount.setText(formatCount(leadingStreak.getParticipants()));
        }
        // Removes the badges and range backgrounds from the previous week before new ones are
        // drawn.
        if (statusBgLayout != null && statusBgLayout.getChildCount() > 0) {
            statusBgLayout.removeAllViews();
        }

        showDayBadges(streaks.getDayStatuses());
    }

    public void showErrorView() {
        if (errorView != null) {
            streakPager.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drawing is posted 100 ms later on the main thread, because the screen positions, widths and
     * layout height read below are zero for views that have not yet been laid out.
     */
    private void showDayBadges(final List<DayStatuses> dayStatuses) {


        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // computeStreakRanges also sets every day's coin and status icon as it walks
                    // the list.
                    ArrayList<HashMap<String, Integer>> ranges = computeStreakRanges(dayStatuses);

                    for (int i = 0; i < ranges.size(); i++) {
                        HashMap<String, Integer> range = ranges.get(i);
                        int start = range.get("start");
                        int end = range.get("end");
                        int streakCount = range.get("streakCount");

                        int[] coordinatesStart = new int[2];
                        // A range's start and end are the on-screen x positions of its first and
                        // last status icons.
                        statusViews.get(start).getLocationOnScreen(coordinatesStart);
                        int startPoint = coordinatesStart[0];

                        int[] coordinatesEnd = new int[2];
                        statusViews.get(end).getLocationOnScreen(coordinatesEnd);
                        int endingPoint = coordinatesEnd[0];
                        float width = statusViews.get(end).getWidth();
                        // Draws the light green background from the first icon of the range to the
                        // last, as tall as statusBgLayout.
                        RoundedRectView roundedRectView = new RoundedRectView(getActivity(), statusBgLayout.getHeight(), startPoint, endingPoint, width, R.color.color_d3f1d8);

                        // Inserted at index 0 so it sits behind the icons and the badges added
                        // later.
                        statusBgLayout.addView(roundedRectView, 0);

                        //Streak count badge after the range

                        TextViewAvenirNextBold textViewAvenirNextBold = new TextViewAvenirNextBold(getActivity());
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(16), dpToPx(16));
                        // Places a 16 dp circle just right of the range. Its left margin is the
                        // last icon's x plus its width plus 3 dp; for example, x 600 px, width 48
                        // px and density 2 give 600 + 48 + 6 = 654 px.
                        params.setMargins(endingPoint + (int) width + dpToPx(3), 0, 0, 0);
                        textViewAvenirNextBold.setTextSize(10);
                        textViewAvenirNextBold.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ffffff));
                        textViewAvenirNextBold.setLayoutParams(params);
                        textViewAvenirNextBold.setText("" + streakCount);
                        textViewAvenirNextBold.setGravity(Gravity.CENTER);
                        textViewAvenirNextBold.setBackgroundResource(R.drawable.green_circle_bg);
                        statusBgLayout.addView(textViewAvenirNextBold);
                    }
                } catch (Exception e) {
                    // Any exception is only printed, and the ranges drawn before it stay on
                    // screen.
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * Fetches week 0 or 1 after a tap on a week layout. The tapped layout's tag is already false,
     * and every path below that leaves the screen unchanged sets it true again.
     */
    public void loadWeek(final int selectedWeek) {


        if (!isAdded()) {
            return;
        }
        startWeekLoader(selectedWeek);

        String userId = AppPreferences.getInstance().getString(getActivity(), "userUniqueId");
        streaksCall = apiInterface.getStreaksApi(AppUtils2.buildAuthParams(getActivity()), userId, selectedWeek);
        streaksCall.enqueue(new Callback<Streaks>() {
            @Override
            public void onResponse(Call<Streaks> call, Response<Streaks> response) {
                if (!isAdded()) {
                    return;
                }
                // The loader stops before the response is checked, so the icon returns to a
                // chevron on success and on error alike.
                resetWeekIcon(selectedWeek);
                if (response != null && response.code() == 200) {
                    // Keeps the week now on screen so it can be restored if the new response
                    // cannot be shown.
                    Streaks shownStreaks = streaks;
                    streaks = response.body();
                    long serverTime = Long.valueOf(response.headers().get("serverTime"));
                    streaks.setServerTime(serverTime);
                    // For the previous week, the status is replaced with the body's currentStatus
                    // before the week is shown.
                    if (selectedWeek == 1) {
                        streaks.setStatus(streaks.getCurrentStatus());
                    }
                    showWeek(selectedWeek);
                    // Without a prize list nothing was redrawn, so the shown data is kept and
                    // the layout that started the load is enabled again.
                    if (streaks.getStreakPrizeList() == null) {
                        streaks = shownStreaks;
                        setWeekTagEnabled(selectedWeek);
                    }
                } else {
                    // A non-200 response keeps the old data and screen; it only shows a toast and
                    // re-enables the tapped layout.
                    ToastUtils.showToast(getActivity(), getString(R.string.something_went_wrong_text));
                    setWeekTagEnabled(selectedWeek);
                }
            }

            @Override
            public void onFailure(Call<Streaks> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                resetWeekIcon(selectedWeek);
                // A network failure shows no toast; it resets the icon and makes the tapped layout
                // tappable again.
                setWeekTagEnabled(selectedWeek);
            }
        });
    }

    /**
     * Reaches into TabLayout's view tree, whose first child is the strip holding one view per tab,
     * so index must point to a tab already added.
     */
    private void setTabEnabled(int index, boolean enabled) {
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        ViewGroup tab = (ViewGroup) tabStrip.getChildAt(index);
        tab.setEnabled(enabled);
    }

    public void refreshCurrencyHeader(boolean isNotifyNeeded) {

        ((HomeScreen) getActivity()).updateWalletViews(coinCount, gemsCount, gemsIcon);
    }

    /**
     * Turns the week's statuses into ranges of consecutive days. A range can only start on
     * CORRECT, continues through CORRECT, SAVED, SKIPPED and ABANDONED, and is kept only if it
     * spans at least two days; streakCount counts only the CORRECT days. For example, CORRECT,
     * SAVED, CORRECT, INCORRECT, CORRECT, null, null gives one range with start 0, end 2 and
     * streakCount 2, and the lone CORRECT at index 4 is dropped.
     */
    public ArrayList<HashMap<String, Integer>> computeStreakRanges(List<DayStatuses> statuses) {
        boolean streakStarted = false;
        int start = 0, streakCount = 0, rangeLength = 0;
        ArrayList<HashMap<String, Integer>> result = new ArrayList<>();
        // Holds the last non-null status seen, because null days skip the update at the end of the
        // loop.
        String previousDay = "";
        HashMap<String, Integer> currentRange = null;
        for (int i = 0; i < statuses.size(); i++) {
            // Icons are set for every index, null and invalid days included, before any range
            // logic can skip the rest of the loop.
            updateDayStatusIcons(statuses, i);
            DayStatuses ds = statuses.get(i);

            // no status: store the current range if it spans more than one day
            if (ds.getStatus() == null) {
                // A null status closes an open range of two or more days at the previous index.
                if (streakStarted && rangeLength > 1) {
                    currentRange.put("end", i - 1);
                    currentRange.put("streakCount", streakCount);
                    result.add(currentRange);
                    rangeLength = 0;
                }
                continue;
            }

            boolean valid = false;

            String currentDay = ds.getStatus();
            // INCORRECT, PENDING, MISSED and any other value are not valid and end the range.
            valid = "CORRECT".equalsIgnoreCase(currentDay) || "SAVED".equalsIgnoreCase(currentDay) || "SKIPPED".equalsIgnoreCase(currentDay) || "ABANDONED".equalsIgnoreCase(currentDay);

            // break the streak
            if (!valid) {
                // streak is supposed to be in range until now, to store the final values in result
                if (streakStarted && rangeLength > 1) {
                    // The range ends on the day before the breaking status; a single CORRECT day
                    // is discarded because its rangeLength is 1.
                    currentRange.put("end", i - 1);
                    currentRange.put("streakCount", streakCount);
                    result.add(currentRange);
                }

                // All counters reset so the next CORRECT day can start a fresh range.
                streakStarted = false;
                rangeLength = 0;
                streakCount = 0;
                currentRange = null;
                continue;
            }


            // While no range is open, SAVED, SKIPPED and ABANDONED days are passed over; only
            // CORRECT opens a range.
            if (!streakStarted) {
                if ("CORRECT".equalsIgnoreCase(currentDay)) {
                    streakStarted = true;
                    currentRange = new HashMap<>();
                    currentRange.put("start", i);
                    streakCount = 1;
                    rangeLength = 1;
                }
            } else {
                boolean previousValid = "CORRECT".equalsIgnoreCase(previousDay) || "SAVED".equalsIgnoreCase(previousDay) || "SKIPPED".equalsIgnoreCase(previousDay) || "ABANDONED".equalsIgnoreCase(previousDay);
                boolean currentValid = "CORRECT".equalsIgnoreCase(currentDay) || "SAVED".equalsIgnoreCase(currentDay) || "SKIPPED".equalsIgnoreCase(currentDay) || "ABANDONED".equalsIgnoreCase(currentDay);
                if (previousValid && currentValid) {
                    // Valid days other than CORRECT lengthen the range without raising
                    // streakCount, so CORRECT, SKIPPED, CORRECT spans three days with a count of
                    // 2.
                    rangeLength++;

                    if ("CORRECT".equalsIgnoreCase(currentDay)) {
                        streakCount++;
                    }

                    // A range still open on the list's last entry is closed there, because no
                    // later status could end it.
                    if (i == (statuses.size() - 1)) {
                        currentRange.put("end", i);
                        currentRange.put("streakCount", streakCount);
                        result.add(currentRange);
                        streakStarted = false;
                        currentRange = null;
                        rangeLength = 0;
                        streakCount = 0;
                    }
                } else {
                    if (rangeLength > 1) {
                        currentRange.put("end", i - 1);
                        currentRange.put("streakCount", streakCount);
                        result.add(currentRange);
                    }
                    streakStarted = false;
                    currentRange = null;
                    rangeLength = 0;
                    streakCount = 0;
                }
            }
            previousDay = currentDay;
        }
        return result;
    }

    /**
     * Rebuilds the tabs and pager for the week held in streaks. Of the seven entries, today's is
     * the shared streaks object with result code 1; later days and earlier days are new empty
     * Streaks with codes 2 and 0. Every entry is flagged with isCurrentWeek.
     */
    private void setupPager(boolean isCurrentWeek) {
        setupTabs();
        weekDays = new ArrayList<Streaks>();
        int currentIndexEnd = getCurrentDayIndex();
        for (int i = 0; i < 7; i++) {
            Streaks streaks;
            if (i == currentIndexEnd) {
                streaks = this.streaks;
                if (isCurrentWeek) {
                    // Today's entry is marked as the current day only when the current week is
                    // shown.
                    streaks.setCurrentDay(true);
                }
                streaks.setStreakResult(1);
            } else {
                streaks = new Streaks();
                if (i > currentIndexEnd)
                    streaks.setStreakResult(2);
                else
                    streaks.setStreakResult(0);
            }
            streaks.setCurrentWeek(isCurrentWeek);
            weekDays.add(streaks);
        }
        // The adapter receives the day list and the week's streakDate, and a new adapter replaces
        // the old one on every call.
        pagerAdapter = new StreaksPagerAdapter(getChildFragmentManager(), getActivity(), weekDays, this.streaks.getStreakDate());
        streakPager.setAdapter(pagerAdapter);
        // The pager opens on today with swiping limited to SideFilter.left; the page listener
        // below widens it to SideFilter.all on earlier days.
        streakPager.setAllowedSwipeDirection(SideFilter.left);
        streakPager.setCurrentItem(getCurrentDayIndex());

        // Keeps the tab indicator in step with pager swipes, while the tab listener below moves
        // the pager when a tab is tapped.
        streakPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                streakPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        streakPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages before today allow SideFilter.all; today and later pages allow only
                // SideFilter.left.
                if (position < getCurrentDayIndex()) {
                    streakPager.setAllowedSwipeDirection(SideFilter.all); //For previous dates
                } else {
                    streakPager.setAllowedSwipeDirection(SideFilter.left); //For upcoming and current date
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sets one day's icons from its DayStatuses. The coin shows only when getCoin is non-null and
     * is otherwise INVISIBLE, keeping its space. The status image is chosen by case-insensitive
     * match: SAVED, SKIPPED and ABANDONED share one image, null shows the upcoming image, and an
     * unmatched status keeps the previous image.
     */
    private void updateDayStatusIcons(List<DayStatuses> dayStatuses, int position) {

        DayStatuses dayStatus = dayStatuses.get(position);

        if (dayStatus.getCoin() != null) {
            //Show the coin if it exists for the specified day.
            coinViews.get(position).setImageResource(R.drawable.coin);
            coinViews.get(position).setVisibility(View.VISIBLE);
        } else {
            coinViews.get(position).setVisibility(View.INVISIBLE);
        }

        if (dayStatus.getStatus() == null) {
            statusViews.get(position).setImageResource(R.drawable.status_upcoming);
        } else {
            if (dayStatus.getStatus().equalsIgnoreCase("CORRECT")) {
                statusViews.get(position).setImageResource(R.drawable.status_correct);
            } else if (dayStatus.getStatus().equalsIgnoreCase("INCORRECT")) {
                statusViews.get(position).setImageResource(R.drawable.status_wrong);
            } else if (dayStatus.getStatus().equalsIgnoreCase("PENDING")) {
                statusViews.get(position).setImageResource(R.drawable.status_current_day);
            } else if (dayStatus.getStatus().equalsIgnoreCase("SAVED")) {
                statusViews.get(position).setImageResource(R.drawable.status_skipped);
            } else if (dayStatus.getStatus().equalsIgnoreCase("SKIPPED")) {
                statusViews.get(position).setImageResource(R.drawable.status_skipped);
            } else if (dayStatus.getStatus().equalsIgnoreCase("ABANDONED")) {
                statusViews.get(position).setImageResource(R.drawable.status_skipped);
            } else if (dayStatus.getStatus().equalsIgnoreCase("MISSED")) {
                statusViews.get(position).setImageResource(R.drawable.status_missed);
            }
        }
    }

    /**
     * Adds 0.5 and truncates, which rounds to the nearest pixel: at density 2.75, 16 dp is 44 +
     * 0.5, which becomes 44; at density 3.5, 3 dp is 10.5 + 0.5, which becomes 11.
     */
    public int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
