/*
 * Serves as the abstract base for contest-list style screens, where each subclass supplies its
 * layout through getLayoutResource. onCreate inflates that layout, then configureToolbar installs
 * a custom toolbar header and applyHeaderForLayout picks which header views show for that layout.
 * Subclasses hand in the contest list, adapter, content layout and bottom sheet through setters,
 * and addWatchAdItem inserts a watch-ad row into both the list and the adapter. Back presses first
 * collapse any expanded bottom sheet before leaving, and openCreateTeam packs match and contest
 * details into extras for the team-creation screen.
 */
package com.lanribex.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lanribex.R;
import com.lanribex.adapter.ContestListAdapter;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.models.ContestListKt.ContestData;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.contestAndLeaderBoard.CreateTeamOptionDto;
import com.lanribex.models.contestKt.TeamCurrencies;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.HomeItemType;
import com.lanribex.utils.AppUtils2;
import com.fyber.fairbid.ads.Rewarded;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.text.StringsKt;

/**
 * Extends the full-score-card base, whose score card sheet, wallet and coin views, ad objects and
 * watch-ad flag are used here through inherited accessors.
 */
public abstract class BaseContestListActivityKt extends BaseFullScoreCardActivityKt {
    /**
     * Set by subclasses and notified when a watch-ad row is inserted; while null, the insert
     * changes only the list.
     */
    private ContestListAdapter adapter;
    /**
     * Holds this screen's own sheet, separate from the inherited full score card sheet;
     * onBackPressed collapses either one when it is expanded.
     */
    private BottomSheetBehavior<?> bottomSheetBehavior;
    private RelativeLayout contentLayout;
    /**
     * May be null until a subclass sets it, in which case addWatchAdItem inserts nothing into the
     * data.
     */
    private List<ContestData> contestList;
    private boolean comingFromContestList;
    public LinearLayout back_layout;
    public LinearLayout contest_list_timer_team_layout;
    public ImageView back;
    public ImageView super_league_icon;
    public TextViewAvenirNextBold header_text;
    public TextViewAvenirNextBold collapsed_timer;
    public TextViewAvenirNextBold playing_xi_out;
    public TextViewAvenirNextBold collapsed_team_name_1;
    public TextViewAvenirNextBold collapsed_team_name_2;
    /**
     * Read from app preferences under the key "userUniqueId" during onCreate; it is null before
     * then.
     */
    private String userUniqueId;
    public Toolbar toolbar;

    /**
     * Returns the flag set by setComingFromContestList and nothing else; no fetch happens here.
     */
    public final boolean fetchScoreboard() {
        return this.comingFromContestList;
    }

    public final TextViewAvenirNextBold getCollapsedTeamName1() {
        TextViewAvenirNextBold textView = this.collapsed_team_name_1;
        return textView;
    }

    public final TextViewAvenirNextBold getCollapsedTeamName2() {
        TextViewAvenirNextBold textView = this.collapsed_team_name_2;
        return textView;
    }

    public final void setContestList(List<ContestData> list) {
        this.contestList = list;
    }

    public final TextViewAvenirNextBold getCollapsedTimer() {
        TextViewAvenirNextBold textView = this.collapsed_timer;
        return textView;
    }

    public final List<ContestData> getContestList() {
        return this.contestList;
    }

    /**
     * Delegates to the inherited showFullScoreCard with the same time value.
     */
    public final void updateTimer(long time) {
        showFullScoreCard(time);
    }

    public final LinearLayout getContestListTimerTeamLayout() {
        LinearLayout linearLayout = this.contest_list_timer_team_layout;
        return linearLayout;
    }

