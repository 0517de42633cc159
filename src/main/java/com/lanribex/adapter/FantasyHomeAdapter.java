/*
 * Binds each entry of the home model's carousel match list to a horizontal match card in a
 * RecyclerView, choosing a dark celebrity style or a light regular style from the entry's feed
 * type. Each bind fills team names and logos, a sponsor strip, prize and player counts gated by
 * remote-config flags, a joined-league icon row or an Open/Missed badge, and a time-dependent
 * section: a countdown for open or locked matches, or innings scores for live and finished ones.
 * Countdowns measure time left from the model's server time plus device time elapsed since its
 * initial time, and each view holder owns one CountDownTimer that is cancelled before a new one
 * replaces it. When time runs out the adapter rewrites the match status to LOCKED and asks for a
 * full refresh, which needs the RecyclerView reference stored on attach. Tapping a card opens the
 * contest list screen for a result.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.activities.ContestListActivityKt;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.listeners.PredictionView;
import com.lanribex.models.MatchKt.ContestSponsor;
import com.lanribex.models.MatchKt.Inning;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.fantasyhomeKt.AvailableLeagues;
import com.lanribex.models.fantasyhomeKt.FantasyHomeModel;
import com.lanribex.models.fantasyhomeKt.HomeModel;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ContestStatus2;
import com.lanribex.utils.FeedItemType;
import com.lanribex.utils.LeagueType;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import com.lanribex.utils.DebouncedClickListener2;

/**
 * Both view types inflate the same layout; the type only decides which bind method styles and
 * fills it, so every visual difference between celebrity and regular cards is set in code on each
 * bind.
 */
