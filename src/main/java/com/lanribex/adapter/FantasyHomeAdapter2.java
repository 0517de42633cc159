/*
 * Drives the fantasy home feed: a RecyclerView adapter that turns each HomeModel in the shared
 * FantasyHomeModel list into one of many card kinds, such as match cards, referral and invite
 * cards, a prediction card, ads, a carousel, an app-update card and a web-view card.
 * getItemViewType maps each item's FeedItemType to an integer, onCreateViewHolder inflates the
 * layout and holder for that integer, and onBindViewHolder passes the holder to a bind method for
 * that kind, which wires data and clicks to the injected listeners and to the hosting HomeScreen.
 * Match, prediction and watch-ad cards run CountDownTimers stored on their holders; each timer is
 * cancelled before a replacement starts on the same holder and again when the list detaches. When
 * a timer finishes it may change a match's status or remove an item from the shared list, then
 * calls notifyDataSetChanged or notifyItemRemoved, guarded by the RecyclerView stored in
 * onAttachedToRecyclerView.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.lanribex.R;
import com.lanribex.activities.CelebrityLeagueRegisterActivity;
import com.lanribex.activities.ContestListActivityKt;
import com.lanribex.activities.HomeScreen;
import com.lanribex.activities.ReferActivity;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.PageIndicatorDecoration;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.listeners.CoinCallback;
import com.lanribex.listeners.PredictionView;
import com.lanribex.listeners.ReloadView;
import com.lanribex.listeners.ScrollCallback;
import com.lanribex.listeners.SlotView;
import com.lanribex.models.MatchKt.ContestSponsor;
import com.lanribex.models.MatchKt.Inning;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.WebViewHome;
import com.lanribex.models.fantasyhomeKt.AvailableLeagues;
import com.lanribex.models.fantasyhomeKt.CelebrityLeagues;
import com.lanribex.models.fantasyhomeKt.FantasyHomeModel;
import com.lanribex.models.fantasyhomeKt.HomeModel;
import com.lanribex.models.fantasyhomeKt.PredictionCard;
import com.lanribex.models.miscellaneous.AppUpdate;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ContestStatus2;
import com.lanribex.utils.FeedItemType;
import com.lanribex.utils.LeagueType;
import com.lanribex.utils.PrivateContestJoinDialog;
import com.lanribex.utils.ToastUtils;
import com.lanribex.utils.UpdateState;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.lanribex.utils.DebouncedClickListener2;

/**
 * The context is cast to AppCompatActivity and HomeScreen in several click handlers and timer
 * callbacks, so it must be a HomeScreen for those paths to work; a null context makes
 * onBindViewHolder return without binding anything.
 */