    /**
     * With mediation 1, a row is added only when the rewarded video is loaded and the watch-ad
     * flag is still false, and the flag is set before inserting. With any other mediation value, a
     * row is added whenever the placement named by remote config reports an available ad, and the
     * flag is then set.
     */
    public final void offerWatchAd(int position) {
        if (getGetCurrentMediation() == 1) {
            RewardedVideoAd mRewardedVideoAd = getMRewardedVideoAd();
            if (mRewardedVideoAd.isLoaded()) {
                AtomicBoolean watchAdAdded = isWatchAdAdded();
                if (!watchAdAdded.get()) {
                    AtomicBoolean watchAdAdded2 = isWatchAdAdded();
                    if (watchAdAdded2 != null) {
                        watchAdAdded2.set(true);
                    }
                    addWatchAdItem(position);
                }
            }
        } else if (getGetCurrentMediation() != 1) {
            FirebaseRemoteConfig mFirebaseRemoteConfig = getMFirebaseRemoteConfig();
            // The placement id is the remote-config string stored under this key.
            if (Rewarded.isAvailable(mFirebaseRemoteConfig.getString("ad_RewardedVideoHome01_Fyber"))) {
                AtomicBoolean watchAdAdded3 = isWatchAdAdded();
                if (watchAdAdded3 != null) {
                    watchAdAdded3.set(true);
                }
                addWatchAdItem(position);
            }
        }
    }

    public final TextViewAvenirNextBold getHeaderText() {
        TextViewAvenirNextBold textViewAvenirNextBold = this.header_text;
        return textViewAvenirNextBold;
    }

    /**
     * Inserts a WATCH_AD item at the given index and notifies the adapter of that index. For
     * example, with three items and position 2, the new row becomes index 2 and the old third item
     * moves to index 3. List.add throws if the position is larger than the list size; a position
     * equal to the size appends.
     */
    public final void addWatchAdItem(int position) {
        ContestData contestData = new ContestData(HomeItemType.WATCH_AD);
        List<ContestData> list = this.contestList;
        if (list != null) {
            list.add(position, contestData);
        }
        ContestListAdapter adapter2 = this.adapter;
        if (adapter2 != null) {
            adapter2.notifyItemInserted(position);
        }
    }

    public final String getUserUniqueId() {
        return this.userUniqueId;
    }

    public final RelativeLayout getContentLayout() {
        return this.contentLayout;
    }

    public final ContestListAdapter getAdapter() {
        return this.adapter;
    }

    public final LinearLayout getBack_layout() {
        LinearLayout linearLayout = this.back_layout;
        return linearLayout;
    }

    public final BottomSheetBehavior<?> getBottomSheetBehavior() {
        return this.bottomSheetBehavior;
    }

    public final ImageView getSuperLeagueIcon() {
        ImageView imageView = this.super_league_icon;
        return imageView;
    }