public class FantasyHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source of the carousel list, the server time and the initial time used by every countdown;
     * replaced as a whole by updateModel.
     */
    private FantasyHomeModel fantasyHomeModel;
    /**
     * Used for resources and for launching the contest screen, where it is cast to
     * AppCompatActivity, so it must be one.
     */
    private Context context;
    /**
     * Set only in onAttachedToRecyclerView and read before each notifyDataSetChanged call, so
     * countdown expiry must not happen before the adapter is attached.
     */
    private RecyclerView recyclerView;
    /**
     * Supplies the FirebaseRemoteConfig whose flags hide prize and team counts and switch the
     * timer format; when it returns null the cards fall back to showing both counts and the plain
     * HH:mm:ss timer.
     */
    private PredictionView remoteConfigHolder;

    public FantasyHomeAdapter(Context context, FantasyHomeModel fantasyHomeModel, PredictionView remoteConfigHolder, int VIEW_HOLDER_SIZE) {
        this.context = context;
        this.fantasyHomeModel = fantasyHomeModel;
        this.remoteConfigHolder = remoteConfigHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves both view types because colours, backgrounds and the celebrity image
        // are switched in the bind methods rather than in separate layouts.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fantasy_item_layout_horizontal, parent, false);
        return new HomeViewHolder(itemView);
    }


    /**
     * A debounced listener opens the contest list for the tapped match with request code 2002,
     * handing over the same server time and initial time this adapter uses, so that screen can
     * work from the same clock reference.
     */
    private void bindContestClick(final RelativeLayout targetLayout, final HomeModel homeModel, final Match match, final int position) {
        targetLayout.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View v) {
                Intent intent = new Intent(context, ContestListActivityKt.class);
                intent.putExtra("matchData", match);
                intent.putExtra("isComingFromHomeContestList", true);
                // Reads the joined flag from the user league data, which must be non-null here
                // just as it must in bindMatchStatus.
                intent.putExtra("anyContestPlayed", homeModel.getUserLeagueData().getAnyContestJoined());
                intent.putExtra("serverTime", fantasyHomeModel.getServerTime());
                intent.putExtra("initialTime", fantasyHomeModel.getInitialTime());
                ((AppCompatActivity) context).startActivityForResult(intent, 2002);
            }
        });
    }

    /**
     * Styles the card dark with white text and then fills it like a regular card, adding the
     * celebrity league image; the celebrity flag passed to the status and state binders makes the
     * icon circles dark and the score colours light.
     */
    private void bindCelebrityMatch(final HomeViewHolder viewHolder, final int position) {
        final HomeModel homeModel = fantasyHomeModel.getCarouselMatchList().get(position);
        final Match match = homeModel.getMatch();

        // The sponsor strip is hidden rather than left alone when absent, because a recycled
        // holder may still show a previous match's sponsor.
        if (homeModel.getContestSponsor() != null) {
            viewHolder.contestSponsorLayout.setVisibility(View.VISIBLE);
            bindSponsor(viewHolder, homeModel.getContestSponsor());
        } else {
            viewHolder.contestSponsorLayout.setVisibility(View.GONE);
        }

        // White ripple and white text are set here because the top area gets a dark background
        // colour in this style.
        viewHolder.innerTopLayout.setBackgroundResource(R.drawable.ripple_effect_white);
        viewHolder.topLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_140626));
        viewHolder.leagueName.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
        viewHolder.vsTest.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));

        viewHolder.matchStatusLayout.setBackgroundResource(R.drawable.contest_type_white_drawable);

        viewHolder.timeLeftText.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
        viewHolder.teamLockText.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
        viewHolder.winnersCount.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));

        viewHolder.leagueName.setText(match.getTournamentName());
        viewHolder.team1Name.setText(match.getTeam1().getAlias());
        viewHolder.team2Name.setText(match.getTeam2().getAlias());

        Picasso.get()
                .load(match.getTeam1().getImage())
                .placeholder(R.drawable.default_team_logo)
                .into(viewHolder.team1Icon);

        Picasso.get()
                .load(match.getTeam2().getImage())
                .placeholder(R.drawable.default_team_logo)
                .into(viewHolder.team2Icon);

        // Unknown or unlisted status strings become CLOSED, which later routes the card to the
        // finished-match branch with scores and winner colours.
        ContestStatus2 status = parseMatchStatus(match.getMatchStatus());
        // The Playing XI badge appears only when the flag equals exactly 1 and the match is still
        // open; any other value or a non-open status hides it.
        if (match.getAddedPlaying11() == 1
                && status == ContestStatus2.OPEN) {
            viewHolder.playingXiOut.setVisibility(View.VISIBLE);
        } else {
            viewHolder.playingXiOut.setVisibility(View.GONE);
        }
        // Status badges are bound before match state on purpose: bindMatchState may overwrite the
        // Open text and icon with Missed when the cutoff has already passed, and that later write
        // is the one that must stay.
        bindMatchStatus(viewHolder, status, homeModel, true);
        bindMatchState(viewHolder, match, status, position, true);

        FirebaseRemoteConfig remoteConfig = remoteConfigHolder.getPredictionConfig();

        // With config present, the prize shows only when its flag is off and the prize is at least
        // 1, so a prize of 0 hides the line; without config both lines are shown and a zero prize
        // is still printed.
        if (remoteConfig != null) {

            if (!remoteConfig.getBoolean("hideTotalPrizeOnHomeCard") && match.getTotalCashPrize() >= 1) {
                viewHolder.winningAmount.setVisibility(View.VISIBLE);
                // The prize is turned into text by string concatenation and placed into the rupee
                // format string, so a prize of 5000 is passed as "5000".
                viewHolder.winningAmount.setText(context.getString(R.string.rupee_amount_variable, match.getTotalCashPrize() + ""));
            } else {
                viewHolder.winningAmount.setVisibility(View.GONE);
            }

            if (remoteConfig.getBoolean("hideTotalTeamsOnHomeCard")) {
                viewHolder.winnersCount.setVisibility(View.GONE);
            } else {
                viewHolder.winnersCount.setVisibility(View.VISIBLE);
                // The players label is built from the parsed status and the user count by a
                // helper, so its wording can differ between open and closed matches.
                viewHolder.winnersCount.setText(AppUtils.buildPlayedOrPlayingLabel(context, status, match.getUsersPlaying()));
            }

        } else {
            viewHolder.winningAmount.setVisibility(View.VISIBLE);
            viewHolder.winnersCount.setVisibility(View.VISIBLE);
            viewHolder.winningAmount.setText(context.getString(R.string.rupee_amount_variable, match.getTotalCashPrize() + ""));
            viewHolder.winnersCount.setText(AppUtils.buildPlayedOrPlayingLabel(context, status, match.getUsersPlaying()));
        }

        // Made visible explicitly because the same layout hides this image for regular cards.
        viewHolder.celebrityImage.setVisibility(View.VISIBLE);
        Picasso.get()
                .load(match.getCelebrityLeague().getImage())
                .into(viewHolder.celebrityImage);


        // The click is bound last, after all views are filled, and replaces any listener left from
        // a previous bind of this holder.
        bindContestClick(viewHolder.innerTopLayout, homeModel, match, position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Without a context no resource or colour lookup is possible, so the holder is left
        // unbound.
        if (context == null)
            return;
        // View type 2 is the celebrity value returned by getItemViewType; every other entry is
        // bound as a regular match.
        if (getItemViewType(position) == 2) {
            bindCelebrityMatch((HomeViewHolder) holder, position);
        } else {
            bindRegularMatch((HomeViewHolder) holder, position);
        }
    }


    /**
     * Fills a light card: white background with the platform's selectable background, the
     * merchandise icon and divider, and no celebrity image; the rest mirrors the celebrity path
     * with the celebrity flag set to false.
     */
    private void bindRegularMatch(final HomeViewHolder viewHolder, final int position) {

        final HomeModel homeModel = fantasyHomeModel.getCarouselMatchList().get(position);
        final Match match = homeModel.getMatch();

        if (homeModel.getContestSponsor() != null) {
            viewHolder.contestSponsorLayout.setVisibility(View.VISIBLE);
            bindSponsor(viewHolder, homeModel.getContestSponsor());
        } else {
            viewHolder.contestSponsorLayout.setVisibility(View.GONE);
        }

        // The divider separates the prize from the merchandise icon, so it only appears when both
        // exist; merchandise on with a prize of 0 shows the icon alone, and merchandise off hides
        // both.
        if(match.getMerchandiseEnabled()) {
            if(match.getTotalCashPrize() > 0) {
                viewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.GONE);
            }
            viewHolder.iconMerchandise.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.iconMerchandise.setVisibility(View.GONE);
        }

        // Applied on every bind so a holder always gets the regular card's touch feedback before
        // its top layout is painted white.
        AppUtils.applySelectableBackground(context, viewHolder.innerTopLayout);
        viewHolder.topLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
        viewHolder.leagueName.setText(match.getTournamentName());
        viewHolder.team1Name.setText(match.getTeam1().getAlias());
        viewHolder.team2Name.setText(match.getTeam2().getAlias());

        Picasso.get()
                .load(match.getTeam1().getImage())
                .placeholder(R.drawable.default_team_logo)
                .into(viewHolder.team1Icon);

        Picasso.get()
                .load(match.getTeam2().getImage())
                .placeholder(R.drawable.default_team_logo)
                .into(viewHolder.team2Icon);

        ContestStatus2 status = parseMatchStatus(match.getMatchStatus());

        if (match.getAddedPlaying11() == 1 && status == ContestStatus2.OPEN) {
            viewHolder.playingXiOut.setVisibility(View.VISIBLE);
        } else {
            viewHolder.playingXiOut.setVisibility(View.GONE);
        }

        bindMatchStatus(viewHolder, status, homeModel, false);
        bindMatchState(viewHolder, match, status, position, false);

        FirebaseRemoteConfig remoteConfig = remoteConfigHolder.getPredictionConfig();

        if (remoteConfig != null) {

            if (!remoteConfig.getBoolean("hideTotalPrizeOnHomeCard") && match.getTotalCashPrize() >= 1) {
                viewHolder.winningAmount.setVisibility(View.VISIBLE);
                viewHolder.winningAmount.setText(context.getString(R.string.rupee_amount_variable, match.getTotalCashPrize() + ""));

            } else {
                viewHolder.winningAmount.setVisibility(View.GONE);
            }

            if (remoteConfig.getBoolean("hideTotalTeamsOnHomeCard")) {
                viewHolder.winnersCount.setVisibility(View.GONE);
            } else {
                viewHolder.winnersCount.setVisibility(View.VISIBLE);
                viewHolder.winnersCount.setText(AppUtils.buildPlayedOrPlayingLabel(context, status, match.getUsersPlaying()));
            }

        } else {
            viewHolder.winningAmount.setVisibility(View.VISIBLE);
            viewHolder.winnersCount.setVisibility(View.VISIBLE);
            viewHolder.winningAmount.setText(context.getString(R.string.rupee_amount_variable, match.getTotalCashPrize() + ""));
            viewHolder.winnersCount.setText(AppUtils.buildPlayedOrPlayingLabel(context, status, match.getUsersPlaying()));
        }

        // Hidden explicitly because the layout contains the celebrity image and a holder's earlier
        // state must not show through.
        viewHolder.celebrityImage.setVisibility(View.GONE);

        bindContestClick(viewHolder.innerTopLayout, homeModel, match, position);
    }

    /**
     * Picks what sits in the status slot: the joined-league icon row or an Open/Missed badge, then
     * shows the prediction card if the match offers one. The prediction check runs after the other
     * branches so it can hide the status badge they just showed.
     */
    private void bindMatchStatus(final HomeViewHolder viewHolder, ContestStatus2 status, HomeModel homeModel, boolean isCelebrityType) {
        // When the home data came from the fallback flag, the joined-league row is shown without
        // rebuilding its icons and the Open/Missed badge is kept invisible.
        if (fantasyHomeModel.getFromHystrix()) {
            viewHolder.matchStatusLayout.setVisibility(View.INVISIBLE);
            viewHolder.joinedLeagueLayout.setVisibility(View.VISIBLE);

        } else {
            // A user who joined any contest sees league icons instead of the badge; INVISIBLE
            // keeps the badge's space so the card layout does not shift.
            if (homeModel.getUserLeagueData().getAnyContestJoined()) {
                viewHolder.matchStatusLayout.setVisibility(View.INVISIBLE);
                viewHolder.joinedLeagueLayout.setVisibility(View.VISIBLE);
                bindJoinedLeagues(viewHolder, homeModel.getAvailableLeagues(), isCelebrityType);
            } else {
                viewHolder.matchStatusLayout.setVisibility(View.VISIBLE);
                viewHolder.joinedLeagueLayout.setVisibility(View.GONE);
                // Every status other than OPEN, including LOCKED, LIVE and CLOSED, shows the
                // Missed text and icon here.
                if (status == ContestStatus2.OPEN) {
                    viewHolder.matchStatusText.setText(context.getString(R.string.open_text));
                    viewHolder.matchStatusIcon.setImageResource(R.drawable.iocn_open);
                } else {
                    viewHolder.matchStatusText.setText(context.getString(R.string.missed_text));
                    viewHolder.matchStatusIcon.setImageResource(R.drawable.icon_missed);
                }
            }
        }

        if (homeModel.getMatch().getPredictionAvailable()) {
            viewHolder.predictionCard.setVisibility(View.VISIBLE);
            viewHolder.predictionText.setText(AppUtils.getPredictionName2().toUpperCase());
            // For a non-open match with predictions, the status badge is hidden so the prediction
            // card stands alone; an open match keeps its badge next to the card.
            if (status != ContestStatus2.OPEN)
                viewHolder.matchStatusLayout.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.predictionCard.setVisibility(View.GONE);
        }

    }

    /**
     * Integer division by 86,400,000 ms truncates to whole days, so 90,000,000 ms gives 1 and
     * anything under one day gives 0, which is what the timer uses to pick its format.
     */
    private long millisToDays(long millis) {
        return millis / (24 * 60 * 60 * 1000);
    }

    @Override
    public int getItemCount() {
        // A missing model or list counts as zero items, so the other methods that read the list
        // are never called for it.
        if (fantasyHomeModel != null && fantasyHomeModel.getCarouselMatchList() != null) {
            return fantasyHomeModel.getCarouselMatchList().size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 2 for celebrity league entries and 1 for all others; onBindViewHolder relies on
        // the value 2 to choose the celebrity binder.
        HomeModel homeModel = fantasyHomeModel.getCarouselMatchList().get(position);
        if (homeModel.getFantasyHomeEnums() == FeedItemType.CELEBRITY_LEAGUE_MATCH) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Builds one league badge, an 18dp circle with a 16dp icon centred on it, and appends it to
     * the row. The position decides the overlap margin and the elevation value stacks overlapping
     * badges.
     */
    private void addStatusIcon(final LinearLayout containerLayout, final int position, int iconId, final boolean isGrey, final int elevationId, final boolean isCelebrityType) {

        // A negative left margin of 8dp pulls every badge after the first back over the one before
        // it, so the row reads as an overlapping stack; the first badge keeps zero margin.
        int space24dp = -AppUtils2.systemDpToPx(8);
        final int height = AppUtils2.systemDpToPx(18);
        // With an 18dp circle and a 16dp icon, both centred, the circle shows as a 1dp ring around
        // the icon.
        final int iconHeight = AppUtils2.systemDpToPx(16);

        RelativeLayout relativeLayout = new RelativeLayout(context);

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (position == 0) {
            relativeLayoutParams.setMargins(0, 0, 0, 0);
        } else {
            relativeLayoutParams.setMargins(space24dp, 0, 0, 0);
        }

        // Callers pass minus the index, so the first badge sits at elevation 0 and each later one
        // is one pixel lower, letting earlier badges draw over the overlapped edge of later ones.
        relativeLayout.setElevation(elevationId);
        relativeLayout.setLayoutParams(relativeLayoutParams);


        RelativeLayout.LayoutParams circleLayoutParams = new RelativeLayout.LayoutParams(
                height, height);

        ImageView imageViewCircle = new ImageView(context);
        // A dark circle on the dark celebrity card and a white one on the regular card keep the
        // ring matching the card background.
        if (isCelebrityType) {
            imageViewCircle.setBackgroundResource(R.drawable.circle_dark_18_dp);
        } else {
            imageViewCircle.setBackgroundResource(R.drawable.circle_white_18_dp);
        }
        imageViewCircle.setLayoutParams(circleLayoutParams);

        RelativeLayout.LayoutParams mainIconLayoutParams = new RelativeLayout.LayoutParams(iconHeight, iconHeight);

        ImageView imageViewMainIcon = new ImageView(context);
        imageViewMainIcon.setImageResource(iconId);
        imageViewMainIcon.setLayoutParams(mainIconLayoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) imageViewCircle.getLayoutParams();
        // -1 is the value RelativeLayout treats as true for a verb rule such as CENTER_IN_PARENT.
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        imageViewCircle.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageViewMainIcon.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        imageViewMainIcon.setLayoutParams(layoutParams);


        // The circle is added first so the icon draws on top of it inside the same parent.
        relativeLayout.addView(imageViewCircle);
        relativeLayout.addView(imageViewMainIcon);
        // Greying applies only to the icon, leaving the circle behind it in full colour.
        if (isGrey) {
            applyGrayscale(imageViewMainIcon);
        }

        containerLayout.addView(relativeLayout);
    }

    /**
     * Rebuilds the league icon row in two passes sharing one index: joined leagues first in
     * colour, then leagues flagged as disabled but not joined in grey. For leagues [A joined, B
     * disabled, C joined] the row is A at 0, C at 1, then grey B at 2.
     */
    private void bindJoinedLeagues(HomeViewHolder viewHolder, List<AvailableLeagues> availableLeagues, final boolean isCelebrityType) {

        // Recycled holders still carry the previous match's badges, so the row is emptied before
        // new ones are appended.
        if (viewHolder.joinedLeagueLayout.getChildCount() > 0) {
            viewHolder.joinedLeagueLayout.removeAllViews();
        }

        int index = 0;
        for (int i = 0; i < availableLeagues.size(); i++) {

            AvailableLeagues availableLeagues1 = availableLeagues.get(i);

            if (availableLeagues1.getJoined()) {
                LeagueType leagueType = AppUtils.parseLeagueType(availableLeagues1.getLeagueType());
                addStatusIcon(viewHolder.joinedLeagueLayout, index, leagueIconRes(leagueType), false, -index, isCelebrityType);
                index++;
            }
        }

        for (int i = 0; i < availableLeagues.size(); i++) {

            AvailableLeagues availableLeagues1 = availableLeagues.get(i);

            // A league that is neither joined nor flagged disabled gets no badge at all.
            if (availableLeagues1.getShowDisableState() && !availableLeagues1.getJoined()) {
                LeagueType leagueType = AppUtils.parseLeagueType(availableLeagues1.getLeagueType());
                addStatusIcon(viewHolder.joinedLeagueLayout, index, leagueIconRes(leagueType), true, -index, isCelebrityType);
                index++;
            }
        }
    }

    /**
     * Maps a league type to its card icon; any other type, including a null result from parsing,
     * falls back to the cash contest icon.
     */
    private int leagueIconRes(LeagueType leagueType) {
        if (leagueType == LeagueType.PRIVATE) return R.drawable.assets_card_options_icon_joined_pvt;
        if (leagueType == LeagueType.SUPERLEAGUE) return R.drawable.assets_card_options_icon_super_league;
        if (leagueType == LeagueType.P2PLEAGUE) return R.drawable.assets_card_options_icon_challenger_league;
        if (leagueType == LeagueType.CELEBRITYLEAGUE) return R.drawable.assets_card_options_icon_celebrity_contest_small;

        return R.drawable.assets_card_options_icon_cash_contest;
    }

    private void applyGrayscale(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0); // Set saturation to 0 for grayscale effect
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        imageView.setColorFilter(filter);
        // Besides the zero-saturation filter, 70% opacity dims the icon further so disabled
        // leagues read as inactive.
        imageView.setAlpha(0.7f);
    }


    /**
     * Applies each sponsor field only when it has text; a missing field leaves that view as it
     * was.
     */
    private void bindSponsor(HomeViewHolder viewHolder, ContestSponsor contestSponsor) {

        // The colour string goes through Color.parseColor, which accepts forms such as "#RRGGBB"
        // or "#AARRGGBB" and throws IllegalArgumentException for anything else; SRC_ATOP tints the
        // background drawable while keeping its shape.
        if (AppUtils.hasText(contestSponsor.getBackgroundColor()))
            viewHolder.contestSponsorLayout.getBackground().setColorFilter(Color.parseColor(contestSponsor.getBackgroundColor()), PorterDuff.Mode.SRC_ATOP);

        if (AppUtils.hasText(contestSponsor.getSponsorColor()))
            viewHolder.sponsoredText.setTextColor(Color.parseColor(contestSponsor.getSponsorColor()));

        if (AppUtils.hasText(contestSponsor.getSponsorText()))
            viewHolder.sponsoredText.setText(contestSponsor.getSponsorText());

        if (AppUtils.hasText(contestSponsor.getSponsorLogo()))
            Picasso.get()
                    .load(contestSponsor.getSponsorLogo())
                    .into(viewHolder.sponsoredImage);

    }


    /**
     * Case-insensitive mapping of the server status to ContestStatus2, with CLOSED for anything
     * else; "live" gives LIVE and "ABANDONED" gives CLOSED. The string must not be null, since
     * equalsIgnoreCase is called on it.
     */
    private ContestStatus2 parseMatchStatus(String status) {
        ContestStatus2 matchStatus = ContestStatus2.CLOSED;
        if (status.equalsIgnoreCase("OPEN")) {
            matchStatus = ContestStatus2.OPEN;
        } else if (status.equalsIgnoreCase("LOCKED")) {
            matchStatus = ContestStatus2.LOCKED;
        } else if (status.equalsIgnoreCase("LIVE")) {
            matchStatus = ContestStatus2.LIVE;
        } else if (status.equalsIgnoreCase("PROGRESS")) {
            matchStatus = ContestStatus2.PROGRESS;
        } else if (status.equalsIgnoreCase("COMPLETED")) {
            matchStatus = ContestStatus2.COMPLETED;
        }
        return matchStatus;
    }

    /**
     * First styles the add-on status badge, then fills the card by main status: OPEN counts down
     * to the cutoff, LOCKED counts down to the start, LIVE and PROGRESS show innings scores, and
     * every other status shows scores with winner colours. Only the two countdown branches leave a
     * timer running.
     */
    private void bindMatchState(final HomeViewHolder viewHolder, Match match, ContestStatus2 status, final int position, boolean isCelebrityType) {

        int textColor = (isCelebrityType) ? R.color.cp_color_ffffff : R.color.cp_color_2d2542;

        ContestStatus2 addonStatus = AppUtils.parseStatusType(match.getAddonStatus());
        // Computed once and reused by the LOCKED, live and finished branches: the badge is hidden
        // when the add-on status is missing or OPEN and shown otherwise.
        int statusBadgeVisibility = addonStatus == null || addonStatus == ContestStatus2.OPEN ? View.GONE : View.VISIBLE;

        // Unlisted add-on statuses get the generic background, so a new server value still shows a
        // badge with its raw text.
        if (addonStatus != null && addonStatus != ContestStatus2.OPEN) {

            viewHolder.matchStatusType.setText(match.getAddonStatus());
            if (addonStatus == ContestStatus2.LOCKED) {
                viewHolder.matchStatusType.setBackgroundResource(R.drawable.bg_match_status_locked);
            } else if (addonStatus == ContestStatus2.LIVE) {
                viewHolder.matchStatusType.setBackgroundResource(R.drawable.bg_match_status_live);
            } else if (addonStatus == ContestStatus2.RESULT) {
                viewHolder.matchStatusType.setBackgroundResource(R.drawable.bg_match_status_result);
            } else if (addonStatus == ContestStatus2.NO_RESULT) {
                viewHolder.matchStatusType.setBackgroundResource(R.drawable.bg_match_status_abandoned);
            } else if (addonStatus == ContestStatus2.DELAYED) {
                viewHolder.matchStatusType.setBackgroundResource(R.drawable.match_status_delayed);
            } else {
                viewHolder.matchStatusType.setBackgroundResource(R.drawable.match_status_generic);
            }

        } else {
            viewHolder.matchStatusType.setVisibility(View.GONE);
        }

        if (status == ContestStatus2.OPEN) {

            // An open match never shows the add-on badge, even if the block above filled it.
            viewHolder.matchStatusType.setVisibility(View.GONE);

            viewHolder.timeLeftText.setVisibility(View.VISIBLE);
            viewHolder.teamLockText.setVisibility(View.GONE);

            viewHolder.team1ScoreOversLayout.setVisibility(View.GONE);
            viewHolder.team2ScoreOversLayout.setVisibility(View.GONE);

            // Both timestamps pass through the same adjustment before subtracting, and the device
            // time elapsed since the model's initial time is subtracted too, so the count keeps
            // following the server clock between binds. Cutoff 10:00:00, server 09:00:00 and
            // 60,000 ms elapsed gives 3,540,000 ms left.
            long cutoffTimeMillis = AppUtils2.getInstance().adjustToIst(match.getCutoffTime());
            long serverTimeMillis = AppUtils2.getInstance().adjustToIst(fantasyHomeModel.getServerTime());

            long timeLeft = cutoffTimeMillis - serverTimeMillis - (System.currentTimeMillis() - fantasyHomeModel.getInitialTime());

            if (timeLeft > 0) {
                startCountdown(viewHolder, match, status, timeLeft, viewHolder.getAdapterPosition());
            } else {
                // The cutoff has already passed: the match object itself is rewritten to LOCKED,
                // so the next bind parses LOCKED and takes the locked branch instead of coming
                // back here.
                viewHolder.timeLeftText.setVisibility(View.GONE);
                viewHolder.matchStatusType.setVisibility(View.VISIBLE);
                match.setMatchStatus("LOCKED");
                match.setAddonStatus("LOCKED");
                viewHolder.matchStatusType.setText(match.getAddonStatus());
                viewHolder.matchStatusText.setText(context.getString(R.string.missed_text));
                viewHolder.matchStatusIcon.setImageResource(R.drawable.icon_missed);
                viewHolder.matchStatusType.setBackgroundResource(R.drawable.bg_match_status_locked);

                // RecyclerView throws IllegalStateException if notifyDataSetChanged runs while it
                // computes a layout, and a bind can run during one, so the refresh is skipped in
                // that case.
                if (!recyclerView.isComputingLayout())
                    notifyDataSetChanged();
            }

            viewHolder.team1Name.setTextColor(ContextCompat.getColor(context, textColor));
            viewHolder.team2Name.setTextColor(ContextCompat.getColor(context, textColor));
        } else if (status == ContestStatus2.LOCKED) {

            viewHolder.matchStatusType.setVisibility(statusBadgeVisibility);

            viewHolder.timeLeftText.setVisibility(View.INVISIBLE);
            viewHolder.teamLockText.setVisibility(View.VISIBLE);

            viewHolder.team1ScoreOversLayout.setVisibility(View.GONE);
            viewHolder.team2ScoreOversLayout.setVisibility(View.GONE);

            long serverTimeMillis = AppUtils2.getInstance().adjustToIst(fantasyHomeModel.getServerTime());
            long startTimeMillis = AppUtils2.getInstance().adjustToIst(match.getStartTime());

            // Same offset arithmetic as the open branch, but measured to the match start time; the
            // locked timer shows a match-begins-in text.
            long timeLeft = startTimeMillis - serverTimeMillis - (System.currentTimeMillis() - fantasyHomeModel.getInitialTime());

            if (timeLeft > 0) {
                startCountdown(viewHolder, match, status, timeLeft, viewHolder.getAdapterPosition());
            } else {
                // Start time already passed while the status still says LOCKED: the badge shows,
                // both timer texts are hidden, and the status slot switches to Missed, without
                // changing the match object or refreshing.
                viewHolder.matchStatusType.setVisibility(View.VISIBLE);
                viewHolder.timeLeftText.setVisibility(View.GONE);
                viewHolder.teamLockText.setVisibility(View.INVISIBLE);

                viewHolder.team1ScoreOversLayout.setVisibility(View.GONE);
                viewHolder.team2ScoreOversLayout.setVisibility(View.GONE);

                viewHolder.matchStatusText.setText(context.getString(R.string.missed_text));
                viewHolder.matchStatusIcon.setImageResource(R.drawable.icon_missed);
            }

            viewHolder.team1Name.setTextColor(ContextCompat.getColor(context, textColor));
            viewHolder.team2Name.setTextColor(ContextCompat.getColor(context, textColor));
        } else if (status == ContestStatus2.LIVE || status == ContestStatus2.PROGRESS) {
            // A recycled holder may still run a countdown from an earlier open or locked match;
            // cancelling it stops its ticks and its onFinish from touching this card.
            if (viewHolder.countDownTimer != null) {
                viewHolder.countDownTimer.cancel();
            }

            viewHolder.matchStatusType.setVisibility(statusBadgeVisibility);

            viewHolder.timeLeftText.setVisibility(View.INVISIBLE);
            viewHolder.teamLockText.setVisibility(View.GONE);

            viewHolder.team1ScoreOversLayout.setVisibility(View.VISIBLE);
            viewHolder.team2ScoreOversLayout.setVisibility(View.VISIBLE);

            bindInningsScores(match, viewHolder, isCelebrityType);
        } else {
            // Covers COMPLETED and CLOSED, which includes every status string parseMatchStatus did
            // not recognise.
            viewHolder.matchStatusType.setVisibility(statusBadgeVisibility);

            viewHolder.timeLeftText.setVisibility(View.INVISIBLE);
            viewHolder.teamLockText.setVisibility(View.GONE);

            viewHolder.team1ScoreOversLayout.setVisibility(View.VISIBLE);
            viewHolder.team2ScoreOversLayout.setVisibility(View.VISIBLE);

            bindInningsScores(match, viewHolder, isCelebrityType);

            // Runs after the innings scores so the winner colours replace the batting colours
            // bindTeamScore just set.
            bindTeamWinColors(viewHolder, match, isCelebrityType);

            if (viewHolder.countDownTimer != null) {
                viewHolder.countDownTimer.cancel();
            }
        }
    }

    /**
     * Each team owns two score views, team 1 using innings 1 and 3 and team 2 using innings 2 and
     * 4, so slot 0 holds a team's first innings and slot 1 its second.
     */
    private void bindInningsScores(Match match, HomeViewHolder viewHolder, boolean isCelebrityType) {
        List<TextViewAvenirNextBold> listOfTeam1InningRef = new ArrayList<>();
        listOfTeam1InningRef.add(viewHolder.inning1Score);
        listOfTeam1InningRef.add(viewHolder.inning3Score);

        List<TextViewAvenirNextBold> listOfTeam2InningRef = new ArrayList<>();
        listOfTeam2InningRef.add(viewHolder.inning2Score);
        listOfTeam2InningRef.add(viewHolder.inning4Score);

        String winningStatus = match.getWinningStatus();

        List<Inning> team1Innings = match.getTeam1().getInnings();
        List<Inning> team2Innings = match.getTeam2().getInnings();

        // Only a "test" match type, in any case, hides overs for completed innings; a null type
        // counts as not test.
        boolean isTestType = match.getMatchType() != null && match.getMatchType().equalsIgnoreCase("test");

        bindTeamScore(winningStatus, team1Innings, listOfTeam1InningRef, viewHolder.team1Name, isTestType, isCelebrityType);
        bindTeamScore(winningStatus, team2Innings, listOfTeam2InningRef, viewHolder.team2Name, isTestType, isCelebrityType);

    }

    /**
     * Writes up to two innings lines for one team and sets the team name colour. The team may have
     * at most two innings, since only two views exist; the name takes the colour of the last
     * innings written.
     */
    private void bindTeamScore(String winningStatus, List<Inning> teamInnings, List<TextViewAvenirNextBold> teamInningRef, TextViewAvenirNextBold teamNameTextView, boolean isTestType, boolean isCelebrityType) {

        int battingTeamTextColor = (isCelebrityType) ? R.color.cp_color_ffffff : R.color.cp_color_2d2542;
        int battedTeamTextColor = (isCelebrityType) ? R.color.color_90ffffff : R.color.color_502d2542;
        int textColor;

        // No innings yet: a REFUND result shows did-not-bat, anything else yet-to-bat, in the
        // dimmed colour, and the second slot is blanked so no old score remains.
        if (teamInnings == null || teamInnings.size() == 0) {

            String status;
            if (winningStatus != null && winningStatus.equalsIgnoreCase("REFUND")) {
                status = context.getString(R.string.did_not_bat_only_text);
            } else {
                status = context.getString(R.string.yet_to_bat_only_text);
            }
            // Scores go through a string resource and Html.fromHtml, so the resource may carry
            // markup; the second argument is the overs text, empty here.
            String inningReference = context.getString(R.string.innings_score_overs_text, status, "");
            teamInningRef.get(0).setTextColor(ContextCompat.getColor(context, battedTeamTextColor));
            teamNameTextView.setTextColor(ContextCompat.getColor(context, battedTeamTextColor));
            // The flags overload of Html.fromHtml exists from API 24 (N); older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                teamInningRef.get(0).setText(Html.fromHtml(inningReference, Html.FROM_HTML_MODE_LEGACY));
            } else {
                teamInningRef.get(0).setText(Html.fromHtml(inningReference));
            }
            teamInningRef.get(1).setText("");

            return;
        }

        for (int i = 0; i < teamInnings.size(); i++) {
            Inning inning = teamInnings.get(i);
            String score;
            String inningReference;
            String overs;

            String state = inning.getState();
            // An inning in progress shows score and overs to one decimal in full colour, e.g. 12.3
            // overs becomes " (12.3)". The state must not be null.
            if (state.equalsIgnoreCase("BATTING")) {
                score = inning.getScore();
                overs = " (" + String.format("%.1f", inning.getOvers()) + ")";
                textColor = battingTeamTextColor;

            } else if (state.equalsIgnoreCase("BATTED")) {
                // The first of two completed innings ends with " &" and no overs, so a test line
                // reads like "245 &" followed by the second innings on the next view.
                if (teamInnings.size() == 2 && i == 0) {
                    score = inning.getScore() + " &";
                    textColor = battedTeamTextColor;
                    overs = "";
                } else {
                    score = inning.getScore();
                    textColor = battedTeamTextColor;
                    // A single or second completed innings shows overs except in test matches.
                    if (!isTestType)
                        overs = " (" + String.format("%.1f", inning.getOvers()) + ")";
                    else {
                        overs = "";
                    }
                }
            } else {
                // Any other state: the second of two innings is left blank, otherwise did-not-bat
                // or yet-to-bat is shown, both dimmed.
                if (teamInnings.size() == 2 && i == 1) {
                    score = "";
                } else {
                    if (winningStatus != null && winningStatus.equalsIgnoreCase("REFUND")) {
                        score = context.getString(R.string.did_not_bat_only_text);
                    } else {
                        score = context.getString(R.string.yet_to_bat_only_text);
                    }
                }
                textColor = battedTeamTextColor;
                overs = "";
            }

            inningReference = context.getString(R.string.innings_score_overs_text, score, overs);
            teamInningRef.get(i).setTextColor(ContextCompat.getColor(context, textColor));
            // The name colour is overwritten on each pass, so innings [BATTED, BATTING] leave the
            // name in the full batting colour.
            teamNameTextView.setTextColor(ContextCompat.getColor(context, textColor));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                teamInningRef.get(i).setText(Html.fromHtml(inningReference, Html.FROM_HTML_MODE_LEGACY));
            } else {
                teamInningRef.get(i).setText(Html.fromHtml(inningReference));
            }
        }

        // Clears slots beyond the team's innings count, so a team with one innings gets its second
        // slot emptied.
        for (int i = teamInnings.size(); i < 2; i++) {
            teamInningRef.get(i).setText("");
        }

    }

    /**
     * Winner flags colour a finished card: a winning team gets a full-colour name and green
     * scores, a losing team is dimmed throughout. If neither flag is set both teams are dimmed.
     */
    private void bindTeamWinColors(HomeViewHolder viewHolder, Match match, boolean isCelebrityType) {
        int battingTeamTextColor = (isCelebrityType) ? R.color.cp_color_ffffff : R.color.cp_color_2d2542;
        int battedTeamTextColor = (isCelebrityType) ? R.color.color_90ffffff : R.color.color_502d2542;
        int winnerScoreTextColor = R.color.cp_color_22b73c;

        boolean team1Winning = match.getTeam1().getWinner();
        boolean team2Winning = match.getTeam2().getWinner();

        if (team1Winning) {
            viewHolder.team1Name.setTextColor(ContextCompat.getColor(context, battingTeamTextColor));
            viewHolder.inning1Score.setTextColor(ContextCompat.getColor(context, winnerScoreTextColor));
            viewHolder.inning3Score.setTextColor(ContextCompat.getColor(context, winnerScoreTextColor));
        } else {
            viewHolder.team1Name.setTextColor(ContextCompat.getColor(context, battedTeamTextColor));
            viewHolder.inning1Score.setTextColor(ContextCompat.getColor(context, battedTeamTextColor));
            viewHolder.inning3Score.setTextColor(ContextCompat.getColor(context, battedTeamTextColor));
        }

        if (team2Winning) {
            viewHolder.team2Name.setTextColor(ContextCompat.getColor(context, battingTeamTextColor));
            viewHolder.inning2Score.setTextColor(ContextCompat.getColor(context, winnerScoreTextColor));
            viewHolder.inning4Score.setTextColor(ContextCompat.getColor(context, winnerScoreTextColor));
        } else {
            viewHolder.team2Name.setTextColor(ContextCompat.getColor(context, battedTeamTextColor));
            viewHolder.inning2Score.setTextColor(ContextCompat.getColor(context, battedTeamTextColor));
            viewHolder.inning4Score.setTextColor(ContextCompat.getColor(context, battedTeamTextColor));

        }
    }

    /**
     * Each holder keeps at most one timer; the old one is cancelled before a new timer with
     * one-second ticks replaces it, so a recycled holder never updates two cards.
     */
    private void startCountdown(final HomeViewHolder viewHolder, final Match match, final ContestStatus2 status, long timeInMills, final int position) {

        CountDownTimer countDownTimer = viewHolder.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        viewHolder.countDownTimer = new CountDownTimer(timeInMills, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // The status captured at start decides the text: an open match uses the days
                // format when the remote flag is on and at least one whole day remains, the
                // hours-minutes-seconds format when under a day, and HH:mm:ss when the flag is off
                // or config is missing.
                if (status == ContestStatus2.OPEN) {
                    FirebaseRemoteConfig remoteConfig = remoteConfigHolder.getPredictionConfig();
                    if (remoteConfig != null && remoteConfig.getBoolean("showDaysInTimer")) {
                        if (millisToDays(millisUntilFinished) > 0) {
                            viewHolder.timeLeftText.setText(formatDaysHoursMinutes(millisUntilFinished));
                        } else {
                            viewHolder.timeLeftText.setText(formatHoursMinutesSeconds(millisUntilFinished));
                        }
                    } else {
                        viewHolder.timeLeftText.setText(formatCountdown(millisUntilFinished));
                    }


                } else if (status == ContestStatus2.LOCKED) {
                    // A locked match always shows the HH:mm:ss form inside the match-begins-in
                    // text.
                    String upComingText = context.getString(R.string.match_begins_in_text, formatCountdown(millisUntilFinished));
                    viewHolder.teamLockText.setText(upComingText);
                }
            }

            @Override
            public void onFinish() {

                // The add-on status is read again from the match at finish time, since it may
                // differ from what it was when the timer started.
                ContestStatus2 addonStatus = AppUtils.parseStatusType(match.getAddonStatus());

                // For an open match, or one whose add-on status still says OPEN, expiry rewrites
                // both statuses to LOCKED, hides the sponsor strip and shows Missed so the card
                // reflects the lock before the refresh rebinds it.
                if (status == ContestStatus2.OPEN || addonStatus == ContestStatus2.OPEN) {

                    AppLogger.logDebug("MatchStatus", "MatchStatusFinishOPEN");

                    match.setMatchStatus("LOCKED");
                    match.setAddonStatus("LOCKED");
                    viewHolder.matchStatusType.setText(match.getAddonStatus());
                    viewHolder.matchStatusType.setBackgroundResource(R.drawable.bg_match_status_locked);
                    viewHolder.contestSponsorLayout.setVisibility(View.GONE);
                    viewHolder.matchStatusText.setText(context.getString(R.string.missed_text));
                    viewHolder.matchStatusIcon.setImageResource(R.drawable.icon_missed);

                    if (!recyclerView.isComputingLayout())
                        notifyDataSetChanged();
                }

                // Whatever the status, the lock text and Playing XI badge are hidden once the
                // countdown ends.
                viewHolder.teamLockText.setVisibility(View.INVISIBLE);
                viewHolder.playingXiOut.setVisibility(View.GONE);

                // The refresh rebinds every card from the now-updated match objects; it is skipped
                // while the RecyclerView is computing a layout, for the same reason as in
                // bindMatchState.
                if (!recyclerView.isComputingLayout())
                    notifyDataSetChanged();
            }
        };

        viewHolder.countDownTimer.start();
    }


    /**
     * Zero-pads each part to two digits with unit letters; 3,725,000 ms is 3725 s, giving "01h 02m
     * 05s". Hours are not capped, so 100 hours print as "100h".
     */
    private String formatHoursMinutesSeconds(long millis) {
        long totalSeconds = millis / 1000; // Convert milliseconds to seconds

        // Calculate hours, minutes, and seconds
        long hours = (totalSeconds / 3600);
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;

        // Format the result
        StringBuilder sb = new StringBuilder();
        if (hours >= 10) {
            sb.append(hours).append("h ");
        } else {
            sb.append("0").append(hours).append("h ");
        }
        if (minutes >= 10) {
            sb.append(minutes).append("m ");
        } else {
            sb.append("0").append(minutes).append("m ");
        }
        if (seconds >= 10) {
            sb.append(seconds).append("s");
        } else {
            sb.append("0").append(seconds).append("s");
        }
        return sb.toString();
    }

    /**
     * Only reached when at least one whole day remains; 90,000,000 ms is 90,000 s, giving 1 day,
     * and minutes are zero-padded, so 1,500 whole minutes give "00m".
     */
    private String formatDaysHoursMinutes(long millis) {
        long totalSeconds = millis / 1000; // Convert milliseconds to seconds

        // Calculate days, hours and minutes
        long days = totalSeconds / (24 * 3600);
        long hours = (totalSeconds / 3600) % (24 * days);
        long minutes = (totalSeconds / 60) % 60;

        // Format the result
        StringBuilder sb = new StringBuilder();
        sb.append(days).append("d ");

        if (hours >= 10) {
            sb.append(hours).append("h ");
        } else {
            sb.append("0").append(hours).append("h ");
        }
        if (minutes >= 10) {
            sb.append(minutes).append("m");
        } else {
            sb.append("0").append(minutes).append("m");
        }

        return sb.toString();
    }

    /**
     * Formats as zero-padded hours, minutes and seconds; 3,725,000 ms gives "01:02:05". Hours are
     * not wrapped into days, so 100 hours print as "100:00:00".
     */
    public String formatCountdown(long millis) {
        long totalSeconds = millis / 1000; // Convert milliseconds to seconds

        // Calculate hours, minutes, and seconds
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        // Create the formatted string "HH:mm:ss"
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored so countdown expiry can check isComputingLayout before forcing a full refresh.
        this.recyclerView = recyclerView;
    }

    /**
     * Replaces the whole model but notifies only the single item at the given position, so other
     * rows keep their current binding until they are rebound.
     */
    public void updateModel(FantasyHomeModel fantasyHomeModel, int VIEW_HOLDER_SIZE) {
        this.fantasyHomeModel = fantasyHomeModel;
        notifyItemChanged(VIEW_HOLDER_SIZE);
    }

    /**
     * Caches every view a card needs and owns that card's countdown timer, which moves with the
     * holder when it is recycled.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout topLayout, innerTopLayout;
        /**
         * Null until the first open or locked bind; startCountdown replaces it, and the live and
         * finished branches cancel it.
         */
        CountDownTimer countDownTimer;
        TextViewAvenirNextBold text, matchStatusType, timeLeftText, playingXiOut,
                team1Name, team2Name, winningAmount, inning1Score, inning2Score, inning3Score, inning4Score;
        TextViewAvenirNextMedium leagueName, teamLockText, winnersCount, matchStatusText, sponsoredText, vsTest;

        LinearLayout team1ScoreOversLayout, team2ScoreOversLayout, joinedLeagueLayout, matchStatusLayout, contestSponsorLayout;
        RoundedImageView team1Icon, team2Icon;
        ImageView matchStatusIcon, sponsoredImage, celebrityImage;

        CardView predictionCard;
        TextView predictionText;
        View divider;
        ImageView iconMerchandise;

        public HomeViewHolder(View view) {
            super(view);

            topLayout = view.findViewById(R.id.top_layout);
            innerTopLayout = view.findViewById(R.id.inner_top_layout);
            text = view.findViewById(R.id.text);

            //region match details
            predictionCard = view.findViewById(R.id.predictionTab);
            matchStatusType = view.findViewById(R.id.match_status_type);
            leagueName = view.findViewById(R.id.league_name);
            timeLeftText = view.findViewById(R.id.time_left_text);
            playingXiOut = view.findViewById(R.id.playing_xi_out);
            teamLockText = view.findViewById(R.id.team_lock_text);

            team1Icon = view.findViewById(R.id.team_1_icon);
            team2Icon = view.findViewById(R.id.team_2_icon);
            team1Name = view.findViewById(R.id.team_1_name);
            team2Name = view.findViewById(R.id.team_2_name);

            winningAmount = view.findViewById(R.id.winning_amount);
            winnersCount = view.findViewById(R.id.winners_count);

            //endregion

            team1ScoreOversLayout = view.findViewById(R.id.team_1_score_overs_layout);
            team2ScoreOversLayout = view.findViewById(R.id.team_2_score_overs_layout);

            inning1Score = view.findViewById(R.id.inning_1_score);
            inning2Score = view.findViewById(R.id.inning_2_score);
            inning3Score = view.findViewById(R.id.inning_3_score);
            inning4Score = view.findViewById(R.id.inning_4_score);

            //region match status
            joinedLeagueLayout = view.findViewById(R.id.joined_league_layout);
            matchStatusLayout = view.findViewById(R.id.match_status_layout);
            matchStatusText = view.findViewById(R.id.match_status_text);
            matchStatusIcon = view.findViewById(R.id.match_status_icon);
            //endregion

            contestSponsorLayout = view.findViewById(R.id.contest_sponsor_layout);
            sponsoredText = view.findViewById(R.id.sponsored_text);
            sponsoredImage = view.findViewById(R.id.sponsored_image);

            celebrityImage = view.findViewById(R.id.celebrity_image);
            vsTest = view.findViewById(R.id.vs_test);
            // The divider between prize and merchandise icon uses the layout id "view".
            divider = view.findViewById(R.id.view);
            iconMerchandise = view.findViewById(R.id.icon_merchandise);
            predictionText = view.findViewById(R.id.predictionText);
        }
    }
}
