/*
 * Base for screens that show a contest list or related leaderboard and power-up views. A subclass
 * supplies its layout through getLayoutResource, and onCreate resets the watch-ad flag, reads the
 * stored user id, inflates that layout and builds the toolbar with a custom header whose parts are
 * shown or hidden by layout id. The contest list and its adapter live here and are shared with
 * subclasses through accessors, so showWatchAdCard and addWatchAdItem can splice an ad row into
 * the same list the adapter draws. Back presses collapse an expanded bottom sheet before leaving,
 * optionally reopening the home screen. The header view getters throw NullPointerException until
 * configureToolbar has bound their fields.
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

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.adapter.ContestListAdapter;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.models.ContestListKt.ContestData;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.contestAndLeaderBoard.CreateTeamOptionDto;
import com.lanribex.models.contestKt.TeamCurrencies;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.HomeItemType;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import ads.AdAdapter;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import com.lanribex.utils.DebouncedClickListener2;

public abstract class BaseContestListActivity extends FullScorecardSheet {
    /**
     * Shared with subclasses through getAdapter and setAdapter; addWatchAdItem notifies it after
     * changing contestList, so both must describe the same rows.
     */
    private ContestListAdapter adapter;
    private BottomSheetBehavior<?> bottomSheetBehavior;
    private RelativeLayout contentLayout;
    private List<ContestData> contestList;
    /**
     * Set by subclasses; when true, both the header back layout and the system back press start
     * HomeScreen before this activity goes away.
     */
    private boolean returnToHome;
    private String userUniqueId;

    /**
     * Lazily created view cache keyed by boxed view id, emptied by _$_clearFindViewByIdCache.
     */
    private HashMap _$_findViewCache;

    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<Object, Object>();
        }
        // A miss, including a stored null, falls through to findViewById and whatever it returns
        // is stored, so a view absent from the layout is looked up again on every call.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap map = this._$_findViewCache;
        if (map != null) {
            map.clear();
        }
    }

    /**
     * Header views bound by configureToolbar; they are public, but the typed getters below throw
     * NullPointerException while a field is still null.
     */
    public Toolbar toolbar;
    public LinearLayout backLayout;
    public ImageView backButton;
    public LinearLayout timerTeamLayout;
    public ImageView superLeagueIcon;
    public TextViewAvenirNextBold headerText;
    public TextViewAvenirNextBold collapsedTimer;
    public TextViewAvenirNextBold playingXiOut;
    public TextViewAvenirNextBold collapsedTeamName1;
    public TextViewAvenirNextBold collapsedTeamName2;

    @LayoutRes
    protected abstract int getLayoutResource();

    /**
     * Must run after setContentView, because the toolbar and every header view are found in the
     * inflated layout. A missing toolbar, action bar or checked header view ends the method with a
     * NullPointerException from throw null, so a layout without R.id.toolbar makes onCreate fail.
     */
    private final void configureToolbar() {
        View findViewById = findViewById(R.id.toolbar);
        this.toolbar = (Toolbar) findViewById;
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Each step re-reads getSupportActionBar, which after setSupportActionBar is the bar
            // backed by this toolbar.
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                ActionBar supportActionBar2 = getSupportActionBar();
                if (supportActionBar2 != null) {
                    supportActionBar2.setDisplayShowCustomEnabled(true);
                    ActionBar supportActionBar3 = getSupportActionBar();
                    if (supportActionBar3 != null) {
                        // 16 is ActionBar.DISPLAY_SHOW_CUSTOM; setDisplayOptions replaces the
                        // whole option mask, so the custom header is what the bar shows.
                        supportActionBar3.setDisplayOptions(16);
                        Toolbar toolbar2 = this.toolbar;
                        if (toolbar2 != null) {
                            Drawable overflowIcon = toolbar2.getOverflowIcon();
                            if (overflowIcon != null) {
                                // Wrapping and then mutating gives this toolbar its own drawable
                                // state, so tinting it white does not recolor other users of the
                                // same drawable; a toolbar with no overflow icon skips the tint.
                                Drawable wrapped = DrawableCompat.wrap(overflowIcon);
                                if (wrapped != null) {
                                    Drawable mutate = wrapped.mutate();
                                    DrawableCompat.setTint(mutate, ContextCompat.getColor(this, R.color.color_ffffff));
                                    Toolbar toolbar3 = this.toolbar;
                                    if (toolbar3 != null) {
                                        toolbar3.setOverflowIcon(wrapped);
                                    } else {
                                        throw null;
                                    }
                                } else {
                                    throw null;
                                }
                            }
                            // Inflated with no parent and handed to the action bar as its custom
                            // view; the header ids looked up below belong to this view, so they
                            // are found only after setCustomView.
                            View inflate = LayoutInflater.from(this).inflate(R.layout.contest_list_header_layout, null);
                            ActionBar supportActionBar4 = getSupportActionBar();
                            if (supportActionBar4 != null) {
                                supportActionBar4.setCustomView(inflate);
                                Toolbar toolbar4 = this.toolbar;
                                if (toolbar4 != null) {
                                    // Removes the toolbar's start and end insets so the custom
                                    // header spans its full width.
                                    toolbar4.setContentInsetsAbsolute(0, 0);
                                    View findViewById2 = findViewById(R.id.back_layout);
                                    this.backLayout = (LinearLayout) findViewById2;
                                    View findViewById3 = findViewById(R.id.back);
                                    this.backButton = (ImageView) findViewById3;
                                    View findViewById4 = findViewById(R.id.contest_list_timer_team_layout);
                                    this.timerTeamLayout = (LinearLayout) findViewById4;
                                    View findViewById5 = findViewById(R.id.super_league_icon);
                                    this.superLeagueIcon = (ImageView) findViewById5;
                                    View findViewById6 = findViewById(R.id.header_text);
                                    this.headerText = (TextViewAvenirNextBold) findViewById6;
                                    View findViewById7 = findViewById(R.id.collapsed_timer);
                                    this.collapsedTimer = (TextViewAvenirNextBold) findViewById7;
                                    View findViewById8 = findViewById(R.id.playing_xi_out);
                                    this.playingXiOut = (TextViewAvenirNextBold) findViewById8;
                                    View findViewById9 = findViewById(R.id.collapsed_team_name_1);
                                    this.collapsedTeamName1 = (TextViewAvenirNextBold) findViewById9;
                                    View findViewById10 = findViewById(R.id.collapsed_team_name_2);
                                    this.collapsedTeamName2 = (TextViewAvenirNextBold) findViewById10;
                                    // These five views go to inherited setters and, unlike the
                                    // fields above, are not null-checked before use.
                                    setGems_header((LinearLayout) findViewById(R.id.gems_header));
                                    setCoin_count_header((LinearLayout) findViewById(R.id.coin_count_header));
                                    setGems_count((TextViewAvenirNextBold) findViewById(R.id.gems_count));
                                    setCoin_count((TextViewAvenirNextBold) findViewById(R.id.coin_count));
                                    setCash_gems((ImageView) findViewById(R.id.cash_gems));
                                    TextViewAvenirNextBold textViewAvenirNextBold = this.playingXiOut;
                                    if (textViewAvenirNextBold != null) {
                                        // 8 is View.GONE and 0 is View.VISIBLE: the playing-XI
                                        // view starts hidden until setPlayingXiOutVisibility shows
                                        // it, while the gems and coin headers start shown.
                                        textViewAvenirNextBold.setVisibility(8);
                                        LinearLayout gems_header = getGems_header();
                                        if (gems_header != null) {
                                            gems_header.setVisibility(0);
                                        }
                                        LinearLayout coin_count_header = getCoin_count_header();
                                        if (coin_count_header != null) {
                                            coin_count_header.setVisibility(0);
                                        }
                                        // Runs only after every field is bound, since each branch
                                        // of applyHeaderForLayout throws if one of them is null.
                                        applyHeaderForLayout(getLayoutResource());
                                        LinearLayout linearLayout = this.backLayout;
                                        if (linearLayout != null) {
                                            // With returnToHome set, HomeScreen is started first;
                                            // the activity finishes in either case.
                                            linearLayout.setOnClickListener(new DebouncedClickListener2() {

                                                @Override
                                                public void onDebouncedClick(@NotNull View view) {
                                                    if (isReturnToHome()) {
                                                        openHomeScreen();
                                                    }
                                                    finish();
                                                }
                                            });
                                            handleTopHeader();
                                            return;
                                        }
                                        throw null;
                                    }
                                    throw null;
                                }
                                throw null;
                            }
                            throw null;
                        }
                        throw null;
                    }
                    throw null;
                }
                throw null;
            }
            throw null;
        }
        throw null;
    }

    /**
     * Picks the header look by the subclass's layout id. The leaderboard, power-up and
     * select-power layouts hide the timer-team row, super-league icon and header text and show the
     * nav_back arrow; the contest list layout shows the timer-team row with a close icon instead.
     * For example, contest_list_activity_layout leaves timerTeamLayout VISIBLE and the back button
     * showing ic_close_white_24dp. Any other id matches no case and leaves the header as
     * configureToolbar set it.
     */
    private final void applyHeaderForLayout(int layoutRes) {
        switch (layoutRes) {
            case R.layout.common_leaderboard_activity_layout:
                LinearLayout linearLayout = this.timerTeamLayout;
                if (linearLayout != null) {
                    linearLayout.setVisibility(8);
                    ImageView imageView = this.superLeagueIcon;
                    if (imageView != null) {
                        imageView.setVisibility(8);
                        TextView textView = this.headerText;
                        if (textView != null) {
                            textView.setVisibility(8);
                            ImageView imageView2 = this.backButton;
                            if (imageView2 != null) {
                                imageView2.setImageResource(R.drawable.nav_back);
                                return;
                            } else {
                                throw null;
                            }
                        }
                        throw null;
                    }
                    throw null;
                }
                throw null;
            case R.layout.contest_list_activity_layout:
                LinearLayout linearLayout2 = this.timerTeamLayout;
                if (linearLayout2 != null) {
                    linearLayout2.setVisibility(0);
                    ImageView imageView3 = this.superLeagueIcon;
                    if (imageView3 != null) {
                        imageView3.setVisibility(8);
                        TextView textView2 = this.headerText;
                        if (textView2 != null) {
                            textView2.setVisibility(8);
                            ImageView imageView4 = this.backButton;
                            if (imageView4 != null) {
                                imageView4.setImageResource(R.drawable.ic_close_white_24dp);
                                return;
                            } else {
                                throw null;
                            }
                        }
                        throw null;
                    }
                    throw null;
                }
                throw null;
            case R.layout.power_up_activity_layout:
                LinearLayout linearLayout3 = this.timerTeamLayout;
                if (linearLayout3 != null) {
                    linearLayout3.setVisibility(8);
                    ImageView imageView5 = this.superLeagueIcon;
                    if (imageView5 != null) {
                        imageView5.setVisibility(8);
                        TextView textView3 = this.headerText;
                        if (textView3 != null) {
                            textView3.setVisibility(8);
                            ImageView imageView6 = this.backButton;
                            if (imageView6 != null) {
                                imageView6.setImageResource(R.drawable.nav_back);
                                return;
                            } else {
                                throw null;
                            }
                        }
                        throw null;
                    }
                    throw null;
                }
                throw null;
            case R.layout.select_power_activity_layout:
                LinearLayout linearLayout4 = this.timerTeamLayout;
                if (linearLayout4 != null) {
                    linearLayout4.setVisibility(8);
                    ImageView imageView7 = this.superLeagueIcon;
                    if (imageView7 != null) {
                        imageView7.setVisibility(8);
                        TextView textView4 = this.headerText;
                        if (textView4 != null) {
                            textView4.setVisibility(8);
                            ImageView imageView8 = this.backButton;
                            if (imageView8 != null) {
                                imageView8.setImageResource(R.drawable.nav_back);
                                ImageView imageView9 = this.superLeagueIcon;
                                if (imageView9 != null) {
                                    imageView9.setVisibility(8);
                                    return;
                                } else {
                                    throw null;
                                }
                            } else {
                                throw null;
                            }
                        }
                        throw null;
                    }
                    throw null;
                }
                throw null;
        }
    }

    /**
     * Only starts HomeScreen; both callers then finish this activity or pass the back press on.
     */
    private final void openHomeScreen() {
        startActivity(new Intent(this, HomeScreen.class));
    }

    /**
     * Plain accessors that may return null; adapter, contestList, contentLayout and
     * bottomSheetBehavior are filled in by subclasses through the matching setters.
     */
    public final ContestListAdapter getAdapter() {
        return this.adapter;
    }

    @Nullable
    public final List<ContestData> getContestList() {
        return this.contestList;
    }

    public final boolean isReturnToHome() {
        return this.returnToHome;
    }

    /**
     * Adds a watch-ad row only when a rewarded ad is loaded and the watch-ad flag is still false;
     * in every other case it calls checkAndloadRewardedVideo instead. The flag is set before the
     * insert, so a second call with the ad still loaded takes the first branch. Example: ad loaded
     * and flag false, the flag becomes true and the card goes in at position; flag already true,
     * nothing is inserted.
     */
    public final void showWatchAdCard(int position) {
        AdAdapter mRewardedVideoAd = getMRewardedVideoAd();
        if (mRewardedVideoAd == null || !mRewardedVideoAd.isAdLoaded() || isWatchAdAdded().get()) {
            checkAndloadRewardedVideo();
        } else {
            AtomicBoolean isWatchAdAdded = isWatchAdAdded();
            if (isWatchAdAdded != null) {
                isWatchAdAdded.set(true);
            }
            addWatchAdItem(position);
        }
    }

    /**
     * These header getters return non-null or throw NullPointerException, so they can be used only
     * after configureToolbar.
     */
    public final TextViewAvenirNextBold getCollapsedTeamName1() {
        TextViewAvenirNextBold textViewAvenirNextBold = this.collapsedTeamName1;
        if (textViewAvenirNextBold != null) {
            return textViewAvenirNextBold;
        }
        throw null;
    }

    /**
     * position must lie between 0 and the list size, or List.add throws IndexOutOfBoundsException.
     * notifyItemInserted tells the RecyclerView that one row appeared, so later rows shift by one:
     * with five items and position 2, old items 2 to 4 become 3 to 5 and the ad row takes 2.
     */
    public final void addWatchAdItem(int position) {
        ContestData contestData = new ContestData(HomeItemType.WATCH_AD);
        List<ContestData> list = this.contestList;
        if (list != null) {
            list.add(position, contestData);
        }
        RecyclerView.Adapter listAdapter = this.adapter;
        if (listAdapter != null) {
            listAdapter.notifyItemInserted(position);
        }
    }

    public final TextViewAvenirNextBold getCollapsedTeamName2() {
        TextViewAvenirNextBold textViewAvenirNextBold = this.collapsedTeamName2;
        if (textViewAvenirNextBold != null) {
            return textViewAvenirNextBold;
        }
        throw null;
    }

    public final TextViewAvenirNextBold getCollapsedTimer() {
        TextViewAvenirNextBold textViewAvenirNextBold = this.collapsedTimer;
        if (textViewAvenirNextBold != null) {
            return textViewAvenirNextBold;
        }
        throw null;
    }

    /**
     * TextUtils.isEmpty treats null and empty text alike, so such input leaves the current text
     * and visibility unchanged. Non-empty text is set and made VISIBLE, undoing the GONE that
     * applyHeaderForLayout gave the header.
     */
    public final void setHeaderText(@NotNull String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView textView = this.headerText;
            if (textView != null) {
                textView.setText(text);
                TextView textView2 = this.headerText;
                if (textView2 != null) {
                    textView2.setVisibility(0);
                } else {
                    throw null;
                }
            } else {
                throw null;
            }
        }
    }

    /**
     * Shows a number as the header, for example 250 becomes "250"; because that string is never
     * empty, the header always becomes visible.
     */
    public final void setHeaderTitle(long value) {
        setHeaderText(String.valueOf(value));
    }

    public final LinearLayout getTimerTeamLayout() {
        LinearLayout linearLayout = this.timerTeamLayout;
        if (linearLayout != null) {
            return linearLayout;
        }
        throw null;
    }

    public final LinearLayout getBack_layout() {
        LinearLayout linearLayout = this.backLayout;
        if (linearLayout != null) {
            return linearLayout;
        }
        throw null;
    }

    public final TextViewAvenirNextBold getHeaderText() {
        TextViewAvenirNextBold textViewAvenirNextBold = this.headerText;
        if (textViewAvenirNextBold != null) {
            return textViewAvenirNextBold;
        }
        throw null;
    }

    @Nullable
    public final String getUserUniqueId() {
        return this.userUniqueId;
    }

    public final RelativeLayout getContentLayout() {
        return this.contentLayout;
    }

    public final BottomSheetBehavior<?> getBottomSheetBehavior() {
        return this.bottomSheetBehavior;
    }

    public final ImageView getSuperLeagueIcon() {
        ImageView imageView = this.superLeagueIcon;
        if (imageView != null) {
            return imageView;
        }
        throw null;
    }

    /**
     * State 3 is BottomSheetBehavior.STATE_EXPANDED and 4 is STATE_COLLAPSED. An expanded sheet is
     * collapsed and the press is consumed. The inherited scorecard sheet is checked first, so with
     * both sheets expanded only the scorecard collapses on this press and the next press collapses
     * the other. Only when neither is expanded, or no behavior is set, does the activity leave,
     * starting HomeScreen first when returnToHome is set.
     */
    @Override
    public void onBackPressed() {
        if (getScorecardSheetBehavior() == null || getScorecardSheetBehavior() == null || getScorecardSheetBehavior() == null || getScorecardSheetBehavior().getState() != 3) {
            BottomSheetBehavior<?> behavior = this.bottomSheetBehavior;
            if (behavior == null || behavior == null || behavior.getState() != 3) {
                if (this.returnToHome) {
                    openHomeScreen();
                }
                super.onBackPressed();
            } else if (this.bottomSheetBehavior != null) {
                this.bottomSheetBehavior.setState(4);
            }
        } else {
            BottomSheetBehavior scorecardBehavior = getScorecardSheetBehavior();
            if (scorecardBehavior != null) {
                scorecardBehavior.setState(4);
            }
        }
    }

    /**
     * The order matters: the watch-ad flag is reset before any list code can read it,
     * setContentView must come before configureToolbar because that method looks up the toolbar in
     * the inflated layout, and updateHeaderLayout runs last, when the header views are bound.
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        AppUtils2.getWifiIpAddress(this);
        setWatchAdAdded(new AtomicBoolean(false));
        AppPreferences instance = AppPreferences.getInstance();
        // Kept for the activity's lifetime and exposed through getUserUniqueId.
        this.userUniqueId = instance.getStringValue(this, "userUniqueId");
        setContentView(getLayoutResource());
        configureToolbar();
        updateHeaderLayout();
    }

    public final void setAdapter(ContestListAdapter contestListAdapter) {
        this.adapter = contestListAdapter;
    }

    public final void setContestList(@Nullable List<ContestData> list) {
        this.contestList = list;
    }

    public final void setReturnToHome(boolean returnToHome) {
        this.returnToHome = returnToHome;
    }

    public final void setContentLayout(RelativeLayout relativeLayout) {
        this.contentLayout = relativeLayout;
    }

    /**
     * Only the value 1 shows the playing-XI view; null, 0 or any other number hides it with GONE.
     * Throws NullPointerException if called before configureToolbar has bound the view.
     */
    public final void setPlayingXiOutVisibility(Integer num) {
        if (num == null || num.intValue() != 1) {
            TextViewAvenirNextBold textViewAvenirNextBold = this.playingXiOut;
            if (textViewAvenirNextBold != null) {
                textViewAvenirNextBold.setVisibility(8);
            } else {
                throw null;
            }
        } else {
            TextViewAvenirNextBold textViewAvenirNextBold2 = this.playingXiOut;
            if (textViewAvenirNextBold2 != null) {
                textViewAvenirNextBold2.setVisibility(0);
            } else {
                throw null;
            }
        }
    }

    /**
     * Checked by onBackPressed; while it is null, back presses skip this sheet.
     */
    public final void setBottomSheetBehavior(BottomSheetBehavior<?> behavior) {
        this.bottomSheetBehavior = behavior;
    }

    /**
     * Builds the intent for CreateTeamRevampActivity and starts it for a result under request code
     * 2001. A null match stores null for matchId, matchType and tournamentId. A null option object
     * adds no league, contest or currency extras and no showInterstitial.
     */
    public final void startCreateTeam(@Nullable CreateTeamOptionDto createTeamOptionDto, boolean isFromTeamEdit, @Nullable Long teamId, @Nullable Match match, boolean isComingFromContestList) {
        Intent intent = new Intent(this, CreateTeamRevampActivity.class);
        intent.putExtra("headerTitle", getString(R.string.create_team_text));
        // Boxed so the conditional can yield null, which is then stored as the extra's value.
        intent.putExtra("matchId", match != null ? Long.valueOf(match.getId()) : null);
        intent.putExtra("matchType", match != null ? match.getMatchType() : null);
        intent.putExtra("isFromTeamEdit", isFromTeamEdit);
        intent.putExtra("teamId", teamId);
        intent.putExtra("isComingFromContestList", isComingFromContestList);
        intent.putExtra("tournamentId", match != null ? Long.valueOf(match.getTournamentId()) : null);
        intent.putExtra("currentUserTeamCount", createTeamOptionDto != null ? Integer.valueOf(createTeamOptionDto.getUserTeamCount()) : null);
        if (createTeamOptionDto != null) {
            intent.putExtra("leagueType", createTeamOptionDto.getLeagueType());
            intent.putExtra("contestId", createTeamOptionDto.getContestCode());
            intent.putExtra("isCumulativeContest", createTeamOptionDto.getCumulativeLeaderboard());
            // The league type is compared ignoring case, so "p2pleague" also gets
            // templateMaxTeams.
            if (StringsKt.equals(createTeamOptionDto.getLeagueType(), "P2PLEAGUE", true)) {
                intent.putExtra("templateMaxTeams", createTeamOptionDto.getMaxTeams());
            }
            // Currency extras apply only when creating a new team. teamCurrencies is indexed by
            // the user's current team count, so the list must be longer than that count. Example:
            // userTeamCount 2 with three entries reads entry 2. If its currencyRequired is 50, the
            // intent gets coinRequiredForSuperTeams 50, and initialCurrency as well if that
            // entry's discount is above 0. A currencyRequired of 0 adds none of them.
            if (!isFromTeamEdit) {
                int userTeamCount = createTeamOptionDto.getUserTeamCount();
                List<TeamCurrencies> teamCurrencies = createTeamOptionDto.getTeamCurrencies();
                if (!(teamCurrencies == null || teamCurrencies.size() <= userTeamCount)) {
                    long currencyRequired = teamCurrencies.get(userTeamCount).getCurrencyRequired();
                    if (currencyRequired > 0) {
                        // isComeBackToConfirm is set only for a MEGACONTEST, in any case, where
                        // the user already has at least one team.
                        if (StringsKt.equals("MEGACONTEST", createTeamOptionDto.getLeagueType(), true) && userTeamCount > 0) {
                            intent.putExtra("isComeBackToConfirm", true);
                        }
                        intent.putExtra("coinRequiredForSuperTeams", currencyRequired);
                        if (teamCurrencies.get(userTeamCount).getDiscount() > 0) {
                            intent.putExtra("initialCurrency", teamCurrencies.get(userTeamCount).getInitialCurrency());
                        }
                    }
                }
            }
            // Decided by AppUtils.isShowAdrequired from the team count and the ad-type response.
            intent.putExtra("showInterstitial", AppUtils.isShowAdrequired(createTeamOptionDto.getUserTeamCount(), createTeamOptionDto.getAdTypeResponse()));
        }
        startActivityForResult(intent, 2001);
    }
}