public class FantasyHomeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies the remote config that gates prize, team-count and day-timer display, receives
     * prediction callbacks, and is handed on to every carousel adapter this class creates.
     */
    private PredictionView contestListener;
    /**
     * Shared feed model: its match list is both the adapter's data and a target of mutation, since
     * the prediction timer removes entries and the watch-ad timer writes the remaining cooldown
     * back into it.
     */
    private FantasyHomeModel fantasyHome;
    private String adUnitId;
    /**
     * Set only in onAttachedToRecyclerView and read by the timers and bindMatchStatusText to check
     * isComputingLayout before calling notify methods.
     */
    RecyclerView recyclerView;
    Context context;
    /**
     * Receives the feedback card's answers: a like calls onScrollTop and a dislike calls
     * onScrollBottom.
     */
    ScrollCallback referralListener;
    /**
     * Receives clicks from the referral header cards, either with the card's current adapter
     * position or, for the earn-referral header tap, with no argument.
     */
    SlotView cardListener ;
    private ReloadView ratingListener;
    /**
     * Called from the banner ad listener when a banner fails to load.
     */
    private CoinCallback adListener;
    /**
     * Read from preferences once, in the constructor, so a change to the stored flag after
     * construction is not seen until a new adapter is built.
     */
    boolean firstTeamCreated;
    /**
     * Holder of the most recently bound carousel row; refreshCarouselItem and scrollCarouselToEnd
     * act on it and do nothing while it is still null.
     */
    private CarouselViewHolder carouselHolder;

    public FantasyHomeAdapter2(Context context, PredictionView contestListener, FantasyHomeModel fantasyHome2, ScrollCallback listener, SlotView cardListener, ReloadView ratingListener, CoinCallback adListener, String adUnitId) {
        this.context = context;
        this.contestListener = contestListener;
        this.fantasyHome = fantasyHome2;
        this.referralListener = listener;
        this.cardListener = cardListener;
        this.ratingListener = ratingListener;
        this.adListener = adListener;
        // Together with the upcoming-matches start index, this flag decides whether the section
        // title appears above the first upcoming match card.
        this.firstTeamCreated = AppPreferences.getInstance().getBoolean(context, "firstTeamCreated");
        this.adUnitId = adUnitId;
    }

    /**
     * Pushes the current fantasyHome model and a position into the carousel's inner adapter; the
     * inner adapter is cast to FantasyHomeAdapter, which is the only adapter type this class sets
     * on the carousel.
     */
    public void refreshCarouselItem(int position) {
        if (carouselHolder != null) {
            if (carouselHolder.carouselRecycler.getAdapter() != null) {
                ((FantasyHomeAdapter) carouselHolder.carouselRecycler.getAdapter()).updateModel(fantasyHome,position);
            }

        }
    }

    /**
     * Builds an "HHh MMm SSs" label with each unit padded to two digits; for 3,725,000 ms it takes
     * 3,725 s, giving 1 h, 2 m and 5 s, and returns "01h 02m 05s". Hours are not wrapped at 24, so
     * a value of 100 or more prints in full.
     */
    private String formatHms(long ms) {
        long totalSeconds = ms / 1000;
        long hrs = (totalSeconds / 3600);
        long mins = (totalSeconds / 60) % 60;
        long secs = totalSeconds % 60;
        String hours=""+hrs;
        String minutes=""+mins;
        String seconds=""+secs;
        String hrsText="";
        String minsText="";
        String secsText="";
        if(hrs<10){
            hrsText="0"+hours+"h";
        }else{
            hrsText=hours+"h";
        }
        if(mins<10){
            minsText="0"+minutes+"m";
        }else{
            minsText=minutes+"m";
        }
        if(secs<10){
            secsText="0"+seconds+"s";
        }else{
            secsText=seconds+"s";
        }

        return hrsText+" "+minsText+" "+secsText;
    }

    // Only called when at least one full day is left, so days is never zero here
    private String formatDaysHours(long ms) {
        long totalSeconds = ms / 1000;
        // A day is 86,400 s; for 90,061,000 ms the method gets 90,061 s, so days is 1 and minutes
        // is (90,061 / 60) % 60 = 1, giving "1d" and "01m". The day count is not zero-padded,
        // unlike the hours and minutes.
        long days = (totalSeconds / 86400);
        long hrs = (totalSeconds / 3600) % (24 *days);
        long mins = (totalSeconds / 60) % 60;
        String daysText=""+days+"d";
        String hours=""+hrs;
        String minutes=""+mins;
        String hrsText="";
        String minsText="";
        if(hrs<10){
            hrsText="0"+hours+"h";
        }else{
            hrsText=hours+"h";
        }
        if(mins<10){
            minsText="0"+minutes+"m";
        }else{
            minsText=minutes+"m";
        }

        return daysText+" "+hrsText+" "+minsText;
    }

    /**
     * Maps each integer from getItemViewType to a layout and holder; types 2 (an item with no
     * FeedItemType) and 11 (celebrity-league match) both fall through to the final branch and get
     * a MatchViewHolder, and 3 is the referral share footer that getItemViewType returns for any
     * type it does not list.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder c0Var;
         RecyclerView.ViewHolder vh=null;
        if (viewType == 0) {
            vh= new InviteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fantasy_join_contest_footer_layout, parent, false));
        }
        else if (viewType == 1) {
            c0Var = new ReferredViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fantasy_item_referral_header_layout, parent, false));
            vh= c0Var;
        }

        else if (viewType == 6) {
            c0Var = new EarnReferralViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fantasy_item_earn_referral_header_layout, parent, false));
            vh= c0Var;
        }
        else if (viewType == 5) {
            c0Var = new FeedbackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fantasy_item_user_feedback_layout, parent, false));
            vh= c0Var;
        }
        else if (viewType == 9) {
            c0Var = new RatingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fantasy_item_rating, parent, false));
            vh= c0Var;
        }
        else if (viewType == 3) {
            c0Var = new ReferralViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fantasy_share_referral_footer_layout, parent, false));
            vh= c0Var;
        }

        else if (viewType == 8) {
            c0Var = new WatchAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fantasy_item_watch_video_layout, parent, false));
            vh= c0Var;
        }
        else if (viewType == 4) {
            c0Var = new ShimmerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fantasy_layout_placeholder_row, parent, false));
            vh= c0Var;
        }
       else if (viewType == 7) {
            c0Var = new PredictionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fantasy_item_prediction_card_layout, parent, false));
            vh= c0Var;
        }else if (viewType==10){
            c0Var = new CelebrityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fantasy_item_celebrity_new_layout, parent, false));
            vh= c0Var;
        } else if(viewType==12){
            c0Var = new UserCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fantasy_item_new_user_card, parent, false));
            vh= c0Var;
        }else if(viewType==13){
            AppLogger.info("CricLog","BANNER_ADS");
            // The banner is built and its load requested inside the AdViewHolder constructor, so
            // each banner holder loads one ad when it is created, not on every bind.
            c0Var = new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ads_layout, parent, false));
            vh= c0Var;
        }else if (viewType==14){
            c0Var = new CarouselViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_carousel_item, parent, false));
            vh= c0Var;
        }else if (viewType==15){
            c0Var =new RewardedVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.direct_rewarded_video_layout,parent,false));
            vh = c0Var;
        }
        else if (viewType==16){
            c0Var =new AppUpdateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_update_item,parent,false));
            vh = c0Var;
        }
        else if(viewType==17){
            c0Var = new WebViewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fantasy_item_webview_layout, parent, false));
            vh = c0Var;
        }else {
            c0Var = new MatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fantasy_item_layout_new, parent, false));
            vh= c0Var;
        }
        return vh;
    }
    /**
     * Creates a standard-size banner for the stored ad unit and starts loading it before the
     * listener is attached; the container is made visible only in onAdLoaded, and a failed load
     * calls adListener.onCoinsUpdated. The remaining callbacks are empty.
     */
    private AdView createBannerAd(Context context, final View adContainer){
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        AppLogger.debug("Banner AdHome", "The banner is showing"+adView.getAdUnitId());
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("991690F3132A2CFDBE7D635F8ED236AA").build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                adListener.onCoinsUpdated();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
            }
        });
        return adView;
    }

    /**
     * Fills the welcome line with the user's alias from preferences and the status line with the
     * model's user-card text; the position argument is not read.
     */
    private void bindUserCard(UserCardViewHolder viewHolder, int position){
        UserCardViewHolder vh = viewHolder;
        vh.welcomeText.setText(context.getString(R.string.welcome, AppPreferences.getInstance().getString(context, "alias")));
        vh.statusText.setText(fantasyHome.getMatchTextuserCard());
    }

    //Opens Contest List
    private void bindContestClick(final RelativeLayout layout, final HomeModel model, final Match match, final int position){
        layout.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View view) {
                contestListener.onPredictionUpdate(model.getMatch().getId(), position);
                Intent intent = new Intent(context, ContestListActivityKt.class);
                intent.putExtra("matchData", match);
                intent.putExtra("isComingFromHomeContestList", true);
                intent.putExtra("anyContestPlayed", model.getUserLeagueData().getAnyContestJoined());
                intent.putExtra("serverTime", fantasyHome.getServerTime());
                intent.putExtra("initialTime", fantasyHome.getInitialTime());
                ((AppCompatActivity) context).startActivityForResult(intent, 2002);
            }
        });
    }
    //Binds celebrity league match cards
    private void bindMatchCard(final MatchViewHolder viewholder, int position) {
        // Reads the item by the holder's adapter position rather than the position argument; both
        // are expected to agree during a normal bind.
        final HomeModel model = (HomeModel) this.fantasyHome.getMatchList().get(viewholder.getAdapterPosition());
        final Match match = model.getMatch();
        final ContestStatus2 status;

        if (model.getContestSponsor() != null) {
            viewholder.sponsorLayout.setVisibility(View.VISIBLE);
            bindContestSponsor(viewholder, model.getContestSponsor());
        } else {
            viewholder.sponsorLayout.setVisibility(View.GONE);
        }
        // The section title shows only on the card sitting at the upcoming-matches start index,
        // and only once the user has created a first team.
        if (this.fantasyHome != null && this.fantasyHome.getUpcomingMatchesStartIndex() == viewholder.getAdapterPosition() && this.firstTeamCreated) {
            viewholder.title.setVisibility(View.VISIBLE);
        } else {
            viewholder.title.setVisibility(View.GONE);
        }
        // Colours are set on every bind because holders are recycled; a view left with another
        // card's style would otherwise keep it.
        viewholder.innerTopLayout.setBackgroundResource(R.drawable.ripple_effect_white);
        viewholder.topLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.color_140626));
        viewholder.leagueName.setTextColor(ContextCompat.getColor(this.context, R.color.cp_color_ffffff));
        viewholder.vsTest.setTextColor(ContextCompat.getColor(this.context, R.color.cp_color_ffffff));
        viewholder.matchStatusLayout.setBackgroundResource(R.drawable.contest_type_white_drawable);
        viewholder.timeLeftText.setTextColor(ContextCompat.getColor(this.context, R.color.cp_color_ffffff));
        viewholder.teamLockText.setTextColor(ContextCompat.getColor(this.context, R.color.cp_color_ffffff));
        viewholder.winnersCount.setTextColor(ContextCompat.getColor(this.context, R.color.cp_color_ffffff));

        viewholder.leagueName.setText(match.getTournamentName());
        viewholder.team1Name.setText(match.getTeam1().getAlias());
        viewholder.team2Name.setText(match.getTeam2().getAlias());

        Picasso.get().load(match.getTeam1().getImage()).placeholder(R.drawable.default_team_logo).into(viewholder.team1Icon);
        Picasso.get().load(match.getTeam2().getImage()).placeholder(R.drawable.default_team_logo).into(viewholder.team2Icon);

        status = this.parseMatchStatus(match.getMatchStatus());
        this.bindMatchStatusSection(viewholder,  status, model, true);
        this.bindMatchStatusText(viewholder, match, status, viewholder.getAdapterPosition(), true);

        // With remote config present, the prize shows only when hideTotalPrizeOnHomeCard is false
        // and the prize is at least 1 (a prize of 0 is hidden), and the team count hides when
        // hideTotalTeamsOnHomeCard is true; with no config both are shown unconditionally.
        final FirebaseRemoteConfig remoteConfig = contestListener.getPredictionConfig();

        if (remoteConfig != null) {
            if (!remoteConfig.getBoolean("hideTotalPrizeOnHomeCard") && match.getTotalCashPrize() >= 1) {
                viewholder.winningAmount.setVisibility(View.VISIBLE);
                viewholder.winningAmount.setText(this.context.getString(R.string.rupee_amount_variable, match.getTotalCashPrize() + ""));
            } else { viewholder.winningAmount.setVisibility(View.GONE); }
            if (remoteConfig.getBoolean("hideTotalTeamsOnHomeCard")) {
                viewholder.winnersCount.setVisibility(View.GONE);
            } else {
                viewholder.winnersCount.setVisibility(View.VISIBLE);
                viewholder.winnersCount.setText(AppUtils.buildPlayedOrPlayingLabel(this.context, status, match.getUsersPlaying()));
            }
        } else {
            viewholder.winningAmount.setVisibility(View.VISIBLE);
            viewholder.winnersCount.setVisibility(View.VISIBLE);

            viewholder.winningAmount.setText(this.context.getString(R.string.rupee_amount_variable, match.getTotalCashPrize() + ""));
            viewholder.winnersCount.setText(AppUtils.buildPlayedOrPlayingLabel(this.context, status, match.getUsersPlaying()));
        }

        viewholder.celebrityImage.setVisibility(View.VISIBLE);
        // Expects the match to carry a celebrity league with an image; Picasso loads it
        // asynchronously into the card.
        Picasso.get().load(match.getCelebrityLeague().getImage()).into(viewholder.celebrityImage);

        this.bindContestClick(viewholder.innerTopLayout, model, match, viewholder.getAdapterPosition());
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawViewHolder, int position) {
        // Returns without binding when the adapter has no context, leaving the recycled holder
        // showing whatever it last displayed.
        if (this.context == null) {
            return;
        }

        if (getItemViewType(position) == 0) {
            bindInviteCard((InviteViewHolder) rawViewHolder);
        }
       else if (getItemViewType(position) == 1) {
            bindReferredCard((ReferredViewHolder) rawViewHolder, position);
        }

        else if (getItemViewType(position) == 6) {
            bindEarnReferralCard((EarnReferralViewHolder) rawViewHolder, position);
        }
        else if (getItemViewType(position) == 8) {
            bindWatchAdCard((WatchAdViewHolder) rawViewHolder);
        }

        else if (getItemViewType(position) == 5) {
            bindFeedbackCard((FeedbackViewHolder) rawViewHolder);
        }

        else if (getItemViewType(position) == 9) {
            bindRatingCard((RatingViewHolder) rawViewHolder);
        }

        else if (getItemViewType(position) == 3) {
            bindReferralShareCard((ReferralViewHolder) rawViewHolder, position);
        }
        else if (getItemViewType(position) == 4) {
            bindShimmerCard((ShimmerViewHolder) rawViewHolder, position);
        }else if (getItemViewType(position) == 7) {
            bindPredictionCard((PredictionViewHolder) rawViewHolder, position);
        }else if (getItemViewType(position)==10){
            this.bindCelebrityCard((CelebrityViewHolder) rawViewHolder, position);
        }else if (getItemViewType(position)==11){
            bindMatchCard((MatchViewHolder) rawViewHolder, position);
        }else if(getItemViewType(position)==12){
            bindUserCard((UserCardViewHolder) rawViewHolder, position);
        }else if(getItemViewType(position)==13){
            // Banner rows need no per-item binding because the ad was created and requested when
            // the holder was built.
            AppLogger.info("CricLog","Bind view BANNER_ADS");
        }
        else if (getItemViewType(position)==14){
            // Remembers this carousel holder before binding so the public carousel methods can
            // reach its inner RecyclerView later.
            carouselHolder = (CarouselViewHolder) rawViewHolder;
            bindCarousel((CarouselViewHolder) rawViewHolder, position);
        }
        else if (getItemViewType(position)==15){
            bindRewardedVideoCard((RewardedVideoViewHolder) rawViewHolder);
        }
        else if (getItemViewType(position)==16){
            bindAppUpdateCard((AppUpdateViewHolder) rawViewHolder);
        }
        else if (getItemViewType(position)==17){
            bindWebViewCard((WebViewViewHolder) rawViewHolder, position);
        }
        else {
            bindUpcomingMatchCard((MatchViewHolder) rawViewHolder, position);
        }
    }

    /**
     * Binds the celebrity registration card: the title follows the same first-upcoming-match rule
     * as the match cards, and the image and the click both use the first entry of the image
     * details list, which therefore must not be empty.
     */
    private void bindCelebrityCard(CelebrityViewHolder ucvh, int position) {
        CelebrityViewHolder celebvh = ucvh;

        if (this.fantasyHome != null && this.fantasyHome.getUpcomingMatchesStartIndex() == ucvh.getAdapterPosition() && this.firstTeamCreated) {
            celebvh.name.setVisibility(View.VISIBLE);
        } else {
            celebvh.name.setVisibility(View.GONE);
        }
        HomeModel model = (HomeModel) this.fantasyHome.getMatchList().get(celebvh.getAdapterPosition());
        final CelebrityLeagues celeb = model.getCelebrityLeagues();
        String url= celeb.getCelebrityLeagueImageDetails().get(0).getCelebrityPictureUrlFull();
        Picasso.get().load(url).placeholder(R.drawable.assets_img_celebrity_bg).into(celebvh.image);

        celebvh.image.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View view) {
                Intent intent=new Intent(context, CelebrityLeagueRegisterActivity.class);
                // The league id comes from that same first image-details entry, captured through
                // the final celeb reference at bind time.
                intent.putExtra("CelebId",celeb.getCelebrityLeagueImageDetails().get(0).getCelebrityLeagueId());
                ((AppCompatActivity) context).startActivityForResult(intent, 2002);

            }
        });

    }


    /**
     * Binds the prediction card from the feed-level PredictionCard rather than from the item at
     * this position, starts its lock countdown, fills the streak prize and question head, and
     * reports a tap through onPredictionShown.
     */
    private void bindPredictionCard(final PredictionViewHolder viewHolder, int position) {
        final PredictionViewHolder predictionViewHolder = viewHolder;
        final PredictionCard predictionCard = fantasyHome.getPredictionCard();
        // Both the lock time and the server time go through adjustToIst, so their difference is a
        // plain duration in milliseconds.
        long lockInTime = com.lanribex.utils.AppUtils2.getInstance().adjustToIst(predictionCard.getLockInTime());
        long serverTime = com.lanribex.utils.AppUtils2.getInstance().adjustToIst(this.fantasyHome.getServerTime());
        // As with match cards, the time elapsed since the feed loaded is subtracted, so a rebind
        // continues from the time actually left.
        long countdownTime = lockInTime - serverTime - (System.currentTimeMillis() - this.fantasyHome.getInitialTime());
        // A countdown of zero or less makes CountDownTimer call onFinish at once, which then tries
        // to remove this card from the list.
        startPredictionTimer(viewHolder, this.fantasyHome.getMatchList(), countdownTime, viewHolder.getAdapterPosition());
        com.lanribex.utils.AppUtils2.bindStreakPrize(this.context, predictionViewHolder.amountText, predictionViewHolder.currencyIcon, predictionCard.getStreakPrizeList());

        predictionViewHolder.teamText.setText(predictionCard.getQuestionHead());
        predictionViewHolder.layout.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View view) {
                contestListener.onPredictionShown();
            }
        });
    }

    /**
     * Shows the invitee coin reward and who referred the user; the coin value is read again from
     * AppUtils on every bind.
     */
    private void bindReferredCard(final ReferredViewHolder viewholderInner, int position) {
        HomeModel model = (HomeModel) this.fantasyHome.getMatchList().get(viewholderInner.getAdapterPosition());
        String coin = AppUtils.getReferralInviteeCoins();
        viewholderInner.referredCoin.setText("+" + coin);
        viewholderInner.referredText.setText(this.context.getString(R.string.referred_header_title_text, new Object[]{coin, model.getReferredBy()}));
        viewholderInner.crossLayout.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        // Uses the adapter position at click time, not at bind time, so the index
                        // stays correct after items above this card are inserted or removed.
                        cardListener.onSlotSelected(viewholderInner.getAdapterPosition());
                    }
                }
        );
    }

    /**
     * Binds the share-referral card: the shown code is the user's alias, and the description
     * either strikes through the normal reward when a larger boosted reward is active or embeds a
     * coin icon next to the normal reward.
     */
    private void bindReferralShareCard(ReferralViewHolder viewholderFooter, int position) {
        final ReferralViewHolder referralViewHolder = viewholderFooter;
        final String referralCode = AppPreferences.getInstance().readString(this.context, "alias");
        referralViewHolder.referCode.setText(referralCode);
        String fantasyHeaderTitleText = this.context.getString(R.string.fantasy_share_title_text);
        referralViewHolder.headerTitle.setText(fantasyHeaderTitleText);

        // Both reward values are parsed as integers, so each must be a numeric string or parseInt
        // throws NumberFormatException.
        if (Integer.parseInt(com.lanribex.utils.AppUtils.getBoostedReferralReward()) > Integer.parseInt(com.lanribex.utils.AppUtils.getReferralCoinValue()))
        {
            String fantasyDescText = this.context.getString(R.string.friend_extra_team_text_2,
                    com.lanribex.utils.AppUtils.getReferralCoinValue(), com.lanribex.utils.AppUtils.getBoostedReferralReward());
            // The resource text is expected to contain the marker "SPANTEXT"; its index is taken
            // before the marker is removed, so after removal that index points at the first
            // character that followed it. For a normal value "50", the strikethrough covers the
            // two characters from that index.
            int replaceIndex = fantasyDescText.indexOf("SPANTEXT");
            String modString = fantasyDescText.replace("SPANTEXT","");
            referralViewHolder.headerDesc.setText(modString, TextView.BufferType.SPANNABLE);
            // setText with BufferType.SPANNABLE makes getText return a Spannable, so the cast lets
            // the span be added directly to the text the view already holds.
            SpannableString txt = (SpannableString) referralViewHolder.headerDesc.getText();
            txt.setSpan(new StrikethroughSpan(),replaceIndex,replaceIndex+ com.lanribex.utils.AppUtils.getReferralCoinValue().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            referralViewHolder.headerDescDisc.setVisibility(View.VISIBLE);
        }else {
            String fantasyDescText = this.context.getString(R.string.friend_extra_team_text,
                    com.lanribex.utils.AppUtils.formatAmount(Long.valueOf(Long.parseLong(com.lanribex.utils.AppUtils.getReferralCoinValue()))));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fantasyDescText);
            // The placeholder word "coinIconSpan" stays in the text and an ImageSpan drawing the
            // coin bitmap covers its twelve characters; if the word is missing, indexOf returns -1
            // and setSpan throws.
            int replaceIndex = fantasyDescText.indexOf("coinIconSpan");
            Bitmap iconBackground = BitmapFactory.decodeResource(this.context.getResources(),R.drawable.coin);
            ImageSpan newImageSpan = new ImageSpan(this.context, iconBackground, ImageSpan.ALIGN_BOTTOM);
            spannableStringBuilder.setSpan(newImageSpan, replaceIndex, replaceIndex + "coinIconSpan".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            referralViewHolder.headerDesc.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        }

        // Tapping the code copies the captured referral code to the clipboard along with a
        // confirmation message.
        referralViewHolder.referralCodeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppUtils2.getInstance().copyToClipboard(context,referralCode,context.getString(R.string.referral_code_copied_text));
            }
        });
        referralViewHolder.referScreenLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view) {
                Intent reference = new Intent(context, ReferActivity.class);
                context.startActivity(reference);
            }
        });
        referralViewHolder.shareLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view) {
                AppUtils2.getInstance().handleReferralShare(context);
            }
        });
    }

    /**
     * Binds an ordinary upcoming or finished match card in the light style, passing isActive
     * false, and reads the item by the position argument; every view that a dark celebrity card
     * could change is reset here for recycled holders.
     */
    private void bindUpcomingMatchCard(final MatchViewHolder viewholder, int position) {
        HomeModel model = (HomeModel) this.fantasyHome.getMatchList().get(position);
        final Match match = model.getMatch();
        final ContestStatus2 status;

        if (model.getContestSponsor() != null) {
            viewholder.sponsorLayout.setVisibility(View.VISIBLE);
            bindContestSponsor(viewholder, model.getContestSponsor());
        } else {
            viewholder.sponsorLayout.setVisibility(View.GONE);
        }
        // The divider between prize and merchandise icon appears only when merchandise is enabled
        // and the cash prize is above 0; with merchandise disabled both are hidden.
        if (match.getMerchandiseEnabled()) {
            if (match.getTotalCashPrize() > 0) {
                viewholder.divider.setVisibility(View.VISIBLE);
            } else {
                viewholder.divider.setVisibility(View.GONE);
            }
            viewholder.merchandiseIcon.setVisibility(View.VISIBLE);
        } else {
            viewholder.divider.setVisibility(View.GONE);
            viewholder.merchandiseIcon.setVisibility(View.GONE);
        }

        if (this.fantasyHome != null && this.fantasyHome.getUpcomingMatchesStartIndex() == position && this.firstTeamCreated) {
            viewholder.title.setVisibility(View.VISIBLE);
        } else {
            viewholder.title.setVisibility(View.GONE);
        }

        AppUtils.applySelectableBackground(context, viewholder.innerTopLayout);
        viewholder.topLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.cp_color_ffffff));

        viewholder.leagueName.setText(match.getTournamentName());

        viewholder.team1Name.setText(match.getTeam1().getAlias());
        viewholder.team2Name.setText(match.getTeam2().getAlias());

        Picasso.get().load(match.getTeam1().getImage()).placeholder(R.drawable.default_team_logo).into(viewholder.team1Icon);
        Picasso.get().load(match.getTeam2().getImage()).placeholder(R.drawable.default_team_logo).into(viewholder.team2Icon);
        status = this.parseMatchStatus(match.getMatchStatus());
        this.bindMatchStatusSection(viewholder, status, model, false);
        this.bindMatchStatusText(viewholder, match, status, position, false);

        final FirebaseRemoteConfig remoteConfig = contestListener.getPredictionConfig();

        if (remoteConfig != null) {
            if (!remoteConfig.getBoolean("hideTotalPrizeOnHomeCard") && match.getTotalCashPrize() >= 1) {
                viewholder.winningAmount.setVisibility(View.VISIBLE);
                viewholder.winningAmount.setText(this.context.getString(R.string.rupee_amount_variable, match.getTotalCashPrize() + ""));
            } else { viewholder.winningAmount.setVisibility(View.GONE); }
            if (remoteConfig.getBoolean("hideTotalTeamsOnHomeCard")) {
                viewholder.winnersCount.setVisibility(View.GONE);
            } else {
                viewholder.winnersCount.setVisibility(View.VISIBLE);
                viewholder.winnersCount.setText(AppUtils.buildPlayedOrPlayingLabel(this.context, status, match.getUsersPlaying()));
            }
        } else {
            viewholder.winningAmount.setVisibility(View.VISIBLE);
            viewholder.winnersCount.setVisibility(View.VISIBLE);
            viewholder.winningAmount.setText(this.context.getString(R.string.rupee_amount_variable, match.getTotalCashPrize() + ""));
            viewholder.winnersCount.setText(AppUtils.buildPlayedOrPlayingLabel(this.context, status, match.getUsersPlaying()));
        }
        // The celebrity image is hidden explicitly so a holder reused from a celebrity card does
        // not keep it.
        viewholder.celebrityImage.setVisibility(View.GONE);
        this.bindContestClick(viewholder.innerTopLayout, model, match, position);

    }

    /**
     * Sends a "Join Private" analytics event and opens the private contest join dialog with result
     * code 2002.
     */
    private void bindInviteCard(InviteViewHolder viewholderHeader) {
        viewholderHeader.inviteLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HashMap<String, Object> props = new HashMap<>();
                props.put("action", "Join Private");
                props.put("target", "Top Bar");
                Analytics.sendAnalyticsData(context, "UCTA", props);
                new PrivateContestJoinDialog((AppCompatActivity) context, null, 2002).show();
            }
         });
    }

    /**
     * The header tap calls onSlotCleared and the remove icon calls onSlotSelected with the card's
     * current adapter position.
     */
    private void bindEarnReferralCard(EarnReferralViewHolder viewholderEarn, int position){
        viewholderEarn.enterCodeText.setText(context.getString(R.string.enter_referral_code_and_earn, AppUtils.getReferralInviteeCoins()));
        viewholderEarn.headerLayout.setOnClickListener((new View.OnClickListener() {
            public void onClick(View view) {
                cardListener.onSlotCleared();
            }
        }));
        viewholderEarn.removeButton.setOnClickListener((new View.OnClickListener() {
            public void onClick(View view) {
                cardListener.onSlotSelected(viewholderEarn.getAdapterPosition());
            }
        }));
    }

    /**
     * Shows either the cooldown state, with a running timer and a cooldown background, while
     * fantasyHome still reports ad load time remaining, or the ready state with coin and arrow
     * icons.
     */
    private void bindWatchAdCard(final WatchAdViewHolder viewholder){
        if (fantasyHome.getAdLoadTimeRemaing() > 0) {
            viewholder.coinIcon.setVisibility(View.GONE);
            viewholder.arrowIcon.setVisibility(View.GONE);
            viewholder.timerText.setVisibility(View.VISIBLE);
            viewholder.watchAdText.setText(context.getString(R.string.next_ad_available));
            startWatchAdTimer(viewholder, fantasyHome.getMatchList(), fantasyHome.getAdLoadTimeRemaing());
            viewholder.adParent.setBackgroundResource(R.drawable.home_watch_an_cooldown);
        } else {
            viewholder.coinIcon.setVisibility(View.VISIBLE);
            viewholder.arrowIcon.setVisibility(View.VISIBLE);
            viewholder.watchAdText.setText(context.getString(R.string.watch_ad_earn_coin));
            viewholder.timerText.setVisibility(View.GONE);
            viewholder.adParent.setBackgroundResource(R.drawable.home_item_watch_ad_gradient);
        }

        viewholder.adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cooldown state is detected from the text currently shown, so a tap during
                // cooldown only shows a toast, and a tap otherwise asks HomeScreen to show the
                // rewarded ad.
                if (viewholder.watchAdText.getText().equals(context.getString(R.string.next_ad_available))) {
                    ToastUtils.showToast(context, context.getString(R.string.come_back_later_videos));
                } else {
                    ((HomeScreen)context).showRewardedAdFromCard();
                }
            }
        });
    }

    /**
     * Replaces any timer already on this holder, ticks once a second showing the remaining time as
     * HH:MM:SS, and writes the remaining milliseconds back into fantasyHome so a later rebind
     * resumes from there instead of from the original value.
     */
    private void startWatchAdTimer(final WatchAdViewHolder viewholder, final List<HomeModel> items, long timeLeft) {
        if (viewholder.timer != null) {
            viewholder.timer.cancel();
        }
        viewholder.timer = (new CountDownTimer(timeLeft, 1000) {
            public void onTick(long millisUntilFinished) {
                viewholder.timerText.setText(formatClock(millisUntilFinished));
                fantasyHome.setAdLoadTimeRemaing(millisUntilFinished);
            }

            public void onFinish() {
                // Hides the card only while the holder still has a valid position above 0 inside
                // the list; getAdapterPosition returns -1 for a holder that is no longer bound,
                // which the check excludes.
                if (items != null && viewholder.getAdapterPosition() > 0 && items.size() > viewholder.getAdapterPosition()) {
                    ((HomeScreen)context).hideRewardedAdCard();
                }
            }
        }).start();

    }

    /*Feedback Card Actions*/
    private void bindFeedbackCard(FeedbackViewHolder viewholderFeedback){
        // A like and a dislike both send a Feedback analytics event with the answer before calling
        // their scroll callback.
        viewholderFeedback.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> props = new HashMap<>();
                props.put("response", "Like");
                Analytics.sendAnalyticsData(context, "Feedback", props);
                referralListener.onScrollTop();
            }
        });
        viewholderFeedback.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> props = new HashMap<>();
                props.put("response", "Dislike");
                Analytics.sendAnalyticsData(context, "Feedback", props);
                referralListener.onScrollBottom();
            }
        });
    }

    /**
     * The whole row is the tap target; a tap logs a Like feedback event and then asks the listener
     * to reload.
     */
    private void bindRatingCard(RatingViewHolder ratingViewHolder){
        ratingViewHolder.ratingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> props = new HashMap<>();
                props.put("response", "Like");
                Analytics.sendAnalyticsData(context, "Feedback", props);
                ratingListener.onReload();
            }
        });
    }

    /**
     * Decides what sits in the status area: the joined-league strip when the feed came from the
     * fallback source or any contest was joined, otherwise an open or missed badge chosen from the
     * status; a prediction tab is shown when the match offers predictions.
     */
    private void bindMatchStatusSection(final MatchViewHolder viewholder,  ContestStatus2 status, HomeModel model, boolean isActive) {
        // In the fallback branch the joined-league strip is shown without rebuilding its icons.
        if (this.fantasyHome.getFromHystrix()) {
            viewholder.matchStatusLayout.setVisibility(View.INVISIBLE);
            viewholder.joinedLeagueLayout.setVisibility(View.VISIBLE);
        } else if (model.getUserLeagueData().getAnyContestJoined()) {
            viewholder.matchStatusLayout.setVisibility(View.INVISIBLE);
            viewholder.joinedLeagueLayout.setVisibility(View.VISIBLE);
            this.bindLeagueIcons(viewholder, model.getAvailableLeagues(), isActive);
        } else {
            viewholder.matchStatusLayout.setVisibility(View.VISIBLE);
            viewholder.joinedLeagueLayout.setVisibility(View.GONE);
            if (status == ContestStatus2.OPEN) {
                viewholder.matchStatusText.setText(this.context.getString(R.string.open_text));
                viewholder.matchStatusIcon.setImageResource(R.drawable.iocn_open);
            } else {
                viewholder.matchStatusText.setText(this.context.getString(R.string.missed_text));
                viewholder.matchStatusIcon.setImageResource(R.drawable.icon_missed);
            }
        }
        // When predictions are available and the match is not OPEN, the status badge is made
        // invisible even if the branch above showed it, leaving the prediction tab in its place.
        if (model.getMatch().getPredictionAvailable()) {
            viewholder.predictionTab.setVisibility(View.VISIBLE);
            viewholder.predictionText.setText(AppUtils.getPredictionName2().toUpperCase());
            if (status != ContestStatus2.OPEN) {
                viewholder.matchStatusLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            viewholder.predictionTab.setVisibility(View.GONE);
        }
    }

    /**
     * Whole days in a duration; a day is 86,400,000 ms, so 172,800,000 ms gives 2 and 86,399,999
     * ms gives 0.
     */
    private long toDays(long ms)
    {
        long second = 1000;
        long minute = second*60;
        long hour = minute*60;
        long day = hour*24;

        return ms/day;
    }

    @Override
    public int getItemCount() {
        // The count tracks the shared list directly, so removals made by the prediction timer
        // change it before notifyItemRemoved is called.
        return this.fantasyHome.getMatchList().size();

    }

    /**
     * Returns an integer per FeedItemType; onCreateViewHolder and onBindViewHolder must both know
     * each value. An item with no type returns 2 and is drawn as an upcoming match card.
     */
    @Override
    public int getItemViewType(int position) {
        List<HomeModel> items = this.fantasyHome.getMatchList();
        if (((HomeModel) items.get(position)).getFantasyHomeEnums() == null) {
            return 2;
        } if (((HomeModel) items.get(position)).getFantasyHomeEnums() == FeedItemType.HEADER) {
            return 0;
        } else if (((HomeModel) items.get(position)).getFantasyHomeEnums() == FeedItemType.REFERRAL_HEADER) {
            return 1;
        }else if (((HomeModel) items.get(position)).getFantasyHomeEnums() == FeedItemType.SHIMMER) {
            return 4;
        }else if (((HomeModel) items.get(position)).getFantasyHomeEnums() == FeedItemType.USER_FEEDBACK) {
            return 5;
        }else if (((HomeModel) items.get(position)).getFantasyHomeEnums() == FeedItemType.USER_FEEDBACK_RATING) {
            return 9;
        }else if (((HomeModel) items.get(position)).getFantasyHomeEnums() == FeedItemType.EARN_REFERRAL_HEADER) {
            return 6;
        }
        else if (((HomeModel) items.get(position)).getFantasyHomeEnums() == FeedItemType.PREDICTION_CARD) {
            return 7;
        }
        else if(((HomeModel) items.get(position)).getFantasyHomeEnums() == FeedItemType.AD_HEADER) {
            return 8;
        }else if(((HomeModel) items.get(position)).getFantasyHomeEnums()== FeedItemType.CELEBRITY_LEAGUE_REGISTER) {
            return 10;
        }else if(((HomeModel) items.get(position)).getFantasyHomeEnums()== FeedItemType.CELEBRITY_LEAGUE_MATCH) {
            return 11;
        }else if(((HomeModel) items.get(position)).getFantasyHomeEnums()== FeedItemType.USER_CARD) {
            return 12;
        }else if(((HomeModel) items.get(position)).getFantasyHomeEnums()==FeedItemType.BANNER_ADS){
            return 13;
        } else if (((HomeModel) items.get(position)).getFantasyHomeEnums()==FeedItemType.CAROUSEL){
            return 14;
        } else if(((HomeModel) items.get(position)).getFantasyHomeEnums()==FeedItemType.Direct_Ad_Header){
            return 15;
        } else if(((HomeModel) items.get(position)).getFantasyHomeEnums()==FeedItemType.APP_UPDATE){
            return 16;
        } else if(((HomeModel) items.get(position)).getFantasyHomeEnums()==FeedItemType.WEB_VIEW){
            return 17;
        } else {
            // Any FeedItemType not listed above maps to 3, the referral share footer.
            return 3;
        }
    }

    /**
     * Adds one league icon to the strip: a RelativeLayout holding an 18 dp circle with a 16 dp
     * icon centred on it, the circle dark on active cards and white otherwise, and the icon greyed
     * out when shouldBeGray is set.
     */
    private void addLeagueIcon(LinearLayout linearLayout, int index, int resourceId, boolean shouldBeGray, int elevation, boolean isActive) {
        LayoutParams mainContainerParams;
        RelativeLayout mainContainer;
        ImageView circleImg;
        LayoutParams circleMarginParams;
        LayoutParams iconMarginParams;
        // A negative left margin of 8 dp on every icon after the first makes the 18 dp circles
        // overlap by almost half.
        int xMargin = -AppUtils2.systemDpToPx(8);
        int containerSize = AppUtils2.systemDpToPx(18);
        int iconSize = AppUtils2.systemDpToPx(16);

        // The two branches build the same views and differ only in the left margin, 0 for the
        // first icon and the negative overlap for the rest.
        if (index == 0) {
            // -2 is WRAP_CONTENT, so the container sizes itself to the 18 dp circle.
            mainContainerParams = new LayoutParams(-2, -2);
            mainContainerParams.setMargins(0,0,0,0);
            mainContainer = new RelativeLayout(this.context);
            mainContainer.setElevation((float) elevation);
            mainContainer.setLayoutParams(mainContainerParams);
            circleMarginParams = new LayoutParams(containerSize, containerSize);
            circleImg = new ImageView(this.context);
            if(isActive)
            {
                circleImg.setBackgroundResource(R.drawable.circle_dark_18_dp);
            }
            else {
                circleImg.setBackgroundResource(R.drawable.circle_white_18_dp);
            }
            circleImg.setLayoutParams(circleMarginParams);
            ImageView iconImg = new ImageView(this.context);
            iconMarginParams = new LayoutParams(iconSize, iconSize);
            iconImg.setImageResource(resourceId);
            iconImg.setLayoutParams(iconMarginParams);
            LayoutParams circleLayoutParams = (LayoutParams) circleImg.getLayoutParams();
            circleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            circleImg.setLayoutParams(circleLayoutParams);
            LayoutParams iconLayoutParams = (LayoutParams) iconImg.getLayoutParams();
            iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            iconImg.setLayoutParams(iconLayoutParams);
            mainContainer.addView(circleImg);
            mainContainer.addView(iconImg);
            if (shouldBeGray) {
                grayscaleView(iconImg);
            }
            linearLayout.addView(mainContainer);
        } else {
            mainContainerParams = new LayoutParams(-2, -2);
            mainContainerParams.setMargins(xMargin,0,0,0);
            mainContainer = new RelativeLayout(this.context);
            mainContainer.setElevation((float) elevation);
            mainContainer.setLayoutParams(mainContainerParams);
            circleMarginParams = new LayoutParams(containerSize, containerSize);
            circleImg = new ImageView(this.context);
            if(isActive)
            {
                circleImg.setBackgroundResource(R.drawable.circle_dark_18_dp);
            }
            else {
                circleImg.setBackgroundResource(R.drawable.circle_white_18_dp);
            }
            circleImg.setLayoutParams(circleMarginParams);
            ImageView iconImg = new ImageView(this.context);
            iconMarginParams = new LayoutParams(iconSize, iconSize);
            iconImg.setImageResource(resourceId);
            iconImg.setLayoutParams(iconMarginParams);
            LayoutParams circleLayoutParams = (LayoutParams) circleImg.getLayoutParams();
            circleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            circleImg.setLayoutParams(circleLayoutParams);
            LayoutParams iconLayoutParams = (LayoutParams) iconImg.getLayoutParams();
            iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            iconImg.setLayoutParams(iconLayoutParams);
            mainContainer.addView(circleImg);
            mainContainer.addView(iconImg);
            if (shouldBeGray) {
                grayscaleView(iconImg);
            }
            linearLayout.addView(mainContainer);
        }
    }

    /**
     * Puts a fresh FantasyHomeAdapter on the carousel at each bind, built with this holder's
     * adapter position, replacing the one created in the holder constructor with position 0.
     */
    private void bindCarousel(CarouselViewHolder viewHolder, int position){

        viewHolder.carouselRecycler.setAdapter(new FantasyHomeAdapter(context, fantasyHome, contestListener,viewHolder.getAdapterPosition()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // Countdowns stop and banners are destroyed when the list leaves the window, as when the
        // user leaves the home screen.
        RowTimers.stopWhenDetached(recyclerView, this, holder -> {
            if (holder instanceof MatchViewHolder && ((MatchViewHolder) holder).countdownTimer != null) {
                ((MatchViewHolder) holder).countdownTimer.cancel();
            } else if (holder instanceof PredictionViewHolder && ((PredictionViewHolder) holder).timer != null) {
                ((PredictionViewHolder) holder).timer.cancel();
            } else if (holder instanceof WatchAdViewHolder && ((WatchAdViewHolder) holder).timer != null) {
                ((WatchAdViewHolder) holder).timer.cancel();
            } else if (holder instanceof AdViewHolder) {
                ((AdViewHolder) holder).adView.destroy();
            }
        });
    }

    /**
     * Forward scrolls the carousel to the index equal to its item count, and only when that count
     * is above 0; backward leaves itemCount at 0 and scrolls to the first item.
     */
    public void scrollCarouselToEnd(boolean isForward){
        int itemCount = 0;
        if (carouselHolder != null) {
            if (carouselHolder.carouselRecycler.getAdapter() != null) {
                if (isForward) {
                    itemCount = ((FantasyHomeAdapter) carouselHolder.carouselRecycler.getAdapter()).getItemCount();
                    if (itemCount > 0) {
                        carouselHolder.carouselRecycler.smoothScrollToPosition(itemCount);
                    }
                } else {
                    carouselHolder.carouselRecycler.smoothScrollToPosition(itemCount);
                }
            }
        }
    }

    /**
     * Rebuilds the joined-league strip: joined leagues are added first, then leagues that are not
     * joined but flagged to show a disabled state, greyed out. gray_count is shared by both loops,
     * so the disabled icons continue the numbering.
     */
    private void bindLeagueIcons(final MatchViewHolder viewholder, List<AvailableLeagues> leagues, boolean isActive) {
        int gray_count = 0;
        // Recycled holders keep the previous card's icons, so the strip is cleared before new ones
        // are added.
        if (viewholder.joinedLeagueLayout.getChildCount() > 0) {
            viewholder.joinedLeagueLayout.removeAllViews();
        }
        // Joined leagues first, then leagues shown in a disabled (grey) state
        for (int i = 0; i < leagues.size(); i++) {
            AvailableLeagues league = (AvailableLeagues) leagues.get(i);
            if (league.getJoined()) {
                LeagueType type = AppUtils.parseLeagueType(league.getLeagueType());
                // The running count is both the index, which picks the margin, and the negative
                // elevation; with two joined and one disabled league the icons get elevations 0,
                // -1 and -2, so earlier icons sit above later ones where they overlap.
                addLeagueIcon(viewholder.joinedLeagueLayout, gray_count, this.leagueIconRes(type), false, -gray_count,isActive);
                gray_count++;
            }
        }
        for (int i = 0; i < leagues.size(); i++) {
            AvailableLeagues league = (AvailableLeagues) leagues.get(i);
            if (league.getShowDisableState() && !league.getJoined()) {
                LeagueType type = AppUtils.parseLeagueType(league.getLeagueType());
                addLeagueIcon(viewholder.joinedLeagueLayout, gray_count, this.leagueIconRes(type), true, -gray_count,isActive);
                gray_count++;
            }
        }
    }

    /**
     * Picks the strip icon for a league type; any type other than private, super, challenger or
     * celebrity league falls back to the cash-contest icon.
     */
    private int leagueIconRes(LeagueType type) {
        if (type == LeagueType.PRIVATE) {
            return R.drawable.assets_card_options_icon_joined_pvt;
        }
        if (type == LeagueType.SUPERLEAGUE) {
            return R.drawable.assets_card_options_icon_super_league;
        }
        if (type == LeagueType.P2PLEAGUE) {
            return R.drawable.assets_card_options_icon_challenger_league;
        }
        if (type == LeagueType.CELEBRITYLEAGUE) {
            return R.drawable.assets_card_options_icon_celebrity_contest_small;
        }
        return R.drawable.assets_card_options_icon_cash_contest;
    }

    /**
     * Used for disabled league icons: zero saturation removes the colour and alpha 0.7 dims the
     * icon further.
     */
    private void grayscaleView(ImageView iconView) {
        // Create a matrix with zero saturation (grayscale)
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);

        // Apply the matrix to the ImageView
        iconView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

        // Set the opacity of the ImageView
        iconView.setAlpha(0.7f);
    }

    /**
     * Applies only the sponsor fields that have text; missing fields leave the recycled view's
     * earlier values in place. Colours go through Color.parseColor, which throws
     * IllegalArgumentException on a string it cannot parse.
     */
    private void bindContestSponsor(final MatchViewHolder viewholder, ContestSponsor sponsor) {
        if (AppUtils.hasText(sponsor.getBackgroundColor())) {
            Drawable drawable = viewholder.sponsorLayout.getBackground();
            // SRC_ATOP tints the existing background drawable with the sponsor colour while
            // keeping its shape.
            drawable.setColorFilter(Color.parseColor(sponsor.getBackgroundColor()), PorterDuff.Mode.SRC_ATOP);
        }

        if (AppUtils.hasText(sponsor.getSponsorColor())) {
            viewholder.sponsorText.setTextColor(Color.parseColor(sponsor.getSponsorColor()));
        }

        if (AppUtils.hasText(sponsor.getSponsorText())) {
            viewholder.sponsorText.setText(sponsor.getSponsorText());
        }

        if (AppUtils.hasText(sponsor.getSponsorLogo())) {
            Picasso.get().load(sponsor.getSponsorLogo()).into(viewholder.sponsorImage);
        }
    }

    /**
     * Matches case-insensitively, so "open" and "OPEN" both give OPEN; any other string becomes
     * CLOSED. The argument must not be null because equalsIgnoreCase is called on it.
     */
    private ContestStatus2 parseMatchStatus(String matchStatus) {
        ContestStatus2 status;
        if (matchStatus.equalsIgnoreCase("OPEN")) {
            status = ContestStatus2.OPEN;
        } else if (matchStatus.equalsIgnoreCase("LOCKED")) {
            status = ContestStatus2.LOCKED;
        } else if (matchStatus.equalsIgnoreCase("LIVE")) {
            status = ContestStatus2.LIVE;
        } else if (matchStatus.equalsIgnoreCase("PROGRESS")) {
            status = ContestStatus2.PROGRESS;
        } else if (matchStatus.equalsIgnoreCase("COMPLETED")) {
            status = ContestStatus2.COMPLETED;
        } else {
            status = ContestStatus2.CLOSED;
        }
        return status;
    }

    /**
     * Returns a colour resource id, not a colour, so callers still resolve it with
     * ContextCompat.getColor.
     */
    private int getTextColor(boolean isActive){
        int textColor;
        if(isActive)
        {
            textColor=R.color.cp_color_ffffff;
        }
        else {
            textColor=R.color.cp_color_2d2542;
        }
        return textColor;

    }

    /**
     * Shows the time, lock or score area for a status: OPEN counts down to the cutoff, LOCKED
     * counts down to the start, LIVE and PROGRESS show innings scores, and every other status
     * shows scores plus winner colours.
     */
    private void bindMatchStatusText(final MatchViewHolder viewholder,  Match match, ContestStatus2 status, int position, boolean isActive) {
        // A timer left from the card this holder showed before must not write into this one.
        if (viewholder.countdownTimer != null) viewholder.countdownTimer.cancel();
        int textColor=getTextColor(isActive);
        // The add-on status badge shows for any parsed add-on status other than OPEN, with a
        // background per status and a generic one for others; statusBadgeVisibility keeps that
        // decision for the branches below.
        ContestStatus2 matchAddonStatus = AppUtils.parseStatusType(match.getAddonStatus());
        int statusBadgeVisibility = matchAddonStatus == null || matchAddonStatus == ContestStatus2.OPEN ? View.GONE : View.VISIBLE;
        if (matchAddonStatus == null || matchAddonStatus == ContestStatus2.OPEN) {
            viewholder.matchStatusType.setVisibility(View.GONE);
        } else {
            viewholder.matchStatusType.setText(match.getAddonStatus());
            if (matchAddonStatus == ContestStatus2.LOCKED) {
                viewholder.matchStatusType.setBackgroundResource(R.drawable.bg_match_status_locked);
            } else if (matchAddonStatus == ContestStatus2.LIVE) {
                viewholder.matchStatusType.setBackgroundResource(R.drawable.bg_match_status_live);
            } else if (matchAddonStatus == ContestStatus2.RESULT) {
                viewholder.matchStatusType.setBackgroundResource(R.drawable.bg_match_status_result);
            } else if (matchAddonStatus == ContestStatus2.NO_RESULT) {
                viewholder.matchStatusType.setBackgroundResource(R.drawable.bg_match_status_abandoned);
            } else if (matchAddonStatus == ContestStatus2.DELAYED) {
                viewholder.matchStatusType.setBackgroundResource(R.drawable.match_status_delayed);
            } else {
                viewholder.matchStatusType.setBackgroundResource(R.drawable.match_status_generic);
            }
        }

        // The playing-XI notice shows only while the match is still OPEN and the flag equals 1.
        if (match.getAddedPlaying11() == 1 && status == ContestStatus2.OPEN) {
            viewholder.playingXiOut.setVisibility(View.VISIBLE);
        } else {
            viewholder.playingXiOut.setVisibility(View.GONE);
        }

        if (status == ContestStatus2.OPEN) {
            viewholder.matchStatusType.setVisibility(View.GONE);
            viewholder.timeLeftText.setVisibility(View.VISIBLE);
            viewholder.teamLockText.setVisibility(View.GONE);
            viewholder.team1ScoreLayout.setVisibility(View.GONE);
            viewholder.team2ScoreLayout.setVisibility(View.GONE);
            // Time left is cutoff minus the feed's server time, less the milliseconds elapsed
            // since the feed's initial time; a cutoff one hour after server time with 60,000 ms
            // elapsed starts the timer at 3,540,000 ms, shown as 00:59:00.
            long countdownTime = com.lanribex.utils.AppUtils2.getInstance().adjustToIst(match.getCutoffTime()) - com.lanribex.utils.AppUtils2.getInstance().adjustToIst(this.fantasyHome.getServerTime());
            long timePassed = System.currentTimeMillis() - this.fantasyHome.getInitialTime();

            if (countdownTime - timePassed > 0) {
                startMatchCountdown(viewholder, match, status, countdownTime - timePassed, viewholder.getAdapterPosition());
            } else {
                viewholder.timeLeftText.setVisibility(View.GONE);
                viewholder.matchStatusType.setVisibility(View.VISIBLE);
                // When the cutoff has already passed, the match is marked LOCKED in the model
                // itself, so the next bind takes the LOCKED branch.
                match.setMatchStatus("LOCKED");
                match.setAddonStatus("LOCKED");
                viewholder.matchStatusType.setText(match.getAddonStatus());
                viewholder.matchStatusText.setText(this.context.getString(R.string.missed_text));
                viewholder.playingXiOut.setVisibility(View.GONE);
                viewholder.matchStatusIcon.setImageResource(R.drawable.icon_missed);
                viewholder.matchStatusType.setBackgroundResource(R.drawable.bg_match_status_locked);
                // RecyclerView forbids notify calls while it computes a layout, as during a bind,
                // so the refresh is skipped in that case.
                if (!this.recyclerView.isComputingLayout()) {
                    notifyDataSetChanged();
                }
            }
            viewholder.team1Name.setTextColor(ContextCompat.getColor(this.context, textColor));
            viewholder.team2Name.setTextColor(ContextCompat.getColor(this.context, textColor));
        } else if (status == ContestStatus2.LOCKED) {
            viewholder.matchStatusType.setVisibility(statusBadgeVisibility);
            viewholder.timeLeftText.setVisibility(View.INVISIBLE);
            viewholder.teamLockText.setVisibility(View.VISIBLE);
            viewholder.playingXiOut.setVisibility(View.GONE);
            viewholder.team1ScoreLayout.setVisibility(View.GONE);
            viewholder.team2ScoreLayout.setVisibility(View.GONE);

            // A locked match counts down to its start time the same way, showing "match begins in"
            // text; once that time has passed the card shows the missed state with the badge
            // visible.
            long startTime = com.lanribex.utils.AppUtils2.getInstance().adjustToIst(match.getStartTime());
            long initialStartTime = com.lanribex.utils.AppUtils2.getInstance().adjustToIst(this.fantasyHome.getServerTime());
            long countdownTime = startTime - initialStartTime;
            long timePassed = System.currentTimeMillis() - this.fantasyHome.getInitialTime();

            if (countdownTime - timePassed > 0) {
                startMatchCountdown(viewholder, match, status, countdownTime - timePassed, viewholder.getAdapterPosition());
            } else {
                viewholder.matchStatusType.setVisibility(View.VISIBLE);
                viewholder.timeLeftText.setVisibility(View.GONE);
                viewholder.teamLockText.setVisibility(View.INVISIBLE);
                viewholder.team1ScoreLayout.setVisibility(View.GONE);
                viewholder.team2ScoreLayout.setVisibility(View.GONE);
                viewholder.playingXiOut.setVisibility(View.GONE);
                viewholder.matchStatusText.setText(this.context.getString(R.string.missed_text));
                viewholder.matchStatusIcon.setImageResource(R.drawable.icon_missed);
            }
            viewholder.team1Name.setTextColor(ContextCompat.getColor(this.context, textColor));
            viewholder.team2Name.setTextColor(ContextCompat.getColor(this.context, textColor));
        } else if (status == ContestStatus2.LIVE || status == ContestStatus2.PROGRESS) {
            // Live and in-progress matches replace the timer and lock text with both teams' score
            // areas.
            viewholder.matchStatusType.setVisibility(statusBadgeVisibility);
            viewholder.timeLeftText.setVisibility(View.INVISIBLE);
            viewholder.teamLockText.setVisibility(View.GONE);
            viewholder.playingXiOut.setVisibility(View.GONE);
            viewholder.team1ScoreLayout.setVisibility(View.VISIBLE);
            viewholder.team2ScoreLayout.setVisibility(View.VISIBLE);
            this.bindInningsScores(match, viewholder, isActive);
        } else {
            // Completed, closed and other statuses show scores and then recolour the winning
            // team's name and scores.
            viewholder.matchStatusType.setVisibility(statusBadgeVisibility);
            viewholder.timeLeftText.setVisibility(View.INVISIBLE);
            viewholder.teamLockText.setVisibility(View.GONE);
            viewholder.playingXiOut.setVisibility(View.GONE);
            viewholder.team1ScoreLayout.setVisibility(View.VISIBLE);
            viewholder.team2ScoreLayout.setVisibility(View.VISIBLE);
            this.bindInningsScores(match, viewholder, isActive);
            this.bindTeamWinnerColors(viewholder, match, isActive);
        }
    }

    /**
     * Each team has two score views, first and second innings: team 1 uses views 1 and 3, team 2
     * uses views 2 and 4. A match type of "test", in any case, changes how batted overs are shown.
     */
    private void bindInningsScores(final Match match, final MatchViewHolder viewholder, boolean isActive) {
        List<TextViewAvenirNextBold> scoreTvs_team1 = new ArrayList<>();
        scoreTvs_team1.add(viewholder.inning1Score);
        scoreTvs_team1.add(viewholder.inning3Score);
        List<TextViewAvenirNextBold> scoreTvs_team2 = new ArrayList<>();
        scoreTvs_team2.add(viewholder.inning2Score);
        scoreTvs_team2.add(viewholder.inning4Score);
        String winningStatus = match.getWinningStatus();
        List<Inning> innings_team1 = match.getTeam1().getInnings();
        List<Inning> innings_team2 = match.getTeam2().getInnings();
        boolean isTestMatch = false;
        if (match.getMatchType() != null) {
            isTestMatch = match.getMatchType().equalsIgnoreCase("test");
        }
        bindInningsList(winningStatus, innings_team1, scoreTvs_team1, viewholder.team1Name, isTestMatch, isActive);
        bindInningsList(winningStatus, innings_team2, scoreTvs_team2, viewholder.team2Name, isTestMatch, isActive);
    }

    /**
     * Fills one team's two score views from its innings and sets the team-name colour; each
     * innings entry writes to the view at the same index, so a team must have at most two innings.
     */
    private void bindInningsList(String winningStatus, List<Inning> inningsList, List<TextViewAvenirNextBold> inningScoreTvs, TextViewAvenirNextBold inningTeamTv, boolean isTestMatch, boolean isActive) {
        Inning inning;
        String overs;
        String resultText;
        int textColor = isActive ? R.color.color_90ffffff : R.color.color_502d2542;
        // With no innings the first view shows "yet to bat", or "did not bat" when the winning
        // status is REFUND, and the second view is cleared.
        if (inningsList == null || inningsList.size() == 0) {
            String refundResultText;
            if (winningStatus == null || !winningStatus.equalsIgnoreCase("REFUND")) {
                refundResultText = this.context.getString(R.string.yet_to_bat_only_text);
            } else {
                refundResultText = this.context.getString(R.string.did_not_bat_only_text);
            }
            String completeText = this.context.getString(R.string.innings_score_overs_text, refundResultText, "");
            inningScoreTvs.get(0).setTextColor(ContextCompat.getColor(this.context, textColor));
            inningTeamTv.setTextColor(ContextCompat.getColor(this.context, textColor));
            if (Build.VERSION.SDK_INT >= 24) {
                ((TextViewAvenirNextBold) inningScoreTvs.get(0)).setText(Html.fromHtml(completeText, 0));
            } else {
                ((TextViewAvenirNextBold) inningScoreTvs.get(0)).setText(Html.fromHtml(completeText));
            }
            ((TextViewAvenirNextBold) inningScoreTvs.get(1)).setText("");
        } else {
            for (int i = 0; i < inningsList.size(); i++) {
                inning = (Inning) inningsList.get(i);
                String state = inning.getState();
                if (state.equalsIgnoreCase("BATTING")) {
                    resultText = inning.getScore();
                    // Overs are printed with one decimal inside brackets, so 12.3 becomes "
                    // (12.3)", and the batting side gets full-strength colours while other states
                    // are dimmed.
                    overs = " (" + String.format("%.1f", new Object[]{Double.valueOf(inning.getOvers())}) + ")";
                    ((TextViewAvenirNextBold) inningScoreTvs.get(i)).setTextColor(ContextCompat.getColor(this.context, isActive ? R.color.cp_color_ffffff : R.color.cp_color_2d2542));
                    inningTeamTv.setTextColor(ContextCompat.getColor(this.context, isActive ? R.color.cp_color_ffffff : R.color.cp_color_2d2542));
                } else if (state.equalsIgnoreCase("BATTED")) {
                    // In a two-innings list the first completed innings shows as "score &" with no
                    // overs, as in a two-innings match; a later completed innings shows its overs
                    // unless the match is a Test.
                    if (inningsList.size() == 2 && i == 0) {
                        resultText = inning.getScore() + " &";
                        overs = "";
                    } else {
                        resultText = inning.getScore();
                        overs = !isTestMatch ? " (" + String.format("%.1f", new Object[]{Double.valueOf(inning.getOvers())}) + ")" : "";
                    }
                    ((TextViewAvenirNextBold) inningScoreTvs.get(i)).setTextColor(ContextCompat.getColor(this.context, isActive ? R.color.color_90ffffff : R.color.color_502d2542));
                    inningTeamTv.setTextColor(ContextCompat.getColor(this.context, isActive ? R.color.color_90ffffff : R.color.color_502d2542));
                } else {
                    // An innings not yet batted shows the placeholder text, except the second of
                    // two innings, which is left empty.
                    if (inningsList.size() != 2 || i != 1) {
                        if (winningStatus == null || !winningStatus.equalsIgnoreCase("REFUND")) {
                            resultText = this.context.getString(R.string.yet_to_bat_only_text);
                        } else {
                            resultText = this.context.getString(R.string.did_not_bat_only_text);
                        }
                    } else {
                        resultText = "";
                    }
                    overs = "";
                    ((TextViewAvenirNextBold) inningScoreTvs.get(i)).setTextColor(ContextCompat.getColor(this.context, isActive ? R.color.color_90ffffff : R.color.color_502d2542));
                    inningTeamTv.setTextColor(ContextCompat.getColor(this.context, isActive ? R.color.color_90ffffff : R.color.color_502d2542));
                }
                // The score text is built from a string resource and parsed as HTML, using the
                // flags overload on API 24 and later.
                String scoreText = this.context.getString(R.string.innings_score_overs_text, resultText, overs);
                if (Build.VERSION.SDK_INT >= 24) {
                    ((TextViewAvenirNextBold) inningScoreTvs.get(i)).setText(Html.fromHtml(scoreText, 0));
                } else {
                    ((TextViewAvenirNextBold) inningScoreTvs.get(i)).setText(Html.fromHtml(scoreText));
                }
            }
            // Clears views beyond the innings given, so a team with one innings gets an empty
            // second view instead of text left by a recycled holder.
            for (int i2 = inningsList.size(); i2 < 2; i2++) {
                ((TextViewAvenirNextBold) inningScoreTvs.get(i2)).setText("");
            }
        }
    }

    /**
     * Gives each winning team full-strength name colour and the highlight colour on both its score
     * views; a non-winner gets the dimmed colours. Both teams are handled independently, so both
     * or neither may be highlighted.
     */
    private void bindTeamWinnerColors(MatchViewHolder viewHolder, Match match, boolean isActive) {
        boolean team_1_isWinner = match.getTeam1().getWinner();
        boolean team_2_isWinner = match.getTeam2().getWinner();
        if (team_1_isWinner) {
            viewHolder.team1Name.setTextColor(ContextCompat.getColor(this.context,isActive?R.color.cp_color_ffffff:R.color.cp_color_2d2542));
            viewHolder.inning1Score.setTextColor(ContextCompat.getColor(this.context, R.color.cp_color_22b73c));
            viewHolder.inning3Score.setTextColor(ContextCompat.getColor(this.context, R.color.cp_color_22b73c));
        } else {
            viewHolder.team1Name.setTextColor(ContextCompat.getColor(this.context, isActive?R.color.color_90ffffff:R.color.color_502d2542));
            viewHolder.inning1Score.setTextColor(ContextCompat.getColor(this.context, isActive?R.color.color_90ffffff:R.color.color_502d2542));
            viewHolder.inning3Score.setTextColor(ContextCompat.getColor(this.context, isActive?R.color.color_90ffffff:R.color.color_502d2542));
        }
        if (team_2_isWinner) {
            viewHolder.team2Name.setTextColor(ContextCompat.getColor(this.context, isActive?R.color.cp_color_ffffff:R.color.cp_color_2d2542));
            viewHolder.inning2Score.setTextColor(ContextCompat.getColor(this.context, R.color.cp_color_22b73c));
            viewHolder.inning4Score.setTextColor(ContextCompat.getColor(this.context, R.color.cp_color_22b73c));
            return;
        }
        viewHolder.team2Name.setTextColor(ContextCompat.getColor(this.context, isActive?R.color.color_90ffffff:R.color.color_502d2542));
        viewHolder.inning2Score.setTextColor(ContextCompat.getColor(this.context, isActive?R.color.color_90ffffff:R.color.color_502d2542));
        viewHolder.inning4Score.setTextColor(ContextCompat.getColor(this.context, isActive?R.color.color_90ffffff:R.color.color_502d2542));
    }

    /**
     * Replaces any timer on this holder and counts down once a second; ticks write the cutoff time
     * for OPEN or the start text for LOCKED, and any other status only acts at finish.
     */
    private void startMatchCountdown(final MatchViewHolder viewholder, final Match match, final ContestStatus2 status, long timeLeft, final int position) {
        if (viewholder.countdownTimer != null) {
            viewholder.countdownTimer.cancel();
        }
        viewholder.countdownTimer = new CountDownTimer(timeLeft, 1000) {
            public void onTick(long millisUntilFinished) {
                if (status == ContestStatus2.OPEN) {
                    FirebaseRemoteConfig remoteConfig = contestListener.getPredictionConfig();
                    // With showDaysInTimer on, durations of a day or more use the days format and
                    // shorter ones the hours format; with the flag off or no config the HH:MM:SS
                    // clock is used.
                    if (remoteConfig != null && remoteConfig.getBoolean("showDaysInTimer")) {
                        if (toDays(millisUntilFinished) > 0) {
                            viewholder.timeLeftText.setText(formatDaysHours(millisUntilFinished));
                        } else {
                            viewholder.timeLeftText.setText(formatHms(millisUntilFinished));
                        }
                    } else {
                        viewholder.timeLeftText.setText(formatClock(millisUntilFinished));
                    }
                } else if (status == ContestStatus2.LOCKED) {
                    // For a locked match the tick writes the remaining time into the "match begins
                    // in" string on the lock text.
                    viewholder.teamLockText.setText(context.getString(R.string
                            .match_begins_in_text, formatClock(millisUntilFinished)));
                }
            }

            // At finish an OPEN match, or one whose add-on status is OPEN, is set to LOCKED in the
            // model with the missed badge; a LIVE add-on status sets LIVE. The lock text and
            // playing-XI notice are then hidden.
            public void onFinish() {
                ContestStatus2 matchAddonStatus = AppUtils.parseStatusType(match.getAddonStatus());
                if (status == ContestStatus2.OPEN || matchAddonStatus == ContestStatus2.OPEN) {
                    AppLogger.debug("MatchStatus", "MatchStatusFinishOPEN");
                    match.setMatchStatus("LOCKED");
                    match.setAddonStatus("LOCKED");
                    viewholder.matchStatusType.setText(match.getAddonStatus());
                    viewholder.matchStatusType.setBackgroundResource(R.drawable.bg_match_status_locked);
                    viewholder.matchStatusText.setText(context.getString(R.string.missed_text));
                    viewholder.matchStatusIcon.setImageResource(R.drawable.icon_missed);
                }
                if (status == ContestStatus2.LIVE || matchAddonStatus == ContestStatus2.LIVE) {
                    match.setMatchStatus("LIVE");
                    match.setAddonStatus("LIVE");
                    viewholder.matchStatusType.setText(match.getAddonStatus());
                    viewholder.matchStatusType.setBackgroundResource(R.drawable.bg_match_status_live);
                }
                viewholder.teamLockText.setVisibility(View.INVISIBLE);
                viewholder.playingXiOut.setVisibility(View.GONE);
                // The rebind that follows picks up the status written into the model, unless a
                // layout pass is running and the notify is skipped.
                if (!recyclerView.isComputingLayout()) {
                    notifyDataSetChanged();
                }
            }
        }.start();
    }

    /**
     * Formats a duration as zero-padded HH:MM:SS without wrapping hours; 3,725,000 ms gives
     * "01:02:05" and 90,000,000 ms gives "25:00:00".
     */
    public String formatClock(long ms) {
        long totalSeconds = ms / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)});
    }

    /**
     * Chooses between cooldown and ready icons from the same remaining ad time used by the
     * watch-ad card, and a tap always asks HomeScreen to show the rewarded ad.
     */
    private void bindRewardedVideoCard(RewardedVideoViewHolder viewHolder){
        RewardedVideoViewHolder holder = (RewardedVideoViewHolder) viewHolder;

        if(fantasyHome.getAdLoadTimeRemaing() > 0){
            holder.coinIcon.setVisibility(View.GONE);
            holder.arrowIcon.setVisibility(View.GONE);
            holder.timerText.setVisibility(View.VISIBLE);
        }else {
            holder.coinIcon.setVisibility(View.VISIBLE);
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.timerText.setVisibility(View.GONE);
        }

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeScreen)context).showRewardedAdFromCard();
            }
        });

    }

    /**
     * Sets the status text, its colour, and either the button or the progress bar for the update
     * state held in the feed's AppUpdate; nothing is shown or wired when that object is null.
     */
    private void bindAppUpdateCard(AppUpdateViewHolder viewHolder){
        AppUpdateViewHolder holder = (AppUpdateViewHolder) viewHolder;
        final AppUpdate appUpdate=fantasyHome.getAppUpdate();
        if(appUpdate!=null){
            if (appUpdate.getCurrentStatus()== UpdateState.UPDATE_NOW){
                holder.statusText.setText(appUpdate.getStartText());
                holder.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.cp_color_2d2542));
                holder.updateButton.setText(appUpdate.getButtonText());
                holder.progressBar.setVisibility(View.GONE);
                holder.updateButton.setVisibility(View.VISIBLE);
            } else if(appUpdate.getCurrentStatus()==UpdateState.INSTALL_RESTART){
                holder.statusText.setText(appUpdate.getStartText());
                holder.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.cp_color_22b73c));
                holder.updateButton.setText(appUpdate.getButtonText());
                holder.progressBar.setVisibility(View.GONE);
                holder.updateButton.setVisibility(View.VISIBLE);

            } else if(appUpdate.getCurrentStatus()==UpdateState.DOWNLOADING_PROGRESS){
                holder.statusText.setText(appUpdate.getStartText());
                holder.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.cp_color_2d2542));
                holder.updateButton.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);

            }else if (appUpdate.getCurrentStatus() == UpdateState.RETRY){
                holder.statusText.setText(appUpdate.getStartText());
                holder.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.cp_color_f73017));
                holder.updateButton.setText(appUpdate.getButtonText());
                holder.updateButton.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            }
            // The click reads the status again from the AppUpdate captured at bind time, so it
            // acts on that object's state at the moment of the tap.
            holder.updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(appUpdate.getCurrentStatus()== UpdateState.UPDATE_NOW){
                        ((HomeScreen)context).startAppUpdateFlow();
                        HashMap<String, Object> props = new HashMap<>();
                        props.put("action", "Flexible update");
                        Analytics.sendAnalyticsData(context, "UCTA", props);
                    } else if (appUpdate.getCurrentStatus() == UpdateState.INSTALL_RESTART) {
                        ((HomeScreen)context).unregisterAppUpdateListener();
                        HashMap<String, Object> props = new HashMap<>();
                        props.put("action", "Flexible update install");
                        Analytics.sendAnalyticsData(context, "UCTA", props);
                    } else if (appUpdate.getCurrentStatus() == UpdateState.DOWNLOADING_PROGRESS) {
                        holder.updateButton.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                    } else if (appUpdate.getCurrentStatus() == UpdateState.RETRY) {

                    }
                }
            });
        }

    }

    /**
     * Loads the banner image when the item carries web-view data and opens it in HomeScreen with a
     * session on tap.
     */
    private void bindWebViewCard(WebViewViewHolder viewHolder, int position) {

        final WebViewHome model = (WebViewHome) ((HomeModel) this.fantasyHome.getMatchList().get(position)).getWebViewHome();

        if (model != null) {
            viewHolder.card.setVisibility(View.VISIBLE);
            Picasso.get().load(model.getImageUrl()).into(viewHolder.image);
        }

        viewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeScreen)context).openWebViewWithSession(false, model);
            }
        });
    }

    /**
     * Replaces any timer on this holder, ticks the lock countdown as HH:MM:SS, and at finish
     * removes the card from the shared list and notifies the removal.
     */
    private void startPredictionTimer(final PredictionViewHolder viewHolder, final List<HomeModel> items, long timeLeft, final int position) {

        if (viewHolder.timer != null) {
            viewHolder.timer.cancel();
        }
        viewHolder.timer = (new CountDownTimer(timeLeft,1000) {
            public void onTick(long millisUntilFinished) {
                viewHolder.timerText.setText(formatClock(millisUntilFinished));
            }

            public void onFinish() {
                // Removal happens only while the holder has a valid position above 0 inside the
                // list, so an item at index 0 is not removed this way.
                if (items != null && viewHolder.getAdapterPosition() > 0 && items.size() > viewHolder.getAdapterPosition()) {

                    items.remove(viewHolder.getAdapterPosition());
                    if (!recyclerView.isComputingLayout()) {
                        notifyItemRemoved(viewHolder.getAdapterPosition());
                    }
                }
            }
        }).start();

    }

    private void bindShimmerCard(ShimmerViewHolder holder, final int position) {

    }
    /**
     * The constructor sets a horizontal layout manager, a page-indicator decoration and an initial
     * adapter, then snaps the carousel one page at a time.
     */
    public class CarouselViewHolder extends RecyclerView.ViewHolder {
        RecyclerView carouselRecycler;

        public CarouselViewHolder( View view) {
            super(view);
            carouselRecycler = view.findViewById(R.id.horizontalRv);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            carouselRecycler.setLayoutManager(layoutManager);
            carouselRecycler.addItemDecoration(new PageIndicatorDecoration());

            carouselRecycler.setAdapter(new FantasyHomeAdapter(context, fantasyHome, contestListener, 0));

            SnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();

            // PagerSnapHelper throws IllegalStateException when the RecyclerView already has an
            // OnFlingListener, so it is attached only when none is set.
            if (carouselRecycler.getOnFlingListener() == null)
            snapHelper.attachToRecyclerView(carouselRecycler);

        }
    }

    public class WebViewViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        ImageView image;

        public WebViewViewHolder(View view) {
            super(view);
            card = view.findViewById(R.id.webView_card);
            image = view.findViewById(R.id.webView_image);
        }
    }

    /**
     * Keeps the whole item view as the tap target used by bindRatingCard.
     */
    public static class RatingViewHolder extends RecyclerView.ViewHolder {
        View ratingView;
        public RatingViewHolder(View itemView) {
            super(itemView);
            this.ratingView = itemView;
        }
    }


    public class RewardedVideoViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout button;
        TextViewAvenirNextBold coinCount;
        ImageView arrowIcon,coinIcon;
        TextView timerText;

        public RewardedVideoViewHolder(View view) {
            super(view);
            button = view.findViewById(R.id.button_1);
            coinCount = view.findViewById(R.id.win_coin_count);
            arrowIcon = view.findViewById(R.id.rightArrowIcon);
            timerText = view.findViewById(R.id.timmerText);
            coinIcon = view.findViewById(R.id.coinIcon);
        }
    }

    public class AppUpdateViewHolder extends RecyclerView.ViewHolder{
        ProgressBar progressBar;
        TextView statusText,updateButton;

        public AppUpdateViewHolder(View view) {
            super(view);
            progressBar=view.findViewById(R.id.loader_img);
            statusText=view.findViewById(R.id.appUpdateText);
            updateButton=view.findViewById(R.id.update_now_button);
        }
    }

    private static class UserCardViewHolder extends RecyclerView.ViewHolder
    {
        TextViewAvenirNextMedium welcomeText,statusText ;

        public UserCardViewHolder(View rawView) {
            super(rawView);
            this.welcomeText = (TextViewAvenirNextMedium) rawView.findViewById(R.id.welcome);
            this.statusText=(TextViewAvenirNextMedium) rawView.findViewById(R.id.liveMatchStatus);


        }
    }

    /**
     * Creating the banner in the constructor ties one ad view to each holder for its whole life;
     * bind does nothing for it, and the detach cleanup destroys it.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        AdView adView;
        LinearLayout adContainer;
        public AdViewHolder(View itemView) {
            super(itemView);
            this.adContainer = (LinearLayout) itemView.findViewById(R.id.adView);
            this.adView = createBannerAd(context, adContainer);
            this.adContainer.addView(adView);
        }
    }

    /**
     * Shared by celebrity-league match cards (type 11) and ordinary match cards (type 2), so each
     * bind method sets every view that the other might have changed.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * At most one countdown runs per holder: it is cancelled before a new one starts, at the
         * start of bindMatchStatusText, and when the list detaches.
         */
        CountDownTimer countdownTimer;
        RelativeLayout topLayout;
        RelativeLayout innerTopLayout;
        TextViewAvenirNextBold title;
        TextViewAvenirNextBold matchStatusType;
        TextViewAvenirNextMedium leagueName;
        TextViewAvenirNextBold timeLeftText;
        TextViewAvenirNextBold playingXiOut;
        TextViewAvenirNextMedium teamLockText;
        RoundedImageView team1Icon;
        RoundedImageView team2Icon;
        TextViewAvenirNextBold team1Name;
        TextViewAvenirNextBold team2Name;
        TextViewAvenirNextBold winningAmount;
        TextViewAvenirNextMedium winnersCount;
        LinearLayout team1ScoreLayout;
        LinearLayout team2ScoreLayout;
        TextViewAvenirNextBold inning1Score;
        TextViewAvenirNextBold inning2Score;
        TextViewAvenirNextBold inning3Score;
        TextViewAvenirNextBold inning4Score;
        LinearLayout joinedLeagueLayout;
        LinearLayout matchStatusLayout;
        CardView predictionTab;
        TextView predictionText;
        TextViewAvenirNextMedium matchStatusText;
        ImageView matchStatusIcon;
        LinearLayout sponsorLayout;
        TextViewAvenirNextMedium sponsorText;
        ImageView sponsorImage;
        ImageView celebrityImage;
        TextViewAvenirNextMedium vsTest;
        View divider;
        ImageView merchandiseIcon;

        public MatchViewHolder(View view) {
            super(view);

            topLayout = view.findViewById(R.id.top_layout);
            innerTopLayout = view.findViewById(R.id.inner_top_layout);

            title = view.findViewById(R.id.text);
            matchStatusType = view.findViewById(R.id.match_status_type);
            leagueName = view.findViewById(R.id.league_name);
            timeLeftText = view.findViewById(R.id.time_left_text);
            playingXiOut=view.findViewById(R.id.playing_xi_out);
            teamLockText = view.findViewById(R.id.team_lock_text);

            team1Icon = view.findViewById(R.id.team_1_icon);
            team2Icon = view.findViewById(R.id.team_2_icon);
            team1Name = view.findViewById(R.id.team_1_name);
            team2Name = view.findViewById(R.id.team_2_name);

            winningAmount = view.findViewById(R.id.winning_amount);
            winnersCount = view.findViewById(R.id.winners_count);

            team1ScoreLayout = view.findViewById(R.id.team_1_score_overs_layout);
            team2ScoreLayout = view.findViewById(R.id.team_2_score_overs_layout);
            inning1Score = view.findViewById(R.id.inning_1_score);
            inning2Score = view.findViewById(R.id.inning_2_score);
            inning3Score = view.findViewById(R.id.inning_3_score);
            inning4Score = view.findViewById(R.id.inning_4_score);

            joinedLeagueLayout = view.findViewById(R.id.joined_league_layout);

            matchStatusLayout = view.findViewById(R.id.match_status_layout);
            predictionTab =view.findViewById(R.id.predictionTab);
            predictionText=view.findViewById(R.id.predictionText);
            matchStatusText = view.findViewById(R.id.match_status_text);
            matchStatusIcon = view.findViewById(R.id.match_status_icon);

            sponsorLayout = view.findViewById(R.id.contest_sponsor_layout);
            sponsorText = view.findViewById(R.id.sponsored_text);
            sponsorImage = view.findViewById(R.id.sponsored_image);
            celebrityImage=view.findViewById(R.id.celebrity_image);
            vsTest=view.findViewById(R.id.vs_test);
            divider=view.findViewById(R.id.view);
            merchandiseIcon=view.findViewById(R.id.icon_merchandise);
        }
    }
        public class CelebrityViewHolder extends RecyclerView.ViewHolder {
        TextViewAvenirNextBold name;
        ImageView image;
        public CelebrityViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.celebrity_image);
            name = (TextViewAvenirNextBold) itemView.findViewById(R.id.text);
        }
    }

    public class PredictionViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextViewAvenirNextMedium timerText,teamText;
        TextViewAvenirNextBold amountText,questionText;
        ImageView currencyIcon;
        /**
         * Lock countdown owned by this holder; replaced on each bind and cancelled on detach.
         */
        CountDownTimer timer;

        public PredictionViewHolder(View rawView) {
            super(rawView);
            layout = rawView.findViewById(R.id.prediction_card_layout);
            timerText = rawView.findViewById(R.id.prediction_timer);
            teamText = rawView.findViewById(R.id.team);
            amountText = rawView.findViewById(R.id.prediction_amount);
            questionText = rawView.findViewById(R.id.prediction_question);
            currencyIcon = rawView.findViewById(R.id.currencyIcon);
        }
    }

    public class ReferralViewHolder extends RecyclerView.ViewHolder {
        LinearLayout referScreenLayout,referralCodeLayout,shareLayout;
        TextViewAvenirNextBold referCode,headerDesc;
        TextViewAvenirNextMedium headerTitle,headerDescDisc;

        public ReferralViewHolder(View rawView) {
            super(rawView);
            referScreenLayout = rawView.findViewById(R.id.refer_screen_layout);
            referralCodeLayout = rawView.findViewById(R.id.referral_code_layout);
            shareLayout = rawView.findViewById(R.id.share_layout);
            referCode = rawView.findViewById(R.id.refer_code);
            headerTitle = rawView.findViewById(R.id.fantasy_header_title);
            headerDesc = rawView.findViewById(R.id.fantasy_header_desc);
            headerDescDisc = rawView.findViewById(R.id.fantasy_header_desc_disc);
        }
    }

    public class InviteViewHolder extends RecyclerView.ViewHolder {
        CardView inviteLayout;
        public InviteViewHolder(View rawView) {
            super(rawView);
            inviteLayout = (CardView) rawView.findViewById(R.id.fantasy_invite_layout);
        }
    }

    public class ShimmerViewHolder extends RecyclerView.ViewHolder {
        ShimmerFrameLayout shimmerContainer;
        public ShimmerViewHolder(View view) {
            super(view);
            shimmerContainer = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);
        }
    }

    public class FeedbackViewHolder extends RecyclerView.ViewHolder {
        TextViewAvenirNextMedium yesButton,noButton;
        public FeedbackViewHolder(View rawView) {
            super(rawView);
            yesButton = (TextViewAvenirNextMedium) rawView.findViewById(R.id.user_feedback_yes);
            noButton = (TextViewAvenirNextMedium) rawView.findViewById(R.id.user_feedback_no);
        }
    }

    public class EarnReferralViewHolder extends RecyclerView.ViewHolder {
        CardView headerLayout;
        TextViewAvenirNextMedium enterCodeText;
        ImageView removeButton;
        public EarnReferralViewHolder(View rawView) {
            super(rawView);
            headerLayout = (CardView) rawView.findViewById(R.id.fantasy_earn_header_layout);
            enterCodeText = (TextViewAvenirNextMedium) rawView.findViewById(R.id.enter_referral_code_and_earn);
            removeButton = (ImageView) rawView.findViewById(R.id.removeCard);
        }
    }
    public class ReferredViewHolder extends RecyclerView.ViewHolder {
        TextViewAvenirNextBold referredCoin;
        TextViewAvenirNextMedium referredText;
        LinearLayout crossLayout;
        public ReferredViewHolder(View rawView) {
            super(rawView);
            referredCoin = (TextViewAvenirNextBold) rawView.findViewById(R.id.referred_coin);
            referredText = (TextViewAvenirNextMedium) rawView.findViewById(R.id.referred_text);
            crossLayout = (LinearLayout) rawView.findViewById(R.id.cross_layout);
        }
    }

    public class WatchAdViewHolder extends RecyclerView.ViewHolder {
        TextView timerText,watchAdText;
        CardView adLayout;
        ImageView arrowIcon,coinIcon;
        RelativeLayout adParent;
        /**
         * Cooldown countdown owned by this holder; replaced on each cooldown bind and cancelled on
         * detach.
         */
        CountDownTimer timer;
        public WatchAdViewHolder(View rawView) {
            super(rawView);
            adLayout = rawView.findViewById(R.id.fantasy_watch_ad_layout);
            arrowIcon = rawView.findViewById(R.id.rightArrowIcon);
            timerText = rawView.findViewById(R.id.timmerText);
            watchAdText = rawView.findViewById(R.id.watch_ad_text);
            coinIcon = rawView.findViewById(R.id.coinIcon);
            adParent = rawView.findViewById(R.id.ad_parent_item);
        }
    }
}