    /**
     * Needs setContentView to have run first, because every view here is looked up in the inflated
     * layout; onCreate keeps that order.
     */
    private final void configureToolbar() {
        View findViewById = findViewById(R.id.toolbar);
        this.toolbar = (Toolbar) findViewById;
        Toolbar toolbar = this.toolbar;
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        ActionBar supportActionBar2 = getSupportActionBar();
        supportActionBar2.setHomeButtonEnabled(true);
        ActionBar supportActionBar3 = getSupportActionBar();
        // 16 = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar3.setDisplayOptions(16);
        Toolbar toolbar2 = this.toolbar;
        Drawable overflowIcon = toolbar2.getOverflowIcon();
        if (overflowIcon != null) {
            // The wrapped drawable is mutated before tinting so the white tint applies to this
            // instance and does not spread to other users of the same drawable state.
            Drawable wrappedIcon = DrawableCompat.wrap(overflowIcon);
            DrawableCompat.setTint(wrappedIcon.mutate(), ContextCompat.getColor(this, R.color.color_ffffff));
            Toolbar toolbar3 = this.toolbar;
            toolbar3.setOverflowIcon(wrappedIcon);
        }
        // Inflated without a parent and then set as the action bar's custom view, which is shown
        // because of the display option set above.
        View inflate = LayoutInflater.from(this).inflate(R.layout.contest_list_header_layout, null);
        ActionBar supportActionBar4 = getSupportActionBar();
        supportActionBar4.setCustomView(inflate);
        Toolbar toolbar4 = this.toolbar;
        // Zero insets let the custom header use the toolbar's full width.
        toolbar4.setContentInsetsAbsolute(0, 0);
        View findViewById2 = findViewById(R.id.back_layout);
        this.back_layout = (LinearLayout) findViewById2;
        View findViewById3 = findViewById(R.id.back);
        this.back = (ImageView) findViewById3;
        View findViewById4 = findViewById(R.id.contest_list_timer_team_layout);
        this.contest_list_timer_team_layout = (LinearLayout) findViewById4;
        View findViewById5 = findViewById(R.id.super_league_icon);
        this.super_league_icon = (ImageView) findViewById5;
        View findViewById6 = findViewById(R.id.header_text);
        this.header_text = (TextViewAvenirNextBold) findViewById6;
        View findViewById7 = findViewById(R.id.collapsed_timer);
        this.collapsed_timer = (TextViewAvenirNextBold) findViewById7;
        View findViewById8 = findViewById(R.id.playing_xi_out);
        this.playing_xi_out = (TextViewAvenirNextBold) findViewById8;
        View findViewById9 = findViewById(R.id.collapsed_team_name_1);
        this.collapsed_team_name_1 = (TextViewAvenirNextBold) findViewById9;
        View findViewById10 = findViewById(R.id.collapsed_team_name_2);
        this.collapsed_team_name_2 = (TextViewAvenirNextBold) findViewById10;
        // The wallet and coin views belong to the parent class and are stored through its setters;
        // they are shown here and hidden again by hideHeaderViews.
        setWallet_header((LinearLayout) findViewById(R.id.wallet_header));
        setCoin_count_header((LinearLayout) findViewById(R.id.coin_count_header));
        setWallet_count((TextViewAvenirNextBold) findViewById(R.id.wallet_count));
        setCoin_count((TextViewAvenirNextBold) findViewById(R.id.coin_count));
        TextView text_view = this.playing_xi_out;
        // 8 is View.GONE, so the playing-XI label starts hidden until setPlayingXiOutVisibility
        // shows it.
        text_view.setVisibility(8);
        LinearLayout wallet_header = getWallet_header();
        if (wallet_header != null) {
            wallet_header.setVisibility(View.VISIBLE);
        }
        LinearLayout coin_count_header = getCoin_count_header();
        if (coin_count_header != null) {
            coin_count_header.setVisibility(View.VISIBLE);
        }
        // Must run after all the lookups above, since it uses those view fields directly.
        applyHeaderForLayout(getLayoutResource());
        LinearLayout linearLayout = this.back_layout;
        // Back-layout taps go through BackClickListener, which is built with this activity.
        linearLayout.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Only the contest list layout shows the timer and team row and uses a close icon. The three
     * other handled layouts hide that row, the super league icon and the header text, and use a
     * back arrow. Any other layout leaves the views as configureToolbar set them.
     */
    private final void applyHeaderForLayout(int layoutResource) {
        switch (layoutResource) {
            case R.layout.common_leaderboard_activity_layout: {
                LinearLayout linearLayout = this.contest_list_timer_team_layout;
                linearLayout.setVisibility(8);
                ImageView imageView = this.super_league_icon;
                imageView.setVisibility(8);
                TextView textView = this.header_text;
                textView.setVisibility(8);
                ImageView imageView2 = this.back;
                imageView2.setImageResource(R.drawable.nav_back);
                break;
            }
            case R.layout.contest_list_activity_layout: {
                LinearLayout linearLayout2 = this.contest_list_timer_team_layout;
                linearLayout2.setVisibility(View.VISIBLE);
                ImageView imageView3 = this.super_league_icon;
                imageView3.setVisibility(View.GONE);
                TextView textView2 = this.header_text;
                textView2.setVisibility(View.GONE);
                ImageView imageView4 = this.back;
                imageView4.setImageResource(R.drawable.ic_close_white_24dp);
                break;
            }
            case R.layout.power_up_activity_layout: {
                LinearLayout linearLayout3 = this.contest_list_timer_team_layout;
                linearLayout3.setVisibility(8);
                ImageView imageView5 = this.super_league_icon;
                imageView5.setVisibility(8);
                TextView textView3 = this.header_text;
                textView3.setVisibility(8);
                ImageView imageView6 = this.back;
                imageView6.setImageResource(R.drawable.nav_back);
                break;
            }
            case R.layout.select_power_activity_layout: {
                LinearLayout linearLayout4 = this.contest_list_timer_team_layout;
                linearLayout4.setVisibility(8);
                ImageView imageView7 = this.super_league_icon;
                imageView7.setVisibility(8);
                TextView textView4 = this.header_text;
                textView4.setVisibility(8);
                ImageView imageView8 = this.back;
                imageView8.setImageResource(R.drawable.nav_back);
                ImageView imageView9 = this.super_league_icon;
                imageView9.setVisibility(8);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Hides the back button area and the wallet and coin counters; the wallet and coin views are
     * null-checked because they are looked up by id.
     */
    public final void hideHeaderViews() {
        LinearLayout linearLayout = this.back_layout;
        linearLayout.setVisibility(8);
        LinearLayout wallet_header = getWallet_header();
        if (wallet_header != null) {
            wallet_header.setVisibility(8);
        }
        LinearLayout coin_count_header = getCoin_count_header();
        if (coin_count_header != null) {
            coin_count_header.setVisibility(8);
        }
    }

    // Bottom sheet states: 3 = expanded, 4 = collapsed
    @Override
    public void onBackPressed() {
        // Order of precedence: an expanded score card sheet is collapsed first, then an expanded
        // own sheet, and only when neither is expanded does the activity leave.
        if (getFullScoreCardBottomSheetBehavior() != null) {
            BottomSheetBehavior bottomSheetBehavior3 = getFullScoreCardBottomSheetBehavior();
            if (bottomSheetBehavior3 != null && bottomSheetBehavior3.getState() == 3) {
                BottomSheetBehavior bottomSheetBehavior2 = getFullScoreCardBottomSheetBehavior();
                if (bottomSheetBehavior2 != null) {
                    bottomSheetBehavior2.setState(4);
                }
                return;
            }
        }
        BottomSheetBehavior<?> bottomSheetBehavior4 = this.bottomSheetBehavior;
        if (bottomSheetBehavior4 == null || bottomSheetBehavior4 == null || bottomSheetBehavior4.getState() != 3) {
            // When the flag is set, the home screen is started before the default back handling
            // runs.
            if (this.comingFromContestList) {
                navigateToHome();
            }
            super.onBackPressed();
            return;
        }
        BottomSheetBehavior<?> bottomSheetBehavior5 = this.bottomSheetBehavior;
        if (bottomSheetBehavior5 != null) {
            bottomSheetBehavior5.setState(4);
        }
    }

    private final void navigateToHome() {
        startActivity(new Intent(this, HomeScreen.class));
    }

    /**
     * Resets the watch-ad flag to false, reads the user id, then sets the content view.
     * configureToolbar and updateHeaderLayout follow, and both need the views of that layout.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils2.getWifiIpAddress(this);
        setWatchAdAdded(new AtomicBoolean(false));
        this.userUniqueId = AppPreferences.getInstance().getString(this, "userUniqueId");
        setContentView(getLayoutResource());
        configureToolbar();
        updateHeaderLayout();
    }

    public final void setAdapter(ContestListAdapter contestListAdapter) {
        this.adapter = contestListAdapter;
    }

    public final void setBottomSheetBehavior(BottomSheetBehavior<?> bottomSheetBehavior2) {
        this.bottomSheetBehavior = bottomSheetBehavior2;
    }

    public final void setComingFromContestList(boolean comingFromContestList) {
        this.comingFromContestList = comingFromContestList;
    }

    public final void setContentLayout(RelativeLayout relativeLayout) {
        this.contentLayout = relativeLayout;
    }

    // Shows the "playing XI out" label only when the status is 1
    public final void setPlayingXiOutVisibility(Integer status) {
        // A null status is treated the same as any value other than 1, so the label is hidden.
        if (status == null || status.intValue() != 1) {
            TextView textView = this.playing_xi_out;
            textView.setVisibility(View.GONE);
        } else {
            TextView textView = this.playing_xi_out;
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty text leaves the header unchanged, including its current visibility.
     */
    public final void setHeaderText(String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView textView = this.header_text;
            textView.setText(text);
            TextView textView2 = this.header_text;
            textView2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Extras that come from the match or the options are put as null when that object is null.
     * Coin extras are added only for new teams, not edits.
     */
    public final void openCreateTeam(CreateTeamOptionDto createTeamOptionDto, boolean isFromTeamEdit, Long teamId, Match match, boolean isComingFromContestList) {
        Intent intent = new Intent(this, CreateTeamRevampActivity.class);
        String string = getString(R.string.create_team_text);
        intent.putExtra("headerTitle", string);
        intent.putExtra("matchId", match != null ? Long.valueOf(match.getId()) : null);
        intent.putExtra("matchType", match != null ? match.getMatchType() : null);
        intent.putExtra("isFromTeamEdit", isFromTeamEdit);
        intent.putExtra("teamId", teamId);
        intent.putExtra("isComingFromContestList", isComingFromContestList);
        intent.putExtra("tournamentId", match != null ? Long.valueOf(match.getTournamentId()) : null);
        // Sent as an Integer, or null when there are no options.
        intent.putExtra("currentUserTeamCount", createTeamOptionDto != null ? Integer.valueOf(createTeamOptionDto.getUserTeamCount()) : null);
        if (createTeamOptionDto != null) {
            intent.putExtra("leagueType", createTeamOptionDto.getLeagueType());
            intent.putExtra("contestId", createTeamOptionDto.getContestCode());
            intent.putExtra("isCumulativeContest", createTeamOptionDto.getCumulativeLeaderboard());
            // The league type is compared without regard to case, so the max-team template is sent
            // only for P2PLEAGUE leagues.
            if (StringsKt.equals(createTeamOptionDto.getLeagueType(), "P2PLEAGUE", true)) {
                intent.putExtra("templateMaxTeams", createTeamOptionDto.getMaxTeams());
            }
            if (!isFromTeamEdit) {
                // The cost of the next team is the entry indexed by the current team count. For
                // example, a user with 2 teams and 5 entries reads entry 2, the third team's cost.
                // When there are no more entries than teams, no coin extras are sent.
                int userTeamCount = createTeamOptionDto.getUserTeamCount();
                List<TeamCurrencies> teamCurrencies = createTeamOptionDto.getTeamCurrencies();
                if (teamCurrencies != null) {
                    if (teamCurrencies.size() > userTeamCount) {
                        int currencyRequired = teamCurrencies.get(userTeamCount).getCurrencyRequired();
                        // A zero or negative requirement sends no coin extras. For MEGACONTEST
                        // with at least one existing team, the flag to return to confirmation is
                        // also set.
                        if (currencyRequired > 0) {
                            if (StringsKt.equals("MEGACONTEST", createTeamOptionDto.getLeagueType(), true) && userTeamCount > 0) {
                                intent.putExtra("isComeBackToConfirm", true);
                            }
                            intent.putExtra("coinRequiredForSuperTeams", currencyRequired);
                            // The initial currency is included only when that entry has a discount
                            // greater than zero.
                            if (teamCurrencies.get(userTeamCount).getDiscount() > 0) {
                                intent.putExtra("initialCurrency", teamCurrencies.get(userTeamCount).getInitialCurrency());
                            }
                        }
                    }
                }
            }
            // The interstitial decision comes from AppUtils, based on the user's team count and
            // the ad type response.
            intent.putExtra("showInterstitial", AppUtils.isShowAdrequired(createTeamOptionDto.getUserTeamCount(), createTeamOptionDto.getAdTypeResponse()));
        }
        // The result arrives with request code 2001, so result handling must match that code.
        startActivityForResult(intent, 2001);
    }

    /**
     * Called twice in onCreate, once for setContentView and once to choose the header variant, so
     * it must return the same layout each time.
     */
    protected abstract int getLayoutResource();
}
