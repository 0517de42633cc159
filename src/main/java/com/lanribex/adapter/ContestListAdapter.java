/*
 * Turns a mixed list of ContestData rows into contest cards, section titles, footers, dismissible
 * promos and banner ads in one RecyclerView. getItemViewType maps each row's HomeItemType to an
 * int code, onCreateViewHolder inflates the layout for that code, and onBindViewHolder sends the
 * holder to the bind method for the same code. The bind methods share the contest state, outcome,
 * clock and user id fixed at construction, plus one RecycledViewPool that the nested prize and
 * leaderboard lists draw from. Taps go out through ContestCardCallback, while dismissible cards
 * remove their own row from the shared list and record a preference flag. Power-up countdowns live
 * on each ContestViewHolder and are cancelled when its row is recycled.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.listeners.CoinCallback;
import com.lanribex.listeners.ContestCardCallback;
import com.lanribex.models.ContestListKt.ContestData;
import com.lanribex.models.ContestListKt.ContestDetailsDto;
import com.lanribex.models.ContestListKt.CumulativeLeaderBoard;
import com.lanribex.models.ContestListKt.LeaderBoardResponse;
import com.lanribex.models.ContestListKt.MerchandisePrizeDistributionsBean;
import com.lanribex.models.MatchKt.MatchCelebrityLeague;
import com.lanribex.models.MatchKt.UserLeagueData;
import com.lanribex.models.ParticipantEntry;
import com.lanribex.models.PowerUps;
import com.lanribex.models.contestKt.TeamCurrencies;
import com.lanribex.models.notification.Data;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.HomeItemType;
import com.lanribex.utils.PrivateContestJoinDialog;
import com.lanribex.utils.StaticPageUrls;
import com.lanribex.utils.TeamAction;
import com.lanribex.utils.ToastUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import com.lanribex.utils.DebouncedClickListener2;
import com.lanribex.utils.ContestStatus2;

/**
 * Uses the plain RecyclerView.ViewHolder type so that one adapter can hold many holder classes.
 * Each bind method casts the holder to the class that onCreateViewHolder created for the same
 * view-type code.
 */
public class ContestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating strings, colours and images, and cast to AppCompatActivity by the
     * join-footer dialog, the missed-footer button and the rules links. Those paths need an
     * activity context.
     */
    private Context context;
    /**
     * View-type codes. The only rule is that every code differs from the others, because
     * RecyclerView keeps pooled holders apart by code and both onCreateViewHolder and
     * onBindViewHolder pick their branch by comparing against these fields.
     */
    private int shimmerViewType = 0;
    private int createTeamViewType = 1;
    private int titleTextViewType = 2;
    private int joinFooterViewType = 3;
    private int createPrivateViewType = 4;
    private int watchAdViewType = 6;
    private int contestOpenViewType = 98;
    private int contestJoinedViewType = 99;
    private int contestMissedViewType = 100;
    private int liveSingleViewType = 101;
    private int liveMultipleViewType = 102;
    private int headToHeadViewType = 103;
    private int celebrityOpenViewType = 104;
    private int missedFooterViewType = 105;
    private int bannerAdsViewType = 13;
    private int introChallengerViewType = 14;
    private int newUserInfoViewType = 15;
    private int playingXiViewType = 16;
    private int announcementViewType = 17;
    private int merchandiseViewType = 18;
    /**
     * The list passed to the constructor, kept by reference and not copied. The dismiss handlers
     * of the merchandise, playing XI and unlock cards remove entries from it directly, so the
     * caller's list shrinks with them.
     */
    private List<ContestData> contestList;
    private ContestCardCallback contestListener;
    /**
     * Set in onAttachedToRecyclerView to the RecyclerView this adapter was attached to.
     */
    RecyclerView recyclerView;
    /**
     * Contest phase fixed at construction. Head-to-head and live-single cards use it to choose
     * between live rank arrows and final results, and subtitles pass it to
     * buildPlayedOrPlayingLabel.
     */
    private ContestStatus2 contestState;
    /**
     * Contest outcome fixed at construction. REFUND hides ranks, medals and result texts, and
     * WINNING chooses the tie wording in bindRefundStatus.
     */
    private AppUtils2.ContestOutcome resultType;
    /**
     * Millisecond time handed to the constructor. currentTimeNow moves it forward by the real time
     * elapsed since this adapter was created.
     */
    private long currentTime;
    /**
     * One pool shared by every nested prize list and team leaderboard, so item views scrolled out
     * of one card can be reused by the inner list of another.
     */
    private RecyclerView.RecycledViewPool viewPool;
    /**
     * Read once from preferences in the full constructor. bindHeadToHeadLeaderboard compares it
     * with each leaderboard entry to find the user's own row.
     */
    private String userUniqueId;
    /**
     * Optional league data set through setUserLeagueData. When present, its team-share flag
     * decides the notification dot on the create-team card.
     */
    private UserLeagueData userLeagueData;
    /**
     * Notifications for the announcement card, which reads only the first element.
     */
    private List<Data> notificationDataList;
    /**
     * Ad unit id given to every banner AdView that createBannerAd builds.
     */
    private String adUnitId;
    /**
     * Notified through onCoinsUpdated when a banner ad fails to load.
     */
    private CoinCallback adCallback;
    /**
     * Monotonic reference point taken when the adapter is created. elapsedRealtime keeps counting
     * through device sleep and ignores changes to the wall clock.
     */
    private long createdAtElapsedMillis = SystemClock.elapsedRealtime();

    /**
     * Full constructor for contest screens. It stores the callback, list, notifications, clock,
     * state, outcome and ad settings, reads the user id and creates the shared view pool.
     */
    public ContestListAdapter(Context context, ContestCardCallback contestListener, List<ContestData> contestList, List<Data> notificationDataList, long currentTimeInMills,
                              ContestStatus2 statusType, AppUtils2.ContestOutcome outcome,
                              boolean isFromPrivateContest, String adUnitId, CoinCallback coinCallback) {
        this.context = context;
        this.contestList = contestList;
        this.contestListener = contestListener;
        this.notificationDataList = notificationDataList;
        currentTime = currentTimeInMills;
        contestState = statusType;
        resultType = outcome;
        // Read only here, so a user id stored after construction is not seen by head-to-head cards
        // until a new adapter is built.
        userUniqueId = AppPreferences.getInstance().getStringValue(context, "userUniqueId");
        viewPool = new RecyclerView.RecycledViewPool();
        this.adUnitId = adUnitId;
        this.adCallback = coinCallback;
    }

    /**
     * Sets only the context and the list. Every other field keeps its default value, including the
     * callback, the view pool and the contest state.
     */
    public ContestListAdapter(Context context, List<ContestData> contestList) {
        this.context = context;
        this.contestList = contestList;
    }

    /**
     * Replaces the list the announcement card reads and rebinds every row, because the
     * announcement row's position is not tracked here.
     */
    public void updateNotifications(List<Data> list) {
        this.notificationDataList = list;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter. The create-team card picks up the new value on its next bind.
     */
    public void setUserLeagueData(UserLeagueData userLeagueData) {
        this.userLeagueData = userLeagueData;
    }

    /**
     * Advances the constructor's time by the real time elapsed since construction, so countdowns
     * started on later binds use the same clock. Example: currentTime 1,000,000 with the adapter
     * created 30,000 ms ago gives 1,030,000.
     */
    private long currentTimeNow() {
        return currentTime + (SystemClock.elapsedRealtime() - createdAtElapsedMillis);
    }

    @Override
    public int getItemCount() {
        // Every entry is one row, including titles, promos, shimmers and ads, not only contests.
        return contestList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Compares the row's HomeItemType against each known type in turn. A type that matches
        // none falls through to the open-contest code, so such a row is drawn and bound as an open
        // contest card. PLAYING_XI and ANNOUNCEMENT get separate codes but share one layout, and
        // they are told apart only when binding.
        if (contestList.get(position).getContestDataType() == HomeItemType.CONTEST_OPEN) {
            return contestOpenViewType;
        } else if (contestList.get(position).getContestDataType() == HomeItemType.CONTEST_JOINED_OR_LOCKED) {
            return contestJoinedViewType;
        } else if (contestList.get(position).getContestDataType() == HomeItemType.CONTEST_MISSED) {
            return contestMissedViewType;
        } else if (contestList.get(position).getContestDataType() == HomeItemType.CONTEST_LIVE_SINGLE) {
            return liveSingleViewType;
        } else if (contestList.get(position).getContestDataType() == HomeItemType.CONTEST_LIVE_MULTIPLE) {
            return liveMultipleViewType;
        } else if (contestList.get(position).getContestDataType() == HomeItemType.CONTEST_HEAD_2_HEAD) {
            return headToHeadViewType;
        } else if (contestList.get(position).getContestDataType() == HomeItemType.SHIMMER) {
            return shimmerViewType;
        } else if (contestList.get(position).getContestDataType() == HomeItemType.TITLE_TEXT) {
            return titleTextViewType;
        } else if (contestList.get(position).getContestDataType() == HomeItemType.CREATE_TEAM) {
            return createTeamViewType;
        } else if (contestList.get(position).getContestDataType() == HomeItemType.JOIN_CONTEST) {
            return joinFooterViewType;
        } else if (contestList.get(position).getContestDataType() == HomeItemType.CREATE_PRIVATE_CONTEST) {
            return createPrivateViewType;
        } else if (contestList.get(position).getContestDataType() == HomeItemType.WATCH_AD) {
            return watchAdViewType;
        } else if (contestList.get(position).getContestDataType() == HomeItemType.BANNER_ADS) {
            return bannerAdsViewType;
        } else if (contestList.get(position).getContestDataType() == HomeItemType.CONTEST_CELEBRITY_OPEN) {
            return celebrityOpenViewType;
        } else if (contestList.get(position).getContestDataType() == HomeItemType.MISSED_CONTEST_UI) {
            return missedFooterViewType;
        } else if (contestList.get(position).getContestDataType() == HomeItemType.NEW_USER_UNLOCK) {
            return introChallengerViewType;
        } else if (contestList.get(position).getContestDataType() == HomeItemType.NEW_USER_INFO) {
            return newUserInfoViewType;
        } else if (contestList.get(position).getContestDataType() == HomeItemType.PLAYING_XI) {
            return playingXiViewType;
        } else if (contestList.get(position).getContestDataType() == HomeItemType.ANNOUNCEMENT) {
            return announcementViewType;
        } else if (contestList.get(position).getContestDataType() == HomeItemType.MERCHANDISE) {
            return merchandiseViewType;
        }
        // Fallback for any HomeItemType not listed above.
        return contestOpenViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Inflates with attachToRoot false, as RecyclerView adds the view itself. Each branch
        // pairs one layout with the holder class whose constructor looks up that layout's view
        // ids.
        if (viewType == contestOpenViewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_list_open_ui_layout, parent, false);
            return new OpenContestViewHolder(v);
        } else if (viewType == contestJoinedViewType) {
            // Joined and missed contests share this layout and ContestViewHolder but keep separate
            // codes, so their holders are pooled apart and each is bound by its own method.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_list_joined_locked_missed_ui_layout, parent, false);
            return new ContestViewHolder(v);
        } else if (viewType == contestMissedViewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_list_joined_locked_missed_ui_layout, parent, false);
            return new ContestViewHolder(v);
        } else if (viewType == liveSingleViewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_list_live_single_ui_layout, parent, false);
            return new LiveSingleViewHolder(v);
        } else if (viewType == liveMultipleViewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_list_live_multiple_ui_layout, parent, false);
            return new LiveMultipleViewHolder(v);
        } else if (viewType == headToHeadViewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_list_head_2_head_layout, parent, false);
            return new HeadToHeadViewHolder(v);
        } else if (viewType == shimmerViewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_list_shimmer_layout, parent, false);
            return new ShimmerViewHolder(v);
        } else if (viewType == titleTextViewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_list_text_layout, parent, false);
            return new TitleTextViewHolder(v);
        } else if (viewType == createTeamViewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_list_create_team_layout, parent, false);
            return new CreateTeamViewHolder(v);
        } else if (viewType == joinFooterViewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fantasy_join_contest_footer_layout, parent, false);
            return new JoinContestFooterViewHolder(v);
        } else if (viewType == createPrivateViewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_list_create_private_contest_layout, parent, false);
            return new CreatePrivateContestViewHolder(v);
        } else if (viewType == watchAdViewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fantasy_item_watch_video_layout, parent, false);
            return new WatchAdViewHolder(v);
        } else if (viewType == celebrityOpenViewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_list_celebrity_open_ui_layout, parent, false);
            return new CelebrityOpenViewHolder(v);
        } else if (viewType == missedFooterViewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_list_missed_contest_footer_ui, parent, false);
            return new MissedFooterViewHolder(v);
        } else if (viewType == bannerAdsViewType) {
            // The holder's constructor creates and loads an AdView. Each new banner holder
            // therefore sends one ad request, and reusing a pooled holder sends none.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ads_contest_item, parent, false);
            return new BannerAdViewHolder(v);
        } else if (viewType == introChallengerViewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_list_introduce_challenger_layout, parent, false);
            return new IntroduceChallengerViewHolder(v);
        } else if (viewType == newUserInfoViewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_user_info_item, parent, false);
            return new NewUserInfoViewHolder(v);
        } else if (viewType == playingXiViewType || viewType == announcementViewType) {
            // Both codes share this layout and holder, and the two bind methods fill the shared
            // fields differently.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playing_xi_out_layout, parent, false);
            return new PlayingXiViewHolder(v);
        } else if (viewType == merchandiseViewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_check_out_card_item, parent, false);
            return new MerchantCheckOutViewHolder(v);
        }
        // Reached only by a code that matches no branch above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Calls getItemViewType again for the same position, so the bind method matches the holder
        // class created for that code. Shimmer rows have no branch and keep their inflated look.
        if (getItemViewType(position) == contestOpenViewType) {
            bindOpenContest(holder, position);
        } else if (getItemViewType(position) == contestJoinedViewType) {
            bindJoinedContest(holder, position);
        } else if (getItemViewType(position) == contestMissedViewType) {
            bindMissedContest(holder, position);
        } else if (getItemViewType(position) == liveSingleViewType) {
            bindLiveSingle(holder, position);
        } else if (getItemViewType(position) == liveMultipleViewType) {
            bindLiveMultiple(holder, position);
        } else if (getItemViewType(position) == headToHeadViewType) {
            bindHeadToHead(holder, position);
        } else if (getItemViewType(position) == titleTextViewType) {
            TitleTextViewHolder titleTextViewHolder = (TitleTextViewHolder) holder;
            titleTextViewHolder.titleText.setText(contestList.get(position).getHeaderText());
        } else if (getItemViewType(position) == createTeamViewType) {
            bindCreateTeam(holder, position);
        } else if (getItemViewType(position) == joinFooterViewType) {
            bindJoinContestFooter(holder);
        } else if (getItemViewType(position) == createPrivateViewType) {
            // Passes the row's league type along with the holder.
            bindCreatePrivateContest(holder, contestList.get(position).getLeagueType());
        } else if (getItemViewType(position) == watchAdViewType) {
            bindWatchAd(holder);
        } else if (getItemViewType(position) == celebrityOpenViewType) {
            bindCelebrityOpen(holder, position);
        } else if (getItemViewType(position) == missedFooterViewType) {
            bindMissedFooter(holder);
        } else if (getItemViewType(position) == bannerAdsViewType) {
            // banner ads are loaded when the holder is created
        } else if (getItemViewType(position) == introChallengerViewType) {
            bindIntroduceChallenger(holder, position);
        } else if (getItemViewType(position) == newUserInfoViewType) {
            bindNewUserInfo(holder, position);
        } else if (getItemViewType(position) == playingXiViewType) {
            bindPlayingXi(holder, position);
        } else if (getItemViewType(position) == announcementViewType) {
            bindAnnouncement(holder);
        } else if (getItemViewType(position) == merchandiseViewType) {
            bindMerchandise(holder);
        }
    }

    /**
     * Binds the merchandise promo. Its texts come from the application's player rules rather than
     * from the row, the cross removes the row, and check-out calls onCardDetails with null as the
     * contest.
     */
    private void bindMerchandise(final RecyclerView.ViewHolder holder) {
        MerchantCheckOutViewHolder merchantCheckOutViewHolder = (MerchantCheckOutViewHolder) holder;
        merchantCheckOutViewHolder.crossLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the dismissal under merchandiseLayoutAlreadyVisible before the row leaves
                // the list.
                AppPreferences.getInstance().putBoolean(context, "merchandiseLayoutAlreadyVisible", true);
                // Uses the holder's position at click time, then rebinds the whole list with
                // notifyDataSetChanged.
                contestList.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });
        merchantCheckOutViewHolder.checkOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contestListener.onCardDetails(null);
            }
        });
        // The three texts read the same merchandise card object from the application's player
        // rules on every bind.
        merchantCheckOutViewHolder.introText.setText(LanriBexApplication.getInstance().getPlayerRules().getMerchandiseCard().getTitle());
        merchantCheckOutViewHolder.introDesc.setText(LanriBexApplication.getInstance().getPlayerRules().getMerchandiseCard().getDescription());
        merchantCheckOutViewHolder.checkOutText.setText(LanriBexApplication.getInstance().getPlayerRules().getMerchandiseCard().getButtontext());
    }

    /**
     * Announcements reuse the playing XI layout. The cross is hidden so the card cannot be
     * dismissed, and the texts come from the first notification.
     */
    private void bindAnnouncement(RecyclerView.ViewHolder holder) {
        PlayingXiViewHolder playingXiViewHolder = (PlayingXiViewHolder) holder;
        playingXiViewHolder.crossLayout.setVisibility(View.GONE);
        // Reads only index 0, so the list must hold at least one notification whenever an
        // announcement row is in the list.
        Data data = notificationDataList.get(0);
        Picasso.get()
                .load(data.getIcon())
                .placeholder(R.drawable.default_team_logo)
                .into(playingXiViewHolder.icon);
        playingXiViewHolder.title.setText(data.getTitle());
        playingXiViewHolder.desc.setText(data.getDescription());
    }

    /**
     * Sets the timer icon and wires the cross to dismiss this card for good.
     */
    private void bindPlayingXi(RecyclerView.ViewHolder holder, final int position) {
        final PlayingXiViewHolder playingXiViewHolder = (PlayingXiViewHolder) holder;
        playingXiViewHolder.icon.setImageResource(R.drawable.assets_card_options_icon_timer);
        playingXiViewHolder.crossLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The removed index is the card's current adapter position, so rows that moved
                // since binding are accounted for.
                AppPreferences.getInstance().putBoolean(context, "playingXiLayoutAlreadyVisible", true);
                int currentPosition = playingXiViewHolder.getAdapterPosition();
                // getAdapterPosition returns -1 (NO_POSITION) once the holder is no longer bound,
                // for example on a second tap while the removal runs. That tap is ignored.
                if (currentPosition >= 0) {
                    contestList.remove(currentPosition);
                    // Notifies just the one removed row, so the other rows keep their holders and
                    // the removal can animate, unlike the merchandise card's full refresh.
                    notifyItemRemoved(currentPosition);
                }
            }
        });
    }

    /**
     * Shows the row's header text, with no click handling.
     */
    private void bindNewUserInfo(RecyclerView.ViewHolder holder, final int position) {
        ContestData contestData = contestList.get(position);
        NewUserInfoViewHolder newUserInfoViewHolder = (NewUserInfoViewHolder) holder;
        newUserInfoViewHolder.newUserInfo.setText(contestData.getHeaderText());

    }

    /**
     * Fills the unlock card from fixed resources, independent of the row. The description string
     * is parsed as HTML.
     */
    private void bindIntroduceChallenger(RecyclerView.ViewHolder holder, final int position) {
        final IntroduceChallengerViewHolder challengerViewHolder = (IntroduceChallengerViewHolder) holder;
        challengerViewHolder.challengerIcon.setImageResource(R.drawable.assets_card_options_icon_unloacked);
        challengerViewHolder.challengerTitle.setText(context.getString(R.string.you_have_unlocked));
        // From Android N the two-argument fromHtml is used with legacy mode. Earlier versions only
        // have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            challengerViewHolder.challengerDesc.setText(Html.fromHtml(context.getString(R.string.now_you_can_access), Html.FROM_HTML_MODE_LEGACY));
        } else {
            challengerViewHolder.challengerDesc.setText(Html.fromHtml(context.getString(R.string.now_you_can_access)));
        }
        challengerViewHolder.crossLayout.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View view) {
                // Records the dismissal under unlockedAllContest before the row is removed.
                AppPreferences.getInstance().putBoolean(context, "unlockedAllContest", true);
                // Skips the removal when the holder no longer has a position, which covers a tap
                // that arrives after the row is gone.
                if (challengerViewHolder.getAdapterPosition() >= 0) {
                    contestList.remove(challengerViewHolder.getAdapterPosition());
                    notifyItemRemoved(challengerViewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Binds an open celebrity contest: image, the already-joined line, an entry fee built from the
     * first currency option, and join and rules actions.
     */
    private void bindCelebrityOpen(RecyclerView.ViewHolder holder, final int position) {
        final CelebrityOpenViewHolder celebrityOpenViewHolder = (CelebrityOpenViewHolder) holder;
        final ContestData data = contestList.get(position);
        final MatchCelebrityLeague celebrityLeague = data.getCelebrityLeague();
        Picasso.get()
                .load(celebrityLeague.getImage())
                .placeholder(R.drawable.assets_img_celebrity_bg)
                .into(celebrityOpenViewHolder.celebrityImage);
        // The subtitle fills the have_already_joined_text string.
        celebrityOpenViewHolder.celebrityUserPlaying.setText(context.getString(R.string.have_already_joined_text, data.getSubtitle()));


        // A null or empty currency list is shown as free: the coin icon and the struck-through
        // price are hidden.
        if (data.getTeamCurrencies() == null || data.getTeamCurrencies().size() == 0) {
            celebrityOpenViewHolder.joinText.setText(context.getString(R.string.join_only_text));
            celebrityOpenViewHolder.freeOrPaidText.setText(context.getString(R.string.free_text));
            celebrityOpenViewHolder.strikeThroughText.setVisibility(View.GONE);
            celebrityOpenViewHolder.coins.setVisibility(View.GONE);
        } else {
            // Only the first currency option is shown, even when the contest lists more.
            final TeamCurrencies teamCurrencies = data.getTeamCurrencies().get(0);
            celebrityOpenViewHolder.joinText.setText(context.getString(R.string.join_only_text));
            celebrityOpenViewHolder.freeOrPaidLayout.setVisibility(View.VISIBLE);
            // With a discount, the price before the discount is shown struck through next to the
            // price to pay.
            if (teamCurrencies.getDiscount() > 0) {
                celebrityOpenViewHolder.strikeThroughText.setVisibility(View.VISIBLE);
                celebrityOpenViewHolder.strikeThroughText.setText("" + AppUtils.formatAmount(teamCurrencies.getInitialCurrency()));
                // ORs the strike-through flag into the current paint flags, so anti-aliasing and
                // the other existing flags stay set.
                celebrityOpenViewHolder.strikeThroughText.setPaintFlags(celebrityOpenViewHolder.strikeThroughText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                celebrityOpenViewHolder.strikeThroughText.setVisibility(View.GONE);
            }
            // A fee above zero is written with a leading minus sign, for example a fee of 500
            // passes "-" plus formatAmount(500) to coins_amount_variable. A fee of zero or less
            // reads as free.
            if (teamCurrencies.getCurrencyRequired() > 0) {
                String joinAmount = context.getString(R.string.coins_amount_variable, "-" + AppUtils.formatAmount(teamCurrencies.getCurrencyRequired()));
                celebrityOpenViewHolder.freeOrPaidText.setText(joinAmount);
                celebrityOpenViewHolder.coins.setVisibility(View.VISIBLE);
            } else {
                celebrityOpenViewHolder.freeOrPaidText.setText(context.getString(R.string.free_text));
                celebrityOpenViewHolder.coins.setVisibility(View.GONE);
            }
            // An update requirement overrides the fee: the button asks for an app update and the
            // fee area is hidden.
            if (data.isUpdateRequired()) {
                celebrityOpenViewHolder.joinText.setText(context.getString(R.string.update_app));
                celebrityOpenViewHolder.freeOrPaidLayout.setVisibility(View.GONE);
            } else {
                celebrityOpenViewHolder.freeOrPaidText.setVisibility(View.VISIBLE);
            }
        }

        // Decides at tap time: update-required contests call onCardCollapsed, and all others call
        // onCardShare with the row.
        celebrityOpenViewHolder.joinButtonLayout.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View view) {
                if (data.isUpdateRequired()) {
                    contestListener.onCardCollapsed();
                } else {
                    contestListener.onCardShare(data);
                }
            }
        });

        // Passes the contest code and the celebrity league id taken when this row was bound.
        celebrityOpenViewHolder.rulesLayout.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View view) {
                contestListener.onCardMessage(data.getContestCode(), celebrityLeague.getCelebrityLeagueId());
            }
        });
    }

    /**
     * Binds the watch-video card, whose tap calls two callbacks.
     */
    private void bindWatchAd(RecyclerView.ViewHolder holder) {

        WatchAdViewHolder adViewHolder = (WatchAdViewHolder) holder;
        adViewHolder.watchAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onCardRefresh runs before onCardExpand, and both run on each tap with no
                // debounce.
                contestListener.onCardRefresh();
                contestListener.onCardExpand();
            }
        });
    }

    /**
     * The tap calls onCreatePrivateContest, debounced against repeated taps.
     */
    private void bindCreatePrivateContest(RecyclerView.ViewHolder holder, String contestType) {
        final CreatePrivateContestViewHolder createPrivateContestViewHolder = (CreatePrivateContestViewHolder) holder;
        createPrivateContestViewHolder.createPrivateContestLayout.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View view) {
                contestListener.onCreatePrivateContest();
            }
        });

    }

    /**
     * Binds the footer that opens the private-contest join dialog.
     */
    private void bindJoinContestFooter(RecyclerView.ViewHolder holder) {
        final JoinContestFooterViewHolder viewHolder = (JoinContestFooterViewHolder) holder;

        viewHolder.inviteLayout.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View view) {
                // The analytics event is sent before the dialog opens, so it is recorded even if
                // showing the dialog fails.
                trackJoinPrivateContest();

                // Casts the context to AppCompatActivity, so this footer works only when the
                // adapter was built with an activity context.
                PrivateContestJoinDialog joinContestDialog = new PrivateContestJoinDialog((AppCompatActivity) context, null, 2001);
                joinContestDialog.show();
            }
        });
        // Sets full opacity on every bind.
        viewHolder.inviteLayout.setAlpha(1f);
    }

    /**
     * Binds the create-team and saved-teams card. Labels and layout depend on whether the contest
     * is still OPEN, and a dot appears when league data flags a team share.
     */
    private void bindCreateTeam(RecyclerView.ViewHolder holder, final int position) {

        CreateTeamViewHolder createTeamViewHolder = (CreateTeamViewHolder) holder;
        // Shows the row's saved team count through the my_team_saved string.
        createTeamViewHolder.savedTeamCount.setText(context.getString(R.string.my_team_saved, contestList.get(position).getUserTeamSize()));

        createTeamViewHolder.createTeamLayout.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View view) {
                contestListener.onCardAction(TeamAction.CREATE_TEAM);
            }
        });


        createTeamViewHolder.savedTeamLayout.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View view) {
                // Sends the saved team count to the callback, then clears the share flag and
                // redraws the row at the position captured during this bind.
                contestListener.onCardIndex(contestList.get(position).getUserTeamSize());
                // Opening the saved teams clears the share notification, when league data is set,
                // and rebinds this row so the dot disappears.
                if (userLeagueData != null) {
                    userLeagueData.setTeamShareNotification(false);
                }
                notifyItemChanged(position);
            }
        });


        // In any state other than OPEN the create button and gap are hidden, and the saved-teams
        // row is centred and relabelled as team activity, replacing the count set above.
        if (contestState != ContestStatus2.OPEN) {

            createTeamViewHolder.createTeamLayout.setVisibility(View.GONE);
            createTeamViewHolder.viewGap.setVisibility(View.GONE);
            createTeamViewHolder.savedTeamLayout.setGravity(Gravity.CENTER_VERTICAL);
            createTeamViewHolder.savedTeamCount.setText(context.getString(R.string.team_activity));
            createTeamViewHolder.rightArrow.setVisibility(View.VISIBLE);

        }

        // The dot shows only when league data is set and its team-share flag is true. Missing data
        // hides it.
        if (userLeagueData != null) {

            if (userLeagueData.getTeamShareNotification()) {
                createTeamViewHolder.notifyIcon.setVisibility(View.VISIBLE);
            } else {
                createTeamViewHolder.notifyIcon.setVisibility(View.GONE);
            }
        } else {
            createTeamViewHolder.notifyIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the UCTA analytics event with action and target keys for the join-private tap.
     */
    private void trackJoinPrivateContest() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "Join Private");
        map.put("target", "Contest List");
        Analytics.sendAnalyticsData(context, "UCTA", map);
    }

    /**
     * Binds a missed contest card from the shared joined/missed layout, styled as missed and
     * dimmed.
     */
    private void bindMissedContest(RecyclerView.ViewHolder holder, final int position) {
        ContestViewHolder contestViewHolder = (ContestViewHolder) holder;
        final ContestData contestData = contestList.get(position);

        // Passing true turns the joined-team text red, unless the contest is a celebrity league,
        // whose white styling takes precedence.
        applyCardStyle(contestViewHolder, contestData, true);
        bindContestPrize(contestViewHolder, contestData);
        contestViewHolder.iconJoined.setVisibility(View.GONE);
        bindMissedDetails(contestViewHolder, contestData);
        // Dims the card to 0.8 opacity. Joined cards set 1.
        contestViewHolder.topLayout.setAlpha(0.8f);
    }

    /**
     * Binds the footer under missed contests. Its button finishes the hosting activity, so the
     * context must be an AppCompatActivity.
     */
    private void bindMissedFooter(RecyclerView.ViewHolder holder) {
        MissedFooterViewHolder viewHolder = (MissedFooterViewHolder) holder;
        // The debounced tap closes the whole screen rather than navigating inside the list.
        viewHolder.upcomingMatchesButton.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View view) {
                ((AppCompatActivity) context).finish();
            }
        });
    }

    /**
     * Binds a joined or locked contest card: shared styling and prize, the joined tick, a status
     * line that depends on league type and refund or cancel state, and the card click.
     */
    private void bindJoinedContest(RecyclerView.ViewHolder holder, int position) {
        ContestViewHolder contestViewHolder = (ContestViewHolder) holder;
        final ContestData contestData = contestList.get(position);

        applyCardStyle(contestViewHolder, contestData, false);
        bindContestPrize(contestViewHolder, contestData);

        // A cancelled P2P contest loses the joined tick. Every other joined row shows it.
        if (contestData.getLeagueType().equalsIgnoreCase("P2PLEAGUE") && contestData.getCancelled()) {
            contestViewHolder.iconJoined.setVisibility(View.GONE);
        } else {
            contestViewHolder.iconJoined.setVisibility(View.VISIBLE);
        }
        bindJoinedStatus(contestViewHolder, contestData);

        if (contestData.getCelebrityLeague() != null) {
            contestViewHolder.rightChevronIcon.setImageResource(R.drawable.ic_chevron_right_white_24dp);
            contestViewHolder.rightChevronIcon.setAlpha(0.8f);
        } else {
            contestViewHolder.rightChevronIcon.setImageResource(R.drawable.ic_chevron_right_black_24dp);
            contestViewHolder.rightChevronIcon.setAlpha(0.5f);
        }
        // Joined cards are drawn at full opacity, while missed cards use 0.8.
        contestViewHolder.topLayout.setAlpha(1f);
        // Cancelled contests ignore the tap, as setCardClickListener checks getCancelled at click
        // time.
        setCardClickListener(contestViewHolder, contestData);
    }

    /**
     * Applies the colours shared by joined and missed cards. Celebrity contests get a dark inner
     * background with white title and chevron, and the others get a selectable white card with
     * dark text.
     */
    private void applyCardStyle(ContestViewHolder contestViewHolder, ContestData contestData, boolean isMissedCard) {
        if (contestData.getCelebrityLeague() != null) {
            contestViewHolder.topLayout.setBackgroundResource(R.drawable.ripple_effect_white);
            contestViewHolder.topLayoutInner.setBackgroundColor(ContextCompat.getColor(context, R.color.color_140626));
            contestViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
            contestViewHolder.rightChevronIcon.setImageResource(R.drawable.ic_chevron_right_white_24dp);
            contestViewHolder.rightChevronIcon.setAlpha(0.8f);
        } else {
            AppUtils.applySelectableBackground(context, contestViewHolder.topLayout);
            contestViewHolder.topLayoutInner.setBackgroundColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
            contestViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.cp_color_2d2542));
            contestViewHolder.rightChevronIcon.setImageResource(R.drawable.ic_chevron_right_black_24dp);
            contestViewHolder.rightChevronIcon.setAlpha(0.5f);
        }
        // The joined-text colour is chosen in priority order: celebrity white first, then red for
        // missed cards, then the default dark colour.
        if (contestData.getCelebrityLeague() != null) {
            contestViewHolder.joinedTeamText.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
        } else if (isMissedCard) {
            contestViewHolder.joinedTeamText.setTextColor(ContextCompat.getColor(context, R.color.cp_color_f73017));
        } else {
            contestViewHolder.joinedTeamText.setTextColor(ContextCompat.getColor(context, R.color.cp_color_2d2542));
        }
    }

    /**
     * Binds an open contest card. The header is set first (icon, title, prize list or spots left),
     * then the numeric fields, then the join button, whose tag the join click listener reads.
     */
    private void bindOpenContest(RecyclerView.ViewHolder holder, int position) {

        final ContestData data = contestList.get(position);

        final OpenContestViewHolder openContestViewHolder = (OpenContestViewHolder) holder;
        // Sets the icon and title through bindContestIcon and picks which sub-views the league
        // type shows.
        bindOpenContestHeader(openContestViewHolder, data);
        bindOpenContestFields(openContestViewHolder, data);
        bindOpenContestJoinButton(openContestViewHolder, data);
        openContestViewHolder.matchOpenLayout.setAlpha(1f);

        // The rules row is visible only for MEGACONTEST and SUPERLEAGUE (see
        // bindOpenContestHeader), so only those two league types get an action here.
        openContestViewHolder.rulesLayout.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View view) {
                String url;
                // Both league types build the page URL the same way and send different analytics
                // events.
                if (data.getLeagueType().equalsIgnoreCase("MEGACONTEST")) {

                    Analytics.sendCategoryEvent(
                            context,
                            "Screen View",
                            Analytics.Category.SCREEN,
                            "Cash Contest Rules",
                            "Opens rules in public contest"
                    );

                    // The URL is the web base URL plus the league's static page path with <lang>
                    // replaced by the language preference, plus a theme query. For example,
                    // language L and theme T give base + page-for-L + "?theme=T".
                    url = AppUtils2.getWebBaseUrl() +
                            StaticPageUrls.megaContestPage.replace("<lang>", AppUtils.getLanguagePreference(context)) +
                            "?theme=" + AppUtils.getThemePreference(context);

                    // Opens the page inside the app when the context is an activity, and otherwise
                    // hands the URL to the browser.
                    if (context instanceof AppCompatActivity) {
                        AppUtils2.getInstance().openWebPage((AppCompatActivity) context, url);
                    } else {
                        AppUtils2.getInstance().openUrlInBrowser(context, url);
                    }

                } else if (data.getLeagueType().equalsIgnoreCase("SUPERLEAGUE")) {

                    // Super league rules send an ACTION event under UCTA, while mega contest rules
                    // send a SCREEN view event.
                    Analytics.sendCategoryEvent(
                            context,
                            "UCTA",
                            Analytics.Category.ACTION,
                            "Super League Contest Rules",
                            "Opens rules in super league contest");

                    url = AppUtils2.getWebBaseUrl() +
                            StaticPageUrls.superLeaguePage.replace("<lang>", AppUtils.getLanguagePreference(context)) +
                            "?theme=" + AppUtils.getThemePreference(context);

                    if (context instanceof AppCompatActivity) {
                        AppUtils2.getInstance().openWebPage((AppCompatActivity) context, url);
                    } else {
                        AppUtils2.getInstance().openUrlInBrowser(context, url);
                    }

                }
            }
        });


        // The tag tells the listener whether the contest can be joined, without checking the row's
        // data again.
        openContestViewHolder.joinButtonLayout.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View view) {

                // The tag is 0 for a full contest and 1 otherwise, as set by
                // bindOpenContestJoinButton. A missing tag would fail when unboxed to int, so that
                // method must run on every bind before a tap.
                int canJoin = (int) view.getTag();

                // A joinable contest that needs an app update calls onCardCollapsed, and any other
                // joinable contest calls onCardShare.
                if (canJoin == 1) {
                    if (data.isUpdateRequired()) {
                        contestListener.onCardCollapsed();
                    } else {
                        contestListener.onCardShare(data);
                    }
                } else {
                    // A full contest only shows a toast, and no callback runs.
                    ToastUtils.showLongToast(context, context.getString(R.string.contest_full_text));
                }
            }
        });

        // The view-private-contest link is visible only for league types other than MEGACONTEST,
        // SUPERLEAGUE and P2PLEAGUE.
        openContestViewHolder.viewPrivateContest.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View view) {
                contestListener.onCardLeave(data);
            }
        });

        // The merchandise row passes the row's contest to onCardDetails.
        openContestViewHolder.totalMerchandiseLayout.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View view) {
                AppLogger.logDebug("merchandise_prize_layout", "Click");
                contestListener.onCardDetails(data);

            }
        });
        AppLogger.logDebug("merchandise_prize_layout", "no");

    }

    /**
     * Starts a countdown for power-up availability on the holder's own timer field, updating the
     * text every 1000 ms until the time runs out.
     */
    private void startPowerUpTimer(final ContestViewHolder viewHolder, long timeMilliSeconds) {
        // Any earlier countdown on this holder is cancelled first, so a rebind does not leave two
        // timers writing the same TextView.
        if (viewHolder.countDownTimer != null) {
            viewHolder.countDownTimer.cancel();
        }

        // The timer is stored on the holder, so onViewRecycled and the next call can cancel it.
        viewHolder.countDownTimer = new CountDownTimer(timeMilliSeconds, 1000) {

            public void onTick(long millisUntilFinished) {

                // Remote config is asked for on every tick. A null config or a false
                // showDaysInTimer flag falls back to the clock format.
                FirebaseRemoteConfig remoteConfig = contestListener.getRemoteConfig2();
                String resultString = "";
                // With the flag on, a day-based format is used while at least one whole day
                // remains, and hours-minutes-seconds after that.
                if (remoteConfig != null && remoteConfig.getBoolean("showDaysInTimer")) {
                    if (AppUtils.millisToDaysCount(millisUntilFinished) > 0) {
                        resultString = AppUtils.formatCountdownDays(millisUntilFinished);
                    } else {
                        resultString = AppUtils.formatCountdownHms(millisUntilFinished);
                    }
                } else {
                    resultString = AppUtils.formatClockTime(millisUntilFinished);
                }

                // The result fills power_up_available_in_text and is parsed as HTML, so markup in
                // the string resource is rendered.
                String powerUpTimeText = context.getString(R.string.power_up_available_in_text, resultString);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewHolder.powerUpTimerText.setText(Html.fromHtml(powerUpTimeText, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    viewHolder.powerUpTimerText.setText(Html.fromHtml(powerUpTimeText));
                }
            }

            // When the countdown ends the text changes to the now-available message. The row is
            // not rebound.
            public void onFinish() {
                viewHolder.powerUpTimerText.setText(context.getString(R.string.power_up_now_available_text));
            }
        }.start();
    }

    /**
     * Fills the open card's numbers. MEGACONTEST, SUPERLEAGUE and P2PLEAGUE show prizes, winners
     * and max teams. Other league types reuse the same rows for max players, teams per player and
     * players so far.
     */
    private void bindOpenContestFields(OpenContestViewHolder openContestViewHolder, ContestData data) {
        openContestViewHolder.totalWinnersLayout.setVisibility(View.VISIBLE);

        // These three league types read prize totals from the contest details object. When that
        // object is missing, every prize row is hidden.
        if (data.getLeagueType().equalsIgnoreCase("MEGACONTEST") ||
                data.getLeagueType().equalsIgnoreCase("SUPERLEAGUE") ||
                data.getLeagueType().equalsIgnoreCase("P2PLEAGUE")
        ) {

            ContestDetailsDto contestDetailsDto = data.getContestDetailsDto();
            if (contestDetailsDto != null) {

                if (contestDetailsDto.getTotalCashPrize() > 0) {
                    openContestViewHolder.totalPrizeLayout.setVisibility(View.VISIBLE);
                    // The cash total is joined into the rupee string as is, without the
                    // formatAmount step that coin totals go through.
                    openContestViewHolder.totalPrize.setText(context.getString(R.string.rupee_amount_variable, "" + contestDetailsDto.getTotalCashPrize()));
                    openContestViewHolder.totalPrizeText.setText(context.getString(R.string.total_price_text));
                } else {
                    openContestViewHolder.totalPrizeLayout.setVisibility(View.GONE);
                }

                // The merchandise row appears only when the merchandise text is non-empty.
                if (!TextUtils.isEmpty(contestDetailsDto.getMerchandiseText())) {
                    openContestViewHolder.totalMerchandiseLayout.setVisibility(View.VISIBLE);
                    openContestViewHolder.singedByMerchandiseText.setText(contestDetailsDto.getMerchandiseText());

                } else {
                    openContestViewHolder.totalMerchandiseLayout.setVisibility(View.GONE);
                }

                // Coins are formatted with formatAmount and the row shows only for totals above
                // zero.
                if (contestDetailsDto.getTotalCoinPrize() > 0) {
                    openContestViewHolder.totalCoinsLayout.setVisibility(View.VISIBLE);
                    openContestViewHolder.totalCoins.setText(AppUtils.formatAmount(contestDetailsDto.getTotalCoinPrize()));

                } else {
                    openContestViewHolder.totalCoinsLayout.setVisibility(View.GONE);
                }

                openContestViewHolder.minTeamsLayout.setVisibility(View.GONE);

                // A max team count of zero or less hides the row here. The P2P branch below shows
                // it again in every case.
                if (data.getMaxTeams() > 0) {
                    openContestViewHolder.maxTeamsLayout.setVisibility(View.VISIBLE);
                    openContestViewHolder.maxTeams.setText("" + data.getMaxTeams());
                    openContestViewHolder.maxTeamsText.setText(context.getString(R.string.max_teams_text));
                } else {
                    openContestViewHolder.maxTeamsLayout.setVisibility(View.GONE);
                }

                // In this branch the winner count is set on every bind, and the layout was made
                // visible at the start of the method.
                openContestViewHolder.totalWinners.setText("" + data.getTotalWinners());
                openContestViewHolder.totalWinnersText.setText(context.getString(R.string.winners_text));

                // P2P contests use a stricter gem rule and always show max teams.
                if (data.getLeagueType().equalsIgnoreCase("P2PLEAGUE")) {

                    // Gems show only if the gem total is above zero and at least two of cash,
                    // merchandise and coins are absent. Example: gems 50, cash 0, no merchandise,
                    // coins 100 shows gems. Gems 50, cash 0, merchandise set, coins 100 hides
                    // them.
                    if (contestDetailsDto.getTotalGemsPrize() > 0 && ((contestDetailsDto.getTotalCashPrize() == 0 &&
                            TextUtils.isEmpty(data.getContestDetailsDto().getMerchandiseText())) ||
                            (contestDetailsDto.getTotalCashPrize() == 0 && contestDetailsDto.getTotalCoinPrize() == 0) ||
                            (TextUtils.isEmpty(data.getContestDetailsDto().getMerchandiseText()) && contestDetailsDto.getTotalCoinPrize() == 0))) {
                        openContestViewHolder.totalGemsLayout.setVisibility(View.VISIBLE);
                        openContestViewHolder.totalGems.setText("" + contestDetailsDto.getTotalGemsPrize());
                    } else {
                        openContestViewHolder.totalGemsLayout.setVisibility(View.GONE);
                    }

                    // P2P shows max teams even for a count of zero, replacing the visibility
                    // chosen above.
                    openContestViewHolder.maxTeamsLayout.setVisibility(View.VISIBLE);
                    openContestViewHolder.maxTeams.setText("" + data.getMaxTeams());
                    openContestViewHolder.maxTeamsText.setText(context.getString(R.string.max_teams_text));

                    // With a cash prize the coins caption reads total coins, and without one it
                    // reads total prize.
                    if (contestDetailsDto.getTotalCashPrize() > 0) {
                        openContestViewHolder.totalCoinsText.setText(context.getString(R.string.total_coins_text));
                    } else {
                        openContestViewHolder.totalCoinsText.setText(context.getString(R.string.total_price_text));
                    }
                } else {
                    // Outside P2P, one missing reward type is enough. Gems above zero show when
                    // any of cash, merchandise or coins is absent. Example: gems 20, cash 1000,
                    // merchandise set, coins 0 shows gems.
                    if (contestDetailsDto.getTotalGemsPrize() > 0 && ((contestDetailsDto.getTotalCashPrize() == 0 ||
                            (TextUtils.isEmpty(data.getContestDetailsDto().getMerchandiseText())) ||
                            (contestDetailsDto.getTotalCoinPrize() == 0)))) {
                        openContestViewHolder.totalGemsLayout.setVisibility(View.VISIBLE);
                        openContestViewHolder.totalGems.setText("" + contestDetailsDto.getTotalGemsPrize());
                    } else {
                        openContestViewHolder.totalGemsLayout.setVisibility(View.GONE);
                    }

                    if (data.getMaxTeams() > 0) {
                        openContestViewHolder.maxTeamsLayout.setVisibility(View.VISIBLE);
                    } else {
                        openContestViewHolder.maxTeamsLayout.setVisibility(View.GONE);
                    }
                }

            } else {
                // Without details every prize row is hidden. The winners row stays visible from
                // the start of the method and keeps its existing text.
                openContestViewHolder.totalPrizeLayout.setVisibility(View.GONE);
                openContestViewHolder.totalCoinsLayout.setVisibility(View.GONE);
                openContestViewHolder.totalMerchandiseLayout.setVisibility(View.GONE);
                openContestViewHolder.totalGemsLayout.setVisibility(View.GONE);
                openContestViewHolder.minTeamsLayout.setVisibility(View.GONE);
                openContestViewHolder.maxTeamsLayout.setVisibility(View.GONE);
                openContestViewHolder.minTeamsLayout.setVisibility(View.GONE);

            }
        } else {
            // For other league types the prize rows are hidden and the team and winner rows are
            // reused for private-contest numbers.
            openContestViewHolder.totalPrizeLayout.setVisibility(View.GONE);
            openContestViewHolder.totalCoinsLayout.setVisibility(View.GONE);
            openContestViewHolder.totalMerchandiseLayout.setVisibility(View.GONE);
            openContestViewHolder.totalGemsLayout.setVisibility(View.GONE);


            // Both team rows are made visible because each carries a different private-contest
            // number below.
            openContestViewHolder.minTeamsLayout.setVisibility(View.VISIBLE);
            openContestViewHolder.maxTeamsLayout.setVisibility(View.VISIBLE);

            openContestViewHolder.maxTeamsLayout.setVisibility(View.VISIBLE);

            // A max of -1 shows double_sign_text instead of a number.
            if (data.getMaxTeams() == -1) {
                openContestViewHolder.minTeams.setText(context.getString(R.string.double_sign_text));
            } else {
                openContestViewHolder.minTeams.setText("" + data.getMaxTeams());
            }
            openContestViewHolder.minTeamsText.setText(context.getString(R.string.max_players_text));

            // The winners slot holds the maximum teams per player, with its caption changed to
            // match.
            openContestViewHolder.totalWinners.setText("" + data.getMaxTeamsPerUser());
            openContestViewHolder.totalWinnersText.setText(context.getString(R.string.team_per_player_text));

            // The max-teams slot holds the number of users playing, captioned playing.
            openContestViewHolder.maxTeams.setText("" + data.getUserPlaying());
            openContestViewHolder.maxTeamsText.setText(context.getString(R.string.playing_only_text));

        }


    }

    /**
     * Sets the top of an open card. Mega and super leagues show a subtitle and prize list, P2P
     * shows either head-to-head notes or a spots-left bar with a prize list, and other leagues
     * show the private-contest link and a spots-left bar.
     */
    private void bindOpenContestHeader(OpenContestViewHolder openContestViewHolder, ContestData data) {
        bindContestIcon(openContestViewHolder, data);
        openContestViewHolder.joinedTeamTextLayout.setVisibility(View.GONE);
        openContestViewHolder.iconJoined.setVisibility(View.GONE);

        // Mega and super leagues hide the prize text and spots bar and show rules and the
        // horizontal prize list.
        if (data.getLeagueType().equalsIgnoreCase("MEGACONTEST") ||
                data.getLeagueType().equalsIgnoreCase("SUPERLEAGUE")) {
            openContestViewHolder.prizeAndProgressLayout.setVisibility(View.VISIBLE);
            openContestViewHolder.subtitle.setVisibility(View.VISIBLE);
            openContestViewHolder.prize.setVisibility(View.GONE);
            openContestViewHolder.progressBar.setVisibility(View.GONE);
            openContestViewHolder.spotLeftText.setVisibility(View.GONE);
            openContestViewHolder.rulesLayout.setVisibility(View.VISIBLE);
            openContestViewHolder.prizeList.setVisibility(View.VISIBLE);
            openContestViewHolder.fadingEdgeView.setVisibility(View.VISIBLE);
            openContestViewHolder.viewPrivateContest.setVisibility(View.GONE);
            openContestViewHolder.head2HeadNotes.setVisibility(View.GONE);

            // few players joined so far: hide the subtitle
            if (data.getSubtitle() != null) {
                // A subtitle made only of digits and below 200 hides the subtitle. "150" hides it,
                // "1500" shows it, and "1.5k" is not digits-only so it is shown.
                if (TextUtils.isDigitsOnly(data.getSubtitle()) && Integer.parseInt(data.getSubtitle()) < 200) {
                    openContestViewHolder.subtitle.setVisibility(View.GONE);
                } else {
                    openContestViewHolder.subtitle.setVisibility(View.VISIBLE);
                }
            } else {
                openContestViewHolder.subtitle.setVisibility(View.VISIBLE);
            }
            // The subtitle passes through buildPlayedOrPlayingLabel together with the contest
            // state.
            openContestViewHolder.subtitle.setText(AppUtils.buildPlayedOrPlayingLabel(context, contestState, data.getSubtitle()));
            // A new prize adapter is attached on every bind. See setupPrizeList.
            setupPrizeList(openContestViewHolder.prizeList, data.getDistributionCriteriaList());
        } else if (data.getLeagueType().equalsIgnoreCase("P2PLEAGUE")) {
            // P2P cards hide rules, the private link and the prize text. The template type then
            // decides between head-to-head notes and a spots bar.
            openContestViewHolder.rulesLayout.setVisibility(View.GONE);
            openContestViewHolder.prizeAndProgressLayout.setVisibility(View.VISIBLE);
            openContestViewHolder.viewPrivateContest.setVisibility(View.GONE);
            openContestViewHolder.prize.setVisibility(View.GONE);

            // Head-to-head templates show notes and the plain subtitle, with no progress bar or
            // prize list.
            if (data.getTemplateType().equalsIgnoreCase("HEAD_2_HEAD")) {
                openContestViewHolder.head2HeadNotes.setVisibility(View.VISIBLE);
                openContestViewHolder.subtitle.setVisibility(View.VISIBLE);
                openContestViewHolder.progressBar.setVisibility(View.GONE);
                openContestViewHolder.spotLeftText.setVisibility(View.GONE);
                openContestViewHolder.prizeList.setVisibility(View.GONE);
                openContestViewHolder.fadingEdgeView.setVisibility(View.GONE);
                openContestViewHolder.subtitle.setText(data.getSubtitle());
            } else {
                openContestViewHolder.head2HeadNotes.setVisibility(View.GONE);
                Integer spotLeft = data.getSpotLeft();
                int maxTeams = data.getMaxTeams();
                // With spots left, a red bar shows how full the contest is. With none, or a null
                // count, the subtitle is shown instead.
                if (data.getSpotLeft() != null && data.getSpotLeft() > 0) {
                    openContestViewHolder.subtitle.setVisibility(View.GONE);
                    openContestViewHolder.progressBar.setVisibility(View.VISIBLE);
                    openContestViewHolder.spotLeftText.setVisibility(View.VISIBLE);
                    openContestViewHolder.spotLeftText.setText(context.getString(R.string.spot_left_text, spotLeft));
                    openContestViewHolder.progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.cp_color_f73017)));
                    // Progress is the filled share in whole percent, truncated by integer
                    // division. maxTeams 50 with 10 spots left gives 40*100/50 = 80, and maxTeams
                    // 3 with 1 left gives 200/3 = 66.
                    openContestViewHolder.progressBar.setProgress((maxTeams - spotLeft) * 100 / maxTeams);
                } else {
                    openContestViewHolder.subtitle.setVisibility(View.VISIBLE);
                    openContestViewHolder.progressBar.setVisibility(View.GONE);
                    openContestViewHolder.spotLeftText.setVisibility(View.GONE);
                    openContestViewHolder.subtitle.setText(data.getSubtitle());
                }
                openContestViewHolder.prizeList.setVisibility(View.VISIBLE);
                openContestViewHolder.fadingEdgeView.setVisibility(View.VISIBLE);
                setupPrizeList(openContestViewHolder.prizeList, data.getDistributionCriteriaList());
            }
        } else {
            // Other league types hide rules and prize list and show the private-contest link. The
            // max team count decides whether a progress bar appears.
            openContestViewHolder.rulesLayout.setVisibility(View.GONE);
            openContestViewHolder.prizeList.setVisibility(View.GONE);
            openContestViewHolder.viewPrivateContest.setVisibility(View.VISIBLE);
            openContestViewHolder.head2HeadNotes.setVisibility(View.GONE);
            int maxTeams = data.getMaxTeams();
            // A max of -1 hides the whole prize-and-progress area.
            if (maxTeams == -1) {
                openContestViewHolder.prizeAndProgressLayout.setVisibility(View.GONE);
                openContestViewHolder.spotLeftText.setVisibility(View.GONE);
            } else if (data.getSpotLeft() != null && data.getSpotLeft() > 0) {
                openContestViewHolder.prizeAndProgressLayout.setVisibility(View.VISIBLE);
                openContestViewHolder.subtitle.setVisibility(View.GONE);
                openContestViewHolder.prize.setVisibility(View.GONE);
                openContestViewHolder.progressBar.setVisibility(View.VISIBLE);
                openContestViewHolder.spotLeftText.setVisibility(View.VISIBLE);
                // Unboxed once here, since the null case was ruled out just above.
                int spotLeft = data.getSpotLeft();
                openContestViewHolder.spotLeftText.setText(context.getString(R.string.spot_left_text, spotLeft));
                // red once at most a fifth of the spots is left
                if (spotLeft <= maxTeams * 20 / 100) {
                    // The limit is maxTeams*20/100 in integer arithmetic. With maxTeams 100 the
                    // bar is red at 20 spots left and green at 21. With maxTeams 7 the limit is
                    // 140/100 = 1, so red only at one spot left.
                    openContestViewHolder.progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.cp_color_f73017)));
                } else {
                    openContestViewHolder.progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.cp_color_22b73c)));
                }
                // Same filled-percentage formula as the P2P branch: maxTeams 100 with 20 left
                // gives 80.
                openContestViewHolder.progressBar.setProgress((maxTeams - spotLeft) * 100 / maxTeams);
            } else {
                openContestViewHolder.prizeAndProgressLayout.setVisibility(View.GONE);
                openContestViewHolder.spotLeftText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the join button's look, label, fee and tag. The tag is the only thing the click
     * listener in bindOpenContest checks before acting.
     */
    private void bindOpenContestJoinButton(OpenContestViewHolder openContestViewHolder, ContestData data) {
        // A full contest gets a grey button labelled full, no fee area, no discount, and tag 0, so
        // a tap only shows a toast.
        if (data.getContestFull()) {
            openContestViewHolder.joinButtonLayout.setBackgroundResource(R.drawable.grey_alpha_rect_5_dp_bg);
            openContestViewHolder.joinText.setText(context.getString(R.string.full_text));
            openContestViewHolder.freeOrPaidLayout.setVisibility(View.GONE);
            openContestViewHolder.joinButtonLayout.setTag(0);
            openContestViewHolder.discountView.setVisibility(View.GONE);
        } else {
            // No currency options means free entry: blue button, join label, free text, and tag 1.
            if (data.getTeamCurrencies() == null || data.getTeamCurrencies().size() == 0) {
                openContestViewHolder.discountView.setVisibility(View.GONE);
                openContestViewHolder.joinButtonLayout.setBackgroundResource(R.drawable.blue_rect_5_dp_bg);
                openContestViewHolder.joinText.setText(context.getString(R.string.join_only_text));
                openContestViewHolder.freeOrPaidText.setText(context.getString(R.string.free_text));
                openContestViewHolder.strikeThroughText.setVisibility(View.GONE);
                openContestViewHolder.joinButtonLayout.setTag(1);
                openContestViewHolder.coins.setVisibility(View.GONE);
            } else {
                // Only the first currency option is used, as on the celebrity card.
                final TeamCurrencies teamCurrencies = data.getTeamCurrencies().get(0);


                if (teamCurrencies.getDiscount() > 0) {
                    openContestViewHolder.discountView.setVisibility(View.VISIBLE);
                    // The discount number gets a percent sign and fills discount_value_text, so a
                    // discount of 20 passes "20%".
                    openContestViewHolder.discountView.setText(context.getString(R.string.discount_value_text, teamCurrencies.getDiscount() + "%"));
                } else {
                    openContestViewHolder.discountView.setVisibility(View.GONE);
                }

                openContestViewHolder.joinButtonLayout.setBackgroundResource(R.drawable.blue_rect_5_dp_bg);
                openContestViewHolder.joinText.setText(context.getString(R.string.join_only_text));
                openContestViewHolder.freeOrPaidLayout.setVisibility(View.VISIBLE);
                if (teamCurrencies.getDiscount() > 0) {
                    openContestViewHolder.strikeThroughText.setVisibility(View.VISIBLE);
                    openContestViewHolder.strikeThroughText.setText(AppUtils.formatAmount(teamCurrencies.getInitialCurrency()));
                    openContestViewHolder.strikeThroughText.setPaintFlags(openContestViewHolder.strikeThroughText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    openContestViewHolder.strikeThroughText.setVisibility(View.GONE);
                }
                if (teamCurrencies.getCurrencyRequired() > 0) {
                    String joinAmount = context.getString(R.string.coins_amount_variable, "-" + AppUtils.formatAmount(teamCurrencies.getCurrencyRequired()));
                    openContestViewHolder.freeOrPaidText.setText(joinAmount);
                    openContestViewHolder.coins.setVisibility(View.VISIBLE);
                } else {
                    openContestViewHolder.freeOrPaidText.setText(context.getString(R.string.free_text));
                    openContestViewHolder.coins.setVisibility(View.GONE);
                }

                // An update requirement relabels the button and hides the fee, but the tag stays 1
                // so the tap still reaches onCardCollapsed.
                if (data.isUpdateRequired()) {
                    openContestViewHolder.joinText.setText(context.getString(R.string.update_app));
                    openContestViewHolder.freeOrPaidLayout.setVisibility(View.GONE);
                } else {
                    openContestViewHolder.freeOrPaidText.setVisibility(View.VISIBLE);
                }

                // Every non-full contest that has currencies ends with tag 1.
                openContestViewHolder.joinButtonLayout.setTag(1);
            }
        }
    }

    /**
     * Gives a nested prize list a horizontal layout manager and a new PrizeListAdapter for the
     * given distribution list on every bind.
     */
    private void setupPrizeList(RecyclerView prizeList, List<MerchandisePrizeDistributionsBean> data) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false);
        prizeList.setLayoutManager(linearLayoutManager);
        // The shared pool lets prize item views move between the prize lists of different cards.
        prizeList.setRecycledViewPool(viewPool);
        PrizeListAdapter prizeListAdapter = new PrizeListAdapter(context, data);
        prizeList.setAdapter(prizeListAdapter);
    }

    /**
     * Binds a head-to-head card. It styles for celebrity or normal contests, sets the refund or
     * cancel status, then draws the two-user comparison when leaderboard entries exist.
     */
    private void bindHeadToHead(RecyclerView.ViewHolder holder, final int position) {
        final ContestData data = contestList.get(position);

        final HeadToHeadViewHolder headToHeadViewHolder = (HeadToHeadViewHolder) holder;
        bindContestIcon(headToHeadViewHolder, data);
        // Celebrity contests use a dark background with white text and no vs divider, and show the
        // total cash prize in the prize slot.
        if (data.getCelebrityLeague() != null) {
            headToHeadViewHolder.celebrityImage.setBackgroundResource(R.drawable.assets_img_celebrity_bg);
            headToHeadViewHolder.celebrityImage.setVisibility(View.VISIBLE);
            headToHeadViewHolder.celebrityOrHeadToHeadLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_140626));
            headToHeadViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
            headToHeadViewHolder.rightChevronIcon.setImageResource(R.drawable.ic_chevron_right_white_24dp);
            headToHeadViewHolder.rightChevronIcon.setAlpha(0.8f);
            headToHeadViewHolder.dividerColor.setBackgroundColor(ContextCompat.getColor(context, R.color.color_19ffffff));
            headToHeadViewHolder.vsDivider.setVisibility(View.GONE);
            headToHeadViewHolder.name1.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
            headToHeadViewHolder.name2.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
            headToHeadViewHolder.points1.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
            headToHeadViewHolder.points2.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
            headToHeadViewHolder.prizeAndProgressLayout.setVisibility(View.VISIBLE);
            headToHeadViewHolder.subtitle.setVisibility(View.GONE);
            headToHeadViewHolder.prize.setVisibility(View.VISIBLE);
            headToHeadViewHolder.progressBar.setVisibility(View.GONE);
            // Reads the contest details without a null check, so celebrity head-to-head rows must
            // carry them.
            headToHeadViewHolder.prize.setText(context.getString(R.string.prize_amount_variable, data.getContestDetailsDto().getTotalCashPrize() + ""));
            headToHeadViewHolder.topLayout.setBackgroundResource(R.drawable.ripple_effect_white);
            headToHeadViewHolder.userboardOtherboardLayout.setBackgroundResource(R.drawable.ripple_effect_white);
        } else {
            headToHeadViewHolder.celebrityImage.setVisibility(View.GONE);
            headToHeadViewHolder.celebrityOrHeadToHeadLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
            headToHeadViewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.cp_color_2d2542));
            headToHeadViewHolder.rightChevronIcon.setImageResource(R.drawable.ic_chevron_right_black_24dp);
            headToHeadViewHolder.rightChevronIcon.setAlpha(0.5f);
            headToHeadViewHolder.dividerColor.setBackgroundColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
            headToHeadViewHolder.vsDivider.setVisibility(View.VISIBLE);
            headToHeadViewHolder.vsDivider.setBackgroundResource(R.drawable.vs_vertical_bg);
            headToHeadViewHolder.name1.setTextColor(ContextCompat.getColor(context, R.color.cp_color_2d2542));
            headToHeadViewHolder.name2.setTextColor(ContextCompat.getColor(context, R.color.cp_color_2d2542));
            headToHeadViewHolder.points1.setTextColor(ContextCompat.getColor(context, R.color.cp_color_2d2542));
            headToHeadViewHolder.points2.setTextColor(ContextCompat.getColor(context, R.color.cp_color_2d2542));
            AppUtils.applySelectableBackground(context, headToHeadViewHolder.topLayout);
            AppUtils.applySelectableBackground(context, headToHeadViewHolder.userboardOtherboardLayout);
        }
        // These views are reset on every bind because the holder may last have shown a different
        // contest.
        headToHeadViewHolder.iconJoined.setVisibility(View.GONE);
        headToHeadViewHolder.rulesLayout.setVisibility(View.GONE);
        headToHeadViewHolder.discountView.setVisibility(View.GONE);
        headToHeadViewHolder.joinedTeamTextLayout.setVisibility(View.VISIBLE);
        headToHeadViewHolder.joinedTeamText.setVisibility(View.GONE);
        headToHeadViewHolder.powerUpTimerText.setVisibility(View.GONE);
        headToHeadViewHolder.rightChevronIcon.setVisibility(View.VISIBLE);
        // Runs after the celebrity styling. For a contest that is neither refunded nor cancelled,
        // the prize row shown above is hidden again.
        bindHeadToHeadStatus(headToHeadViewHolder, data);

        headToHeadViewHolder.spotLeftText.setVisibility(View.GONE);

        // With leaderboard entries the comparison row is drawn. Without them the row is hidden and
        // the callback is told through onCardSelected.
        if (!AppUtils.isEmptyCollection(data.getLeaderBoardResponseList())) {
            headToHeadViewHolder.userboardOtherboardLayout.setVisibility(View.VISIBLE);
            bindHeadToHeadLeaderboard(headToHeadViewHolder, data);
        } else {
            headToHeadViewHolder.userboardOtherboardLayout.setVisibility(View.GONE);
            // This call happens on every bind of a row without entries, including binds caused by
            // scrolling back to it.
            contestListener.onCardSelected(data);
        }

        // The card opens the contest through onCardLeave unless it is cancelled. The comparison
        // row below calls onCardLeave without that check.
        setCardClickListener(headToHeadViewHolder, data);
        headToHeadViewHolder.userboardOtherboardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contestListener.onCardLeave(data);
            }
        });
    }

    /**
     * Chooses the status line in priority order: a non-zero refund comes first, then cancellation,
     * and otherwise no status and no prize row.
     */
    private void bindHeadToHeadStatus(HeadToHeadViewHolder viewHolder, ContestData contestData) {
        // A refund that is also cancelled still takes this branch. bindRefundStatus then hides the
        // chevron itself.
        if (contestData.getRefundCoin() != 0) {
            bindRefundStatus(viewHolder, contestData);
            bindHeadToHeadSubtitle(viewHolder, contestData);
        } else if (contestData.getCancelled()) {
            bindCancelledStatus(viewHolder, contestData);
            bindHeadToHeadSubtitle(viewHolder, contestData);
        } else {
            viewHolder.refundingStatus.setVisibility(View.GONE);
            viewHolder.prizeAndProgressLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Fills the subtitle with the played-or-playing label built from contestState when the row has
     * subtitle text.
     */
    private void bindHeadToHeadSubtitle(HeadToHeadViewHolder viewHolder, ContestData data) {

        if (AppUtils.hasText(data.getSubtitle())) {
            viewHolder.prizeAndProgressLayout.setVisibility(View.VISIBLE);
            viewHolder.subtitle.setVisibility(View.VISIBLE);
            viewHolder.prize.setVisibility(View.GONE);
            viewHolder.prizeAndProgressLayout.setVisibility(View.GONE);
            viewHolder.subtitle.setText(AppUtils.buildPlayedOrPlayingLabel(context, contestState, data.getSubtitle()));

        } else {
            viewHolder.prizeAndProgressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the user's entry and the opponent's entry, then fills names, avatars and points, and
     * either live rank arrows or final results depending on contestState.
     */
    private void bindHeadToHeadLeaderboard(HeadToHeadViewHolder viewHolder, final ContestData data) {
        LeaderBoardResponse userResponse;
        LeaderBoardResponse otherResponse;
        userResponse = null;
        otherResponse = null;

        List<LeaderBoardResponse> leaderBoardResponseList = data.getLeaderBoardResponseList();
        // The first entry whose user id matches userUniqueId, ignoring case, is the user's. Every
        // other entry replaces otherResponse, so the opponent is the last non-user entry. For [A,
        // me, B] the user is me and the opponent is B, and a second "me" would count as the
        // opponent.
        for (int i = 0; i < leaderBoardResponseList.size(); i++) {
            LeaderBoardResponse tempResponse = leaderBoardResponseList.get(i);

            if (userUniqueId.equalsIgnoreCase(tempResponse.getUserId()) && null == userResponse) {
                userResponse = tempResponse;
            } else {
                otherResponse = tempResponse;
            }
        }

        // Without both sides there is nothing to compare, so the two-user row is hidden.
        if (userResponse == null || otherResponse == null) {
            // Also returns before the click listeners below are set, so the card keeps the
            // listener set by bindHeadToHead.
            viewHolder.userboardOtherboardLayout.setVisibility(View.GONE);
            return;
        }

        viewHolder.name1.setText(context.getString(R.string.you_text));
        // Celebrity contests name the opponent by the celebrity's short name, and others use the
        // entry's alias.
        if ("CELEBRITYLEAGUE".equalsIgnoreCase(data.getLeagueType())) {
            viewHolder.name2.setText(data.getCelebrityLeague().getShortName());
        } else {
            viewHolder.name2.setText(otherResponse.getAlias());
        }

        // The user's own picture comes from the stored avatar preference, not from the leaderboard
        // entry. Without one the generic user image is set directly.
        String avatarUrl = AppPreferences.getInstance().getStringValue(context, "avatar");
        if (AppUtils.hasText(avatarUrl)) {
            Picasso.get()
                    .load(avatarUrl)
                    .error(R.drawable.generic_user)
                    .placeholder(R.drawable.generic_user)
                    .into(viewHolder.user1Image);
        } else {
            viewHolder.user1Image.setImageResource(R.drawable.generic_user);
        }

        // The opponent's picture comes from the entry's profile image, with the generic user image
        // as placeholder and error image.
        if (AppUtils.hasText(otherResponse.getProfileImage())) {
            Picasso.get()
                    .load(otherResponse.getProfileImage())
                    .error(R.drawable.generic_user)
                    .placeholder(R.drawable.generic_user)
                    .into(viewHolder.user2Image);
        } else {
            viewHolder.user2Image.setImageResource(R.drawable.generic_user);
        }

        viewHolder.points1.setText(userResponse.getPoints() + " " + context.getString(R.string.points_small_text));
        viewHolder.points2.setText(otherResponse.getPoints() + " " + context.getString(R.string.points_small_text));


        // While the contest runs or has completed, arrows show who leads and the result texts stay
        // hidden. Equal points hide both arrows.
        if (contestState == ContestStatus2.LIVE || contestState == ContestStatus2.PROGRESS || contestState == ContestStatus2.COMPLETED) {
            // Example: 120 points against 95 gives the user the up arrow and the opponent the down
            // arrow.
            if (userResponse.getPoints() > otherResponse.getPoints()) {
                viewHolder.rankImage1.setVisibility(View.VISIBLE);
                viewHolder.rankImage2.setVisibility(View.VISIBLE);
                viewHolder.rankImage1.setImageResource(R.drawable.ic_assets_icon_rank_up);
                viewHolder.rankImage2.setImageResource(R.drawable.ic_assets_icon_rank_down);
            } else if (userResponse.getPoints() < otherResponse.getPoints()) {
                viewHolder.rankImage1.setVisibility(View.VISIBLE);
                viewHolder.rankImage2.setVisibility(View.VISIBLE);
                viewHolder.rankImage1.setImageResource(R.drawable.ic_assets_icon_rank_down);
                viewHolder.rankImage2.setImageResource(R.drawable.ic_assets_icon_rank_up);
            } else {
                viewHolder.rankImage1.setVisibility(View.GONE);
                viewHolder.rankImage2.setVisibility(View.GONE);

            }

            viewHolder.result1.setVisibility(View.GONE);
            viewHolder.result2.setVisibility(View.GONE);

        } else {
            // In any other state arrows are hidden and the result texts come from the outcome and
            // the point comparison.
            viewHolder.rankImage1.setVisibility(View.GONE);
            viewHolder.rankImage2.setVisibility(View.GONE);
            // A refunded contest shows no winner or loser.
            if (resultType == AppUtils2.ContestOutcome.REFUND) {
                viewHolder.result1.setVisibility(View.GONE);
                viewHolder.result2.setVisibility(View.GONE);
            }
            // User Wins
            else if (userResponse.getPoints() > otherResponse.getPoints()) {
                // The user's side shows the reward text from setWinnerText in green, and the
                // opponent's side shows runner-up for celebrities or loser otherwise, in red.
                viewHolder.result1.setVisibility(View.VISIBLE);
                viewHolder.result2.setVisibility(View.VISIBLE);
                setWinnerText(viewHolder.result1, userResponse);

                if ("CELEBRITYLEAGUE".equalsIgnoreCase(data.getLeagueType())) {
                    viewHolder.result2.setText(context.getString(R.string.runner_up));
                } else {
                    viewHolder.result2.setText(context.getString(R.string.loser_text));
                }

                viewHolder.result1.setTextColor(ContextCompat.getColor(context, R.color.cp_color_22b73c));
                viewHolder.result2.setTextColor(ContextCompat.getColor(context, R.color.cp_color_f73017));
            }
            // Other user wins
            else if (userResponse.getPoints() < otherResponse.getPoints()) {
                // The opponent won: the user's side shows better luck next time in red, and the
                // opponent's side shows winner in green.
                viewHolder.result1.setVisibility(View.VISIBLE);
                viewHolder.result2.setVisibility(View.VISIBLE);
                viewHolder.result1.setText(context.getString(R.string.better_luck_next_time_text));
                viewHolder.result2.setText(context.getString(R.string.winner_small_only_text));
                viewHolder.result1.setTextColor(ContextCompat.getColor(context, R.color.cp_color_f73017));
                viewHolder.result2.setTextColor(ContextCompat.getColor(context, R.color.cp_color_22b73c));

            }
            // It is a tie
            else if ("CELEBRITYLEAGUE".equalsIgnoreCase(data.getLeagueType())) {
                // A celebrity tie counts against the user. The opponent's result is INVISIBLE
                // rather than GONE, so it keeps its space.
                viewHolder.result1.setVisibility(View.VISIBLE);
                viewHolder.result2.setVisibility(View.INVISIBLE);
                viewHolder.result1.setText(context.getString(R.string.better_luck_next_time_text));
                viewHolder.result1.setTextColor(ContextCompat.getColor(context, R.color.cp_color_f73017));
                viewHolder.result2.setTextColor(ContextCompat.getColor(context, R.color.cp_color_22b73c));
            } else {
                // A tie in any other league shows no result.
                viewHolder.result1.setVisibility(View.GONE);
                viewHolder.result2.setVisibility(View.GONE);
            }
        }

        // Celebrity contests never show a rank arrow on the celebrity's side, whatever the branch
        // above set.
        if ("CELEBRITYLEAGUE".equalsIgnoreCase(data.getLeagueType())) {
            viewHolder.rankImage2.setVisibility(View.GONE);
        }


        // Sets the same card and comparison-row listeners that bindHeadToHead sets.
        setCardClickListener(viewHolder, data);

        viewHolder.userboardOtherboardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contestListener.onCardLeave(data);
            }
        });
    }


    /**
     * Binds a live card with several teams. It always uses the white style, then shows the prize,
     * the refund or cancel status, and a nested leaderboard of the user's teams.
     */
    private void bindLiveMultiple(RecyclerView.ViewHolder holder, int position) {
        final ContestData data = contestList.get(position);

        LiveMultipleViewHolder liveMultipleViewHolder = (LiveMultipleViewHolder) holder;

        // No celebrity branch here, so a reused holder gets the white background and dark chevron
        // again on every bind.
        AppUtils.applySelectableBackground(context, liveMultipleViewHolder.topLayout);
        liveMultipleViewHolder.topLayoutInner.setBackgroundColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
        liveMultipleViewHolder.rightChevronIcon.setImageResource(R.drawable.ic_chevron_right_black_24dp);
        liveMultipleViewHolder.rightChevronIcon.setAlpha(0.5f);

        bindContestPrize(liveMultipleViewHolder, data);

        liveMultipleViewHolder.iconJoined.setVisibility(View.GONE);
        liveMultipleViewHolder.joinedTeamTextLayout.setVisibility(View.VISIBLE);


        // Status priority is the same as on other cards: a non-zero refund, then cancellation, and
        // otherwise a plain card with its chevron.
        if (data.getRefundCoin() != 0) {
            bindRefundStatus(liveMultipleViewHolder, data);
        } else if (data.getCancelled()) {
            bindCancelledStatus(liveMultipleViewHolder, data);
        } else {
            liveMultipleViewHolder.joinedTeamText.setVisibility(View.GONE);
            liveMultipleViewHolder.powerUpTimerText.setVisibility(View.GONE);
            liveMultipleViewHolder.refundingStatus.setVisibility(View.GONE);
            liveMultipleViewHolder.rightChevronIcon.setVisibility(View.VISIBLE);
        }

        liveMultipleViewHolder.topLayout.setAlpha(1f);

        // The nested list needs a userboard with a non-empty team list. Otherwise it is hidden and
        // the callback is told through onCardSelected.
        if (data.getUserboard() != null && null != data.getUserboard().getUserTeamList() && !data.getUserboard().getUserTeamList().isEmpty()) {
            liveMultipleViewHolder.teamList.setVisibility(View.VISIBLE);
            final List<ParticipantEntry> entryList = data.getUserboard().getUserTeamList();

            // the cumulative entry sits at the end of the list and is replaced on rebind
            if (data.getCumulativeLeaderboard()) {
                // The added-flag lives on the ContestData, not the holder, so it survives
                // recycling. Example: three teams become four on the first bind, and later binds
                // overwrite index 3 instead of adding a fifth.
                if (data.getCumulativeAddedIntoList()) {
                    // Converted again on every bind, so fresh cumulative data replaces the old
                    // summary entry.
                    entryList.set(entryList.size() - 1, toParticipantEntry(data.getCumulativeLeaderBoardResponse()));
                } else {
                    entryList.add(toParticipantEntry(data.getCumulativeLeaderBoardResponse()));
                    // Marked right after the add, so the next bind takes the replace branch.
                    data.setCumulativeAddedIntoList(true);
                }
            }

            // A new layout manager and leaderboard adapter are created on every bind, while item
            // views come from the shared pool.
            LinearLayoutManager leaderboardLayoutManager = new LinearLayoutManager(context);
            liveMultipleViewHolder.teamList.setLayoutManager(leaderboardLayoutManager);
            liveMultipleViewHolder.teamList.setRecycledViewPool(viewPool);
            // The adapter gets the list object that now holds the cumulative entry, and a flag
            // saying whether that entry is present.
            LeaderboardAdapter leaderboardAdapter = new LeaderboardAdapter(context, contestListener,
                    data, entryList, contestState,
                    resultType, data.getCumulativeLeaderboard());
            liveMultipleViewHolder.teamList.setAdapter(leaderboardAdapter);

        } else {
            liveMultipleViewHolder.teamList.setVisibility(View.GONE);
            // Reports a live contest without team rows to the callback on each such bind.
            contestListener.onCardSelected(data);
        }

        setCardClickListener(liveMultipleViewHolder, data);

    }

    /**
     * Binds a live card for one team: styling and prize, then a status line that can include a
     * super-league power-up countdown, then the team's row with rank, points and either power-ups
     * or rewards.
     */
    private void bindLiveSingle(RecyclerView.ViewHolder holder, int position) {
        final ContestData data = contestList.get(position);

        LiveSingleViewHolder liveSingleViewHolder = (LiveSingleViewHolder) holder;

        AppUtils.applySelectableBackground(context, liveSingleViewHolder.topLayout);
        liveSingleViewHolder.topLayoutInner.setBackgroundColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
        liveSingleViewHolder.rightChevronIcon.setImageResource(R.drawable.ic_chevron_right_black_24dp);
        liveSingleViewHolder.rightChevronIcon.setAlpha(0.5f);

        bindContestPrize(liveSingleViewHolder, data);
        liveSingleViewHolder.iconJoined.setVisibility(View.GONE);
        liveSingleViewHolder.joinedTeamTextLayout.setVisibility(View.VISIBLE);

        if (data.getRefundCoin() != 0) {
            bindRefundStatus(liveSingleViewHolder, data);
        } else if (data.getCancelled()) {
            bindCancelledStatus(liveSingleViewHolder, data);
        } else {
            liveSingleViewHolder.joinedTeamText.setVisibility(View.GONE);
            liveSingleViewHolder.refundingStatus.setVisibility(View.GONE);
            liveSingleViewHolder.rightChevronIcon.setVisibility(View.VISIBLE);
            // Only super leagues can show the power-up line. getHidePowerup hides it.
            if ("SUPERLEAGUE".equalsIgnoreCase(data.getLeagueType())) {
                if (data.getHidePowerup()) {
                    liveSingleViewHolder.powerUpTimerText.setVisibility(View.GONE);
                } else {
                    liveSingleViewHolder.powerUpTimerText.setVisibility(View.VISIBLE);
                    // Both the start time and the current time pass through adjustToIst before
                    // subtracting. Example: an adjusted start of 1,000,000 and an adjusted now of
                    // 940,000 leave 60,000 ms, a one-minute countdown.
                    long powerUpStartTimeInMilliSeconds = AppUtils2.getInstance().adjustToIst(data.getPowerupStartTime());
                    long remainingTimeInMilliSeconds = powerUpStartTimeInMilliSeconds - AppUtils2.getInstance().adjustToIst(currentTimeNow());
                    // Zero or less means the power-up window has opened, so the ready message is
                    // shown without a timer.
                    if (remainingTimeInMilliSeconds > 0) {
                        liveSingleViewHolder.powerUpTimerText.setVisibility(View.VISIBLE);
                        startPowerUpTimer(liveSingleViewHolder, remainingTimeInMilliSeconds);
                    } else {
                        liveSingleViewHolder.powerUpTimerText.setVisibility(View.VISIBLE);
                        liveSingleViewHolder.powerUpTimerText.setText(context.getString(R.string.power_up_now_available_text));
                    }
                }
            } else {
                liveSingleViewHolder.powerUpTimerText.setVisibility(View.GONE);
            }

        }

        liveSingleViewHolder.topLayout.setAlpha(1f);

        if (data.getUserboard() != null && null != data.getUserboard().getUserTeamList() && !data.getUserboard().getUserTeamList().isEmpty()) {
            liveSingleViewHolder.mainLayoutOuter.setVisibility(View.VISIBLE);
            // Only the first team in the list is shown on this card.
            ParticipantEntry entry = data.getUserboard().getUserTeamList().get(0);

            liveSingleViewHolder.name.setText(entry.getUserTeamName());
            liveSingleViewHolder.cumulativeTeams.setVisibility(View.GONE);

            // While the contest runs, rewards are hidden. Super leagues list the team's power-ups,
            // and the rank shows with a rise arrow.
            if (contestState == ContestStatus2.LIVE || contestState == ContestStatus2.PROGRESS) {
                liveSingleViewHolder.winningAmount.setVisibility(View.GONE);

                if ("SUPERLEAGUE".equalsIgnoreCase(data.getLeagueType())) {
                    List<PowerUps> list = AppUtils.getPowerUpsList(entry.getPowerUpIds());
                    showPowerUps(liveSingleViewHolder, list);
                } else {
                    liveSingleViewHolder.powerUpsListLayout.setVisibility(View.GONE);
                }

                // A refunded contest shows double_sign_text as the rank and no arrow.
                if (resultType == AppUtils2.ContestOutcome.REFUND) {
                    liveSingleViewHolder.rank.setText(context.getString(R.string.double_sign_text));
                    liveSingleViewHolder.rankStatus.setVisibility(View.GONE);
                } else {
                    // Rank 0 shows double_sign_text with no arrow.
                    if (entry.getRank() == 0) {
                        liveSingleViewHolder.rank.setText(context.getString(R.string.double_sign_text));
                        liveSingleViewHolder.rankStatus.setVisibility(View.GONE);
                    } else {
                        liveSingleViewHolder.rank.setText("" + entry.getRank());
                        liveSingleViewHolder.rankStatus.setVisibility(View.VISIBLE);
                        setRankIcon(liveSingleViewHolder.rankStatus, entry.getRise());
                    }
                }

            } else {
                // After play, the same rank rule applies, a medal replaces the arrow, and the
                // reward row is shown.
                if (resultType == AppUtils2.ContestOutcome.REFUND) {
                    liveSingleViewHolder.rank.setText(context.getString(R.string.double_sign_text));
                } else {
                    if (entry.getRank() == 0) {
                        liveSingleViewHolder.rank.setText(context.getString(R.string.double_sign_text));
                    } else {
                        liveSingleViewHolder.rank.setText("" + entry.getRank());
                    }
                }
                // setRankMedal hides the medal for refunds and for ranks other than 1 to 3.
                setRankMedal(liveSingleViewHolder.rankStatus, entry.getRank());
                bindRewardRow(liveSingleViewHolder, entry);
                liveSingleViewHolder.powerUpsListLayout.setVisibility(View.GONE);
            }

            liveSingleViewHolder.points.setText("" + entry.getPoints());
            // Tapping the team row opens the contest through onCardLeave without the cancelled
            // check that the card listener has.
            liveSingleViewHolder.mainLayout.setOnClickListener(new DebouncedClickListener2() {
                @Override
                public void onDebouncedClick(View view) {
                    contestListener.onCardLeave(data);
                }
            });

        } else {
            liveSingleViewHolder.mainLayoutOuter.setVisibility(View.GONE);
            contestListener.onCardSelected(data);
        }

        setCardClickListener(liveSingleViewHolder, data);

    }

    /**
     * Fills the missed card's status: the missed label, and no power-up or refund line.
     */
    private void bindMissedDetails(ContestViewHolder viewHolder, ContestData data) {
        viewHolder.joinedTeamTextLayout.setVisibility(View.VISIBLE);

        // A missed P2P contest cannot be opened: the chevron is hidden and any click listener set
        // by an earlier bind of the reused holder is cleared.
        if (data.getLeagueType().equalsIgnoreCase("P2PLEAGUE") && data.getMissed()) {
            // Setting null replaces the listener a previous bind may have left on this reused
            // holder.
            viewHolder.rightChevronIcon.setVisibility(View.GONE);
            viewHolder.topLayout.setOnClickListener(null);
        } else {
            viewHolder.rightChevronIcon.setVisibility(View.VISIBLE);
            setCardClickListener(viewHolder, data);
        }

        viewHolder.joinedTeamText.setVisibility(View.VISIBLE);
        viewHolder.powerUpTimerText.setVisibility(View.GONE);
        viewHolder.refundingStatus.setVisibility(View.GONE);
        viewHolder.joinedTeamText.setText(context.getString(R.string.missed_small_text));
    }

    /**
     * Picks the joined card's status line: refund and cancel states first, then a league-specific
     * message.
     */
    private void bindJoinedStatus(ContestViewHolder viewHolder, ContestData data) {
        viewHolder.joinedTeamTextLayout.setVisibility(View.VISIBLE);

        // A non-zero refund wins over cancellation, and bindRefundStatus handles the case where
        // both apply.
        if (data.getRefundCoin() != 0) {
            bindRefundStatus(viewHolder, data);
        } else if (data.getCancelled()) {
            bindCancelledStatus(viewHolder, data);
        } else {
            viewHolder.rightChevronIcon.setVisibility(View.VISIBLE);
            viewHolder.refundingStatus.setVisibility(View.GONE);

            // Mega contests count teams: a size above 1 uses joined_with_teams_text and any other
            // size uses joined_with_team_text. Three teams gives the plural and one the singular.
            if (data.getLeagueType().equalsIgnoreCase("MEGACONTEST")) {
                viewHolder.joinedTeamText.setVisibility(View.VISIBLE);
                viewHolder.powerUpTimerText.setVisibility(View.GONE);
                String joinText;
                if (data.getUserTeamSize() > 1) {
                    joinText = context.getString(R.string.joined_with_teams_text, data.getUserTeamSize());
                } else {
                    joinText = context.getString(R.string.joined_with_team_text, data.getUserTeamSize());
                }
                viewHolder.joinedTeamText.setText(joinText);

            } else if (data.getLeagueType().equalsIgnoreCase("SUPERLEAGUE")) {
                // Super leagues show the power-up countdown instead of a joined line, unless
                // getHidePowerup is true.
                viewHolder.joinedTeamText.setVisibility(View.GONE);
                if (data.getHidePowerup()) {
                    viewHolder.powerUpTimerText.setVisibility(View.GONE);
                } else {
                    // Same remaining-time calculation as bindLiveSingle, and a positive remainder
                    // starts the timer on this holder.
                    long powerUpStartTimeInMilliSeconds = AppUtils2.getInstance().adjustToIst(data.getPowerupStartTime());
                    long remainingTimeInMilliSeconds = powerUpStartTimeInMilliSeconds - AppUtils2.getInstance().adjustToIst(currentTimeNow());

                    if (remainingTimeInMilliSeconds > 0) {
                        viewHolder.powerUpTimerText.setVisibility(View.VISIBLE);
                        startPowerUpTimer(viewHolder, remainingTimeInMilliSeconds);
                    } else {
                        viewHolder.powerUpTimerText.setVisibility(View.VISIBLE);
                        viewHolder.powerUpTimerText.setText(context.getString(R.string.power_up_now_available_text));
                    }
                }

            } else if (data.getLeagueType().equalsIgnoreCase("P2PLEAGUE")) {
                viewHolder.joinedTeamText.setVisibility(View.VISIBLE);
                viewHolder.powerUpTimerText.setVisibility(View.GONE);
                // Head-to-head P2P contests say whether the challenger has arrived.
                if (data.getTemplateType().equalsIgnoreCase("HEAD_2_HEAD")) {
                    // Exactly two users playing means the challenger joined. Any other count shows
                    // waiting.
                    if (data.getUserPlaying() == 2) {
                        viewHolder.joinedTeamText.setText(context.getString(R.string.challenger_joined_text));
                    } else {
                        viewHolder.joinedTeamText.setText(context.getString(R.string.waiting_challenger));
                    }
                } else {
                    viewHolder.joinedTeamText.setText(context.getString(R.string.joined_small_text));
                }

            } else {
                // Any other league type shows the plain joined label.
                viewHolder.joinedTeamText.setVisibility(View.VISIBLE);
                viewHolder.powerUpTimerText.setVisibility(View.GONE);
                viewHolder.joinedTeamText.setText(context.getString(R.string.joined_small_text));

            }
        }
    }

    /**
     * Marks a cancelled contest: chevron and joined text hidden, and the status shows
     * confirming_the_contest in the card's title colour.
     */
    private void bindCancelledStatus(final ContestViewHolder viewHolder, ContestData data) {
        viewHolder.rightChevronIcon.setVisibility(View.GONE);
        viewHolder.joinedTeamText.setVisibility(View.GONE);
        viewHolder.powerUpTimerText.setVisibility(View.GONE);
        viewHolder.refundingStatus.setVisibility(View.VISIBLE);
        viewHolder.refundingStatus.setText(context.getString(R.string.confirming_the_contest));
        applyTitleColor(data, viewHolder.refundingStatus);
    }

    /**
     * Shows the refund status, with an inline coin image in place of the coinIconSpan marker in
     * the string.
     */
    private void bindRefundStatus(final ContestViewHolder viewHolder, ContestData data) {
        // A refund on a cancelled contest hides the chevron, matching setCardClickListener, which
        // ignores taps on cancelled contests.
        if (data.getCancelled()) {

            viewHolder.rightChevronIcon.setVisibility(View.GONE);
        } else {
            viewHolder.rightChevronIcon.setVisibility(View.VISIBLE);
        }

        viewHolder.joinedTeamText.setVisibility(View.GONE);
        viewHolder.powerUpTimerText.setVisibility(View.GONE);
        viewHolder.refundingStatus.setVisibility(View.VISIBLE);
        String status;
        // A non-cancelled contest with a WINNING outcome uses the tie wording. Every other refund
        // uses the general refund wording.
        if (!data.getCancelled() && resultType == AppUtils2.ContestOutcome.WINNING) {
            status = context.getString(R.string.refund_tie_status_text, AppUtils.formatAmount(data.getRefundCoin()));
        } else {
            status = context.getString(R.string.refund_status_text, AppUtils.formatAmount(data.getRefundCoin()));

        }
        // Both refund strings must contain coinIconSpan. If it is missing, indexOf returns -1 and
        // setSpan rejects the negative start.
        int index = status.indexOf("coinIconSpan");
        SpannableStringBuilder builder = new SpannableStringBuilder(status);
        // The coin bitmap is decoded again on each call.
        Bitmap rankDownBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.coin);
        ImageSpan imageSpan = new ImageSpan(context, rankDownBitmap, ImageSpan.ALIGN_BOTTOM);
        // The span covers exactly the marker's characters, so the image replaces the word and
        // leaves the formatted amount.
        builder.setSpan(imageSpan, index, index + "coinIconSpan".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        viewHolder.refundingStatus.setText(builder, TextView.BufferType.SPANNABLE);
        applyTitleColor(data, viewHolder.refundingStatus);
    }

    /**
     * Replaces the card's click listener with one bound to this row's data.
     */
    private void setCardClickListener(ContestViewHolder viewHolder, final ContestData data) {

        viewHolder.topLayout.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View view) {
                // Checked at tap time against the data captured at bind, so a cancelled contest's
                // card does nothing.
                if (!data.getCancelled()) {
                    contestListener.onCardLeave(data);
                }
            }
        });
    }


    /**
     * Shows the reward text, replacing the coin and gems placeholders with their icons.
     */
    private void setWinnerText(TextViewAvenirNextBold textViewAndroid, LeaderBoardResponse response) {
        // An empty reward, with no merchandise, cash, coins or gems, falls back to the plain
        // winner label.
        String winningAmountText = buildRewardText(response);

        // Example: a reward of 500 coins and 10 gems becomes the formatted coin amount with the
        // coin image, then " + 10 ", then the gem image.
        if (TextUtils.isEmpty(winningAmountText)) {
            String status = context.getString(R.string.winner_small_only_text);
            textViewAndroid.setText(status);
        } else {

            SpannableStringBuilder sb = new SpannableStringBuilder(winningAmountText);

            // Each marker is looked up once, so only the first coinIconSpan and the first
            // gemsIconSpan get an image.
            int index = winningAmountText.indexOf("coinIconSpan");
            if (index != -1) {
                Bitmap coinBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.coin_space);
                ImageSpan span2 = new ImageSpan(context, coinBitmap, ImageSpan.ALIGN_BASELINE);
                sb.setSpan(span2, index, index + "coinIconSpan".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            // Searching the builder's text gives the same index as the plain string, because spans
            // do not change the characters.
            int index2 = sb.toString().indexOf("gemsIconSpan");

            if (index2 != -1) {
                Bitmap coinBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gems_space);
                ImageSpan span2 = new ImageSpan(context, coinBitmap, ImageSpan.ALIGN_BASELINE);
                sb.setSpan(span2, index2, index2 + "gemsIconSpan".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            textViewAndroid.setText(sb, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Builds the reward line in the order merchandise, cash, coins, gems, joined by " + ". Coins
     * and gems are followed by markers that setWinnerText swaps for images.
     */
    private String buildRewardText(LeaderBoardResponse response) {
        double winningAmount = response.getRewardCash();
        long coins = response.getRewardCoin();
        int gems = response.getRewardGems();
        String text = "";
        String merchandise = response.getRewardMerchandise();


        // text is still empty here, so merchandise always comes first with no separator before it.
        if (TextUtils.isEmpty(merchandise)) {
            merchandise = "";
        } else {
            if (!TextUtils.isEmpty(text)) {
                text += " + ";
            }
            text += merchandise;
        }

        // Cash is concatenated as a double, so 100.0 becomes "100.0" inside rupee_amount_variable.
        if (winningAmount > 0) {
            if (TextUtils.isEmpty(text)) {
                text = context.getString(R.string.rupee_amount_variable, "" + winningAmount);
            } else {
                text += " + " + context.getString(R.string.rupee_amount_variable, "" + winningAmount);
            }
        }

        if (coins > 0) {
            if (TextUtils.isEmpty(text)) {
                // The space before the marker separates the number from the coin image.
                text = AppUtils.formatAmount(coins) + " coinIconSpan";
            } else {
                text += " + " + AppUtils.formatAmount(coins) + " coinIconSpan";
            }
        }

        if (gems > 0) {
            if (TextUtils.isEmpty(text)) {
                // Example: merchandise "Jersey", no cash, 500 coins and 10 gems give "Jersey + " +
                // formatAmount(500) + " coinIconSpan + 10 gemsIconSpan".
                text = gems + " gemsIconSpan";
            } else {
                text += " + " + gems + " gemsIconSpan";
            }
        }
        return text;
    }


    /**
     * Sets icon and title, hides rules, spots and discount, and fills the prize slot according to
     * league type.
     */
    private void bindContestPrize(final ContestViewHolder viewHolder, ContestData data) {
        bindContestIcon(viewHolder, data);

        viewHolder.rulesLayout.setVisibility(View.GONE);
        viewHolder.spotLeftText.setVisibility(View.GONE);
        viewHolder.discountView.setVisibility(View.GONE);

        // These league types read the contest details without a null check, so those rows must
        // carry them.
        if (data.getLeagueType().equalsIgnoreCase("MEGACONTEST") ||
                data.getLeagueType().equalsIgnoreCase("SUPERLEAGUE") ||
                data.getLeagueType().equalsIgnoreCase("CELEBRITYLEAGUE")
        ) {
            viewHolder.prizeAndProgressLayout.setVisibility(View.VISIBLE);
            viewHolder.subtitle.setVisibility(View.GONE);
            viewHolder.prize.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.GONE);

            // Prize priority is merchandise text, then cash total, then coin total, and otherwise
            // the gems message. The merchandise icon shows only in the first case.
            if (!TextUtils.isEmpty(data.getContestDetailsDto().getMerchandiseText())) {
                viewHolder.prize.setText(data.getContestDetailsDto().getMerchandiseText());
                viewHolder.prizeMerch.setVisibility(View.VISIBLE);
            } else if (data.getContestDetailsDto().getTotalCashPrize() > 0) {
                viewHolder.prize.setText(context.getString(R.string.prize_amount_variable, "" + data.getContestDetailsDto().getTotalCashPrize()));
                viewHolder.prizeMerch.setVisibility(View.GONE);
            } else if (data.getContestDetailsDto().getTotalCoinPrize() > 0) {
                viewHolder.prize.setText(context.getString(R.string.play_for_coins));
                viewHolder.prizeMerch.setVisibility(View.GONE);
            } else {
                viewHolder.prize.setText(context.getString(R.string.play_for_gems));
                viewHolder.prizeMerch.setVisibility(View.GONE);
            }
        } else if (data.getLeagueType().equalsIgnoreCase("P2PLEAGUE")) {
            // A cancelled P2P contest shows its subtitle in the prize area. Other P2P contests
            // hide the area.
            if (data.getCancelled()) {
                viewHolder.prizeAndProgressLayout.setVisibility(View.VISIBLE);
                viewHolder.subtitle.setVisibility(View.VISIBLE);
                viewHolder.prize.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.subtitle.setText(data.getSubtitle());
            } else {
                viewHolder.prizeAndProgressLayout.setVisibility(View.GONE);
            }
        } else {
            viewHolder.prizeAndProgressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the contest icon and sets the title. PRIVATE contests fall back to the generic user
     * image and all others to the default team logo.
     */
    private void bindContestIcon(ContestViewHolder viewHolder, ContestData data) {
        if (AppUtils.hasText(data.getIcon())) {
            // With a URL, Picasso shows the fallback image while loading and on error.
            if (data.getLeagueType().equalsIgnoreCase("PRIVATE")) {
                Picasso.get()
                        .load(data.getIcon())
                        .error(R.drawable.generic_user)
                        .placeholder(R.drawable.generic_user)
                        .into(viewHolder.icon);
            } else {
                Picasso.get()
                        .load(data.getIcon())
                        .error(R.drawable.default_team_logo)
                        .placeholder(R.drawable.default_team_logo)
                        .into(viewHolder.icon);
            }
        } else {
            // With no URL the fallback is set directly, which also clears any image left on a
            // reused holder.
            if (data.getLeagueType().equalsIgnoreCase("PRIVATE")) {
                viewHolder.icon.setImageResource(R.drawable.generic_user);
            } else {
                viewHolder.icon.setImageResource(R.drawable.default_team_logo);
            }
        }

        // The title is set here for every card that goes through this method.
        viewHolder.title.setText(data.getTitle());
    }

    /**
     * Lays out a finished team's rewards as cash or merchandise, then coins, then gems, with plus
     * signs only between parts that are present.
     */
    private void bindRewardRow(LiveSingleViewHolder viewHolder, ParticipantEntry entry) {
        Double rewardCash = entry.getRewardCash();
        long rewardCoin = entry.getRewardCoin();
        int rewardGems = entry.getRewardGems();
        String rewardMerchandise = entry.getRewardMerchandise();
        // A null or zero cash amount, zero coins, zero gems and no merchandise hide the whole row.
        if (TextUtils.isEmpty(rewardMerchandise) && (null == rewardCash || rewardCash == 0) && rewardCoin == 0 && rewardGems == 0) {
            viewHolder.winningAmount.setVisibility(View.GONE);
        } else {
            viewHolder.winningAmount.setVisibility(View.VISIBLE);

            // The first part shows when there is a positive cash amount or merchandise text.
            if ((null != rewardCash && rewardCash > 0) || !TextUtils.isEmpty(rewardMerchandise)) {
                viewHolder.rewardCash.setVisibility(View.VISIBLE);
                // Merchandise without cash shows as is. Otherwise formatRewardCash formats the
                // cash and puts any merchandise in front of it.
                if (!TextUtils.isEmpty(rewardMerchandise) && (null == rewardCash || rewardCash == 0)) {
                    viewHolder.rewardCash.setText(entry.getRewardMerchandise());
                } else {
                    formatRewardCash(viewHolder.rewardCash, entry.getRewardCash(), entry.getRewardMerchandise());
                }

                // The first plus shows only if coins or gems follow.
                if (rewardCoin == 0 && rewardGems == 0) {
                    viewHolder.plusText.setVisibility(View.GONE);
                } else {
                    viewHolder.plusText.setVisibility(View.VISIBLE);
                }
            } else {
                // With no cash or merchandise, the row starts with coins and the first plus is
                // hidden.
                viewHolder.rewardCash.setVisibility(View.GONE);
                viewHolder.plusText.setVisibility(View.GONE);
                showRewardCoins(viewHolder.rewardCoinLayout, viewHolder.rewardCoin, rewardCoin);
            }
            showRewardCoins(viewHolder.rewardCoinLayout, viewHolder.rewardCoin, rewardCoin);
            showRewardCoins(viewHolder.rewardGemsLayout, viewHolder.rewardGems, rewardGems);

            // The second plus shows only when both coins and gems are non-zero. Example: cash 250,
            // coins 0, gems 5 shows cash, the first plus and gems, with no second plus.
            if (rewardGems != 0 && rewardCoin != 0) {
                viewHolder.plusText1.setVisibility(View.VISIBLE);
            } else {
                viewHolder.plusText1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used for both coins and gems. The int gem count widens to long. Zero hides the layout.
     */
    private void showRewardCoins(LinearLayout coinLayout, AppCompatTextView coins, long rewardCoin) {
        if (rewardCoin != 0) {
            coinLayout.setVisibility(View.VISIBLE);
            coins.setText(AppUtils.formatAmount(rewardCoin));
        } else {
            coinLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Formats a cash reward as a rupee string, optionally preceded by merchandise. Callers reach
     * it only with a non-null amount, as the branches in bindRewardRow show.
     */
    private void formatRewardCash(AppCompatTextView rewardCash, Double rewardCashAmount, String merchandise) {
        String formattedCashAmount;

        // A whole number such as 250.0 prints as "250" through intValue.
        if (rewardCashAmount % 1 == 0) {
            if (TextUtils.isEmpty(merchandise)) {
                formattedCashAmount = context.getString(R.string.rupee_amount_variable, "" + rewardCashAmount.intValue());
            } else {
                formattedCashAmount = merchandise + " + " + context.getString(R.string.rupee_amount_variable, "" + rewardCashAmount.intValue());
            }
        } else {
            // A fractional amount keeps two decimals with an optional integer digit: 12.5 prints
            // as "12.50" and 0.75 as ".75".
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            if (TextUtils.isEmpty(merchandise)) {
                formattedCashAmount = context.getString(R.string.rupee_amount_variable, "" + decimalFormat.format(rewardCashAmount.doubleValue()));
            } else {
                formattedCashAmount = merchandise + " + " + context.getString(R.string.rupee_amount_variable, "" + decimalFormat.format(rewardCashAmount.doubleValue()));
            }
        }
        rewardCash.setText(formattedCashAmount);
    }

    /**
     * Wraps the cumulative leaderboard as a team entry so the nested leaderboard can show it as
     * its last row. Rank, rise, name, cash, coins and points are copied, and gems and merchandise
     * keep the defaults of a new ParticipantEntry.
     */
    private ParticipantEntry toParticipantEntry(CumulativeLeaderBoard leaderBoard) {
        ParticipantEntry participantEntry = new ParticipantEntry();
        participantEntry.setRank(leaderBoard.getCumulativeRank());
        participantEntry.setRise(leaderBoard.getCumulativeRise());
        participantEntry.setUserTeamName(leaderBoard.getTeamName());
        participantEntry.setRewardCash(leaderBoard.getRewardCash());
        participantEntry.setRewardCoin(leaderBoard.getRewardCoin());
        participantEntry.setPoints(leaderBoard.getCumulativePoints());
        return participantEntry;
    }

    /**
     * Redraws the row of power-up icons for a live super-league team. A null or empty list hides
     * the row.
     */
    private void showPowerUps(LiveSingleViewHolder holder, List<PowerUps> listPowerUps) {
        if (listPowerUps == null || listPowerUps.size() == 0) {
            holder.powerUpsListLayout.setVisibility(View.GONE);
            return;
        }

        holder.powerUpsListLayout.setVisibility(View.VISIBLE);

        if (holder.powerUpsListLayout != null && holder.powerUpsListLayout.getChildCount() > 0) {
            // Clears icons left by an earlier bind of this reused holder before adding new ones.
            holder.powerUpsListLayout.removeAllViews();
        }

        // icons overlap each other by the negative margin
        int margin = -AppUtils2.scaleByDensity(context, 8);
        // Each icon is 24 scaled units square, so the 8-unit negative margin overlaps neighbours
        // by a third of an icon.
        int mSuperSubIconSize = AppUtils2.scaleByDensity(context, 24);

        for (int i = 0; i < listPowerUps.size(); i++) {

            ImageView iv = null;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mSuperSubIconSize, mSuperSubIconSize);


            // Only the first icon has no margin, so the row starts flush.
            if (i == 0) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(margin, 0, 0, 0);
            }

            iv = new ImageView(context);
            iv.setLayoutParams(layoutParams);

            // Names are matched ignoring case. An unknown name creates an ImageView that is never
            // added, so it leaves no gap in the row.
            String powerUpName = listPowerUps.get(i).getName();
            if (powerUpName.equalsIgnoreCase("SUPER_SUB")) {
                iv.setBackgroundResource(R.drawable.icon_super_sub_small);
                holder.powerUpsListLayout.addView(iv);
            } else if (powerUpName.equalsIgnoreCase("MY_SKIPPER")) {
                iv.setBackgroundResource(R.drawable.icon_my_skipper_small);
                holder.powerUpsListLayout.addView(iv);
            } else if (powerUpName.equalsIgnoreCase("MY_DEPUTY")) {
                iv.setBackgroundResource(R.drawable.icon_my_deputy_small);
                holder.powerUpsListLayout.addView(iv);
            }

        }

    }

    /**
     * Rise above zero shows the up icon, below zero the down icon, and zero the unchanged icon.
     */
    private void setRankIcon(ImageView imageView, int rise) {
        if (rise > 0) {
            imageView.setImageResource(R.drawable.rank_up);
        } else if (rise < 0) {
            imageView.setImageResource(R.drawable.rank_down);
        } else {
            imageView.setImageResource(R.drawable.rank_unchanged);
        }
    }

    /**
     * Shows gold, silver or bronze for ranks 1 to 3. Any other rank, and every refunded contest,
     * hides the medal.
     */
    private void setRankMedal(ImageView imageView, int rank) {

        if (resultType == AppUtils2.ContestOutcome.REFUND) {
            imageView.setVisibility(View.GONE);
        } else {
            if (rank == 1) {
                imageView.setImageResource(R.drawable.medal_gold);
                imageView.setVisibility(View.VISIBLE);
            } else if (rank == 2) {
                imageView.setImageResource(R.drawable.medal_silver);
                imageView.setVisibility(View.VISIBLE);
            } else if (rank == 3) {
                imageView.setImageResource(R.drawable.medal_bronze);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Colours the given text white on dark celebrity cards and dark on the others. The refund and
     * cancel status lines use it.
     */
    private void applyTitleColor(ContestData data, TextViewAvenirNextBold title) {
        if (data.getCelebrityLeague() != null) {
            title.setTextColor(ContextCompat.getColor(context, R.color.cp_color_ffffff));
        } else {
            title.setTextColor(ContextCompat.getColor(context, R.color.cp_color_2d2542));
        }
    }

    /**
     * Attaches the adapter and keeps a reference to the list it was attached to.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // Power-up countdowns stop when the list leaves the window, as when the user leaves the
        // screen.
        RowTimers.stopWhenDetached(recyclerView, this, this::onViewRecycled);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Holders of other classes hold no timer, so only ContestViewHolder instances are checked.
        super.onViewRecycled(holder);
        // A recycled row's countdown must not keep writing into the card it shows next.
        if (holder instanceof ContestViewHolder && ((ContestViewHolder) holder).countDownTimer != null) {
            ((ContestViewHolder) holder).countDownTimer.cancel();
        }
    }

    /**
     * Placeholder row shown while data loads. onBindViewHolder never touches it.
     */
    public class ShimmerViewHolder extends RecyclerView.ViewHolder {
        ShimmerFrameLayout shimmerView;

        private ShimmerViewHolder(View itemView) {
            super(itemView);
            shimmerView = itemView.findViewById(R.id.shimmer_view_container);
        }
    }


    /**
     * Extends ContestViewHolder, so the open layout must also contain the shared ids that the base
     * constructor looks up, and the shared bind helpers can work on it.
     */
    public class OpenContestViewHolder extends ContestViewHolder {

        CardView matchOpenLayout;
        LinearLayout totalPrizeLayout;
        LinearLayout totalCoinsLayout;
        LinearLayout totalGemsLayout;
        LinearLayout totalWinnersLayout;
        LinearLayout minTeamsLayout;
        LinearLayout maxTeamsLayout;
        TextViewAvenirNextBold totalPrize;
        TextViewAvenirNextBold totalCoins;
        TextViewAvenirNextBold totalGems;
        TextViewAvenirNextBold totalWinners;
        TextViewAvenirNextBold minTeams;
        TextViewAvenirNextBold maxTeams;
        TextViewAvenirNextMedium totalPrizeText;
        TextViewAvenirNextMedium totalCoinsText;
        TextViewAvenirNextMedium totalGemsText;
        TextViewAvenirNextMedium totalWinnersText;
        TextViewAvenirNextMedium minTeamsText;
        TextViewAvenirNextMedium maxTeamsText;
        LinearLayout prizeJoinTeamLayout;
        RecyclerView prizeList;
        View fadingEdgeView;
        TextViewAvenirNextMedium head2HeadNotes;
        TextViewAvenirNextBold viewPrivateContest;
        LinearLayout joinButtonLayout;
        TextViewAvenirNextBold joinText;
        LinearLayout freeOrPaidLayout;
        TextViewAvenirNextBold freeOrPaidText;
        ImageView coins;
        TextViewAvenirNextMedium strikeThroughText;
        LinearLayout merchandiseMainLayout;
        LinearLayout merchandisePrizeLayout;
        LinearLayout totalWinnerLayout;
        ImageView iconMerchandise;
        TextViewAvenirNextBold signedBy;
        TextViewAvenirNextBold totalWinnerText;
        TextViewAvenirNextMedium winnerText;
        LinearLayout totalMerchandiseLayout;
        TextViewAvenirNextBold singedByMerchandiseText;

        private OpenContestViewHolder(View itemView) {
            super(itemView);

            matchOpenLayout = itemView.findViewById(R.id.match_open_layout);
            totalPrizeLayout = itemView.findViewById(R.id.total_prize_layout);
            totalCoinsLayout = itemView.findViewById(R.id.total_coins_layout);
            totalGemsLayout = itemView.findViewById(R.id.total_gems_layout);
            totalWinnersLayout = itemView.findViewById(R.id.total_winners_layout);
            minTeamsLayout = itemView.findViewById(R.id.min_teams_layout);
            maxTeamsLayout = itemView.findViewById(R.id.max_teams_layout);
            totalPrize = itemView.findViewById(R.id.total_prize);
            totalCoins = itemView.findViewById(R.id.total_coins);
            totalGems = itemView.findViewById(R.id.total_gems);
            totalWinners = itemView.findViewById(R.id.total_winners);
            minTeams = itemView.findViewById(R.id.min_teams);
            maxTeams = itemView.findViewById(R.id.max_teams);
            totalPrizeText = itemView.findViewById(R.id.total_prize_text);
            totalCoinsText = itemView.findViewById(R.id.total_coins_text);
            totalGemsText = itemView.findViewById(R.id.total_gems_text);
            totalWinnersText = itemView.findViewById(R.id.total_winners_text);
            minTeamsText = itemView.findViewById(R.id.min_teams_text);
            maxTeamsText = itemView.findViewById(R.id.max_teams_text);
            prizeJoinTeamLayout = itemView.findViewById(R.id.prize_join_team_layout);
            prizeList = itemView.findViewById(R.id.prize_list);
            fadingEdgeView = itemView.findViewById(R.id.fading_edge_view);
            head2HeadNotes = itemView.findViewById(R.id.head_2_head_notes);
            viewPrivateContest = itemView.findViewById(R.id.view_Private_contest);
            joinButtonLayout = itemView.findViewById(R.id.join_button_layout);
            joinText = itemView.findViewById(R.id.join_text);
            freeOrPaidLayout = itemView.findViewById(R.id.free_or_paid_layout);
            freeOrPaidText = itemView.findViewById(R.id.free_or_paid_text);
            coins = itemView.findViewById(R.id.coins);
            strikeThroughText = itemView.findViewById(R.id.strike_through_text);

            merchandiseMainLayout = itemView.findViewById(R.id.merchandise_main_layout);
            merchandisePrizeLayout = itemView.findViewById(R.id.merchandise_prize_layout);
            totalWinnerLayout = itemView.findViewById(R.id.total_winner_layout);
            iconMerchandise = itemView.findViewById(R.id.icon_merchandise);
            signedBy = itemView.findViewById(R.id.signed_by);
            totalWinnerText = itemView.findViewById(R.id.total_winner_text);
            winnerText = itemView.findViewById(R.id.winner_text);

            totalMerchandiseLayout = itemView.findViewById(R.id.total_merchandise_layout);
            singedByMerchandiseText = itemView.findViewById(R.id.singed_by_merchandise_text);

        }

    }

    /**
     * Base holder for joined, missed, open, head-to-head and live cards. It carries the views that
     * bindContestIcon, bindContestPrize and the status methods fill, plus a per-row countdown.
     */
    public class ContestViewHolder extends RecyclerView.ViewHolder {

        LinearLayout topLayout;
        LinearLayout topLayoutInner;
        RoundedImageView icon;
        TextViewAvenirNextBold title;
        ImageView iconJoined;
        TextViewAvenirNextBold discountView;
        TextViewAvenirNextMedium spotLeftText;
        RelativeLayout prizeAndProgressLayout;
        TextViewAvenirNextMedium subtitle;
        TextViewAvenirNextBold prize;
        ProgressBar progressBar;
        LinearLayout rulesLayout;
        LinearLayout joinedTeamTextLayout;
        TextViewAvenirNextMedium joinedTeamText;
        TextViewAvenirNextMedium powerUpTimerText;
        TextViewAvenirNextBold refundingStatus;
        ImageView rightChevronIcon;
        ImageView prizeMerch;

        /**
         * Set by startPowerUpTimer and cancelled when a new countdown starts or the row is
         * recycled.
         */
        CountDownTimer countDownTimer;

        /**
         * Looks up every shared view once, so the subclasses only add the views of their own
         * layout.
         */
        public ContestViewHolder(View itemView) {
            super(itemView);

            topLayout = itemView.findViewById(R.id.top_layout);
            topLayoutInner = itemView.findViewById(R.id.top_layout_inner);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            iconJoined = itemView.findViewById(R.id.icon_joined);
            discountView = itemView.findViewById(R.id.discount_view);
            spotLeftText = itemView.findViewById(R.id.spot_left_text);
            prizeAndProgressLayout = itemView.findViewById(R.id.prize_and_progress_layout);
            subtitle = itemView.findViewById(R.id.subtitle);
            prize = itemView.findViewById(R.id.prize);
            progressBar = itemView.findViewById(R.id.progress_bar);
            rulesLayout = itemView.findViewById(R.id.rules_layout);
            joinedTeamTextLayout = itemView.findViewById(R.id.joined_team_text_layout);
            joinedTeamText = itemView.findViewById(R.id.joined_team_text);
            powerUpTimerText = itemView.findViewById(R.id.powe_up_timer);
            refundingStatus = itemView.findViewById(R.id.refunding_status);
            rightChevronIcon = itemView.findViewById(R.id.right_chevron_icon);
            prizeMerch = itemView.findViewById(R.id.prizemerch);
        }
    }

    /**
     * Holds the single text of a section title row.
     */
    public class TitleTextViewHolder extends RecyclerView.ViewHolder {

        TextViewAvenirNextBold titleText;

        private TitleTextViewHolder(View itemView) {
            super(itemView);
            titleText = (TextViewAvenirNextBold) itemView.findViewById(R.id.title_text);
        }
    }

    /**
     * Views of the create-team card, including the notification dot and the arrow shown outside
     * the OPEN state.
     */
    public class CreateTeamViewHolder extends RecyclerView.ViewHolder {
        TextViewAvenirNextMedium savedTeamCount;
        LinearLayout createTeamLayout;
        RelativeLayout savedTeamLayout;
        ImageView notifyIcon;
        View viewGap;
        ImageView rightArrow;

        private CreateTeamViewHolder(View itemView) {
            super(itemView);
            createTeamLayout = itemView.findViewById(R.id.create_team_layout);
            savedTeamLayout = itemView.findViewById(R.id.saved_team_layout);
            savedTeamCount = itemView.findViewById(R.id.saved_team_count);
            notifyIcon = itemView.findViewById(R.id.notify_icon);
            viewGap = itemView.findViewById(R.id.view_gap);
            rightArrow = itemView.findViewById(R.id.rightArrow);
        }
    }

    /**
     * Holds the footer card that opens the private-contest join dialog.
     */
    public class JoinContestFooterViewHolder extends RecyclerView.ViewHolder {
        CardView inviteLayout;

        public JoinContestFooterViewHolder(View view) {
            super(view);
            inviteLayout = view.findViewById(R.id.fantasy_invite_layout);
        }
    }

    /**
     * Holds the card whose tap calls onCreatePrivateContest.
     */
    public class CreatePrivateContestViewHolder extends RecyclerView.ViewHolder {
        CardView createPrivateContestLayout;

        public CreatePrivateContestViewHolder(View view) {
            super(view);
            createPrivateContestLayout = view.findViewById(R.id.create_private_contest_layout);
        }
    }

    /**
     * Holds the card whose tap calls onCardRefresh and onCardExpand.
     */
    public class WatchAdViewHolder extends RecyclerView.ViewHolder {
        CardView watchAdLayout;

        public WatchAdViewHolder(View view) {
            super(view);
            watchAdLayout = view.findViewById(R.id.fantasy_watch_ad_layout);
        }
    }

    /**
     * Builds and adds its AdView in the constructor, so the ad is requested when the holder is
     * created, not when it is bound.
     */
    private class BannerAdViewHolder extends RecyclerView.ViewHolder {

        LinearLayout adContainer;
        AdView adView;

        public BannerAdViewHolder(View view) {
            super(view);
            adContainer = (LinearLayout) view.findViewById(R.id.adView);
            // The container is also handed to createBannerAd, whose listener makes it visible once
            // an ad loads.
            adView = createBannerAd(context, adContainer);
            adContainer.addView(adView);
        }
    }

    /**
     * Creates a standard-size banner for adUnitId and starts loading it right away. A successful
     * load shows the container, and a failure notifies adCallback and logs the error code.
     */
    private AdView createBannerAd(Context context, final View view) {

        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);

        // An empty default request, with no targeting set.
        AdRequest adRequest = new AdRequest.Builder().build();
        AppLogger.logDebug("Banner AdHome", "The banner is showing" + adView.getAdUnitId());
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load notifies the coin callback first, then logs the failure.
                adCallback.onCoinsUpdated();
                AppLogger.logError("BannerAdContest", "LeaderBoard BannerAdFailedToLoad :" + " $errorCode" + errorCode);
            }

            @Override
            public void onAdLoaded() {
                // Only a successful load sets the container VISIBLE here.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }
        });

        return adView;
    }

    /**
     * Views of the unlock card: a cross that dismisses it, a title, an HTML description and an
     * icon.
     */
    public class IntroduceChallengerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout crossLayout;
        TextViewAvenirNextBold challengerTitle;
        TextViewAvenirNextMedium challengerDesc;
        ImageView challengerIcon;

        public IntroduceChallengerViewHolder(View view) {
            super(view);
            crossLayout = view.findViewById(R.id.cross_layout);
            challengerTitle = view.findViewById(R.id.introChallenger);
            challengerDesc = view.findViewById(R.id.introChallengerdesc_text);
            challengerIcon = view.findViewById(R.id.iconChallengerLeague);
        }
    }

    /**
     * Views of the merchandise promo: a dismiss cross, texts and a check-out button.
     */
    public class MerchantCheckOutViewHolder extends RecyclerView.ViewHolder {
        LinearLayout crossLayout;
        ImageView icon;
        TextViewAvenirNextBold introText;
        TextViewAvenirNextMedium introDesc;
        RelativeLayout checkOutLayout;
        TextViewAvenirNextBold checkOutText;

        public MerchantCheckOutViewHolder(View view) {
            super(view);
            crossLayout = view.findViewById(R.id.cross_layout);
            icon = view.findViewById(R.id.icon);
            introText = view.findViewById(R.id.merchant_intro_text);
            introDesc = view.findViewById(R.id.merchant_intro_desc);
            checkOutLayout = view.findViewById(R.id.check_out_layout);
            checkOutText = view.findViewById(R.id.check_out_text);
        }
    }

    /**
     * Holds the single text of the new-user info card.
     */
    public class NewUserInfoViewHolder extends RecyclerView.ViewHolder {
        TextViewAvenirNextBold newUserInfo;

        public NewUserInfoViewHolder(View view) {
            super(view);
            newUserInfo = view.findViewById(R.id.newUserInfo);
        }
    }

    /**
     * Holder shared by playing XI and announcement rows. The icon, title and description are
     * filled by whichever bind method runs.
     */
    public class PlayingXiViewHolder extends RecyclerView.ViewHolder {
        LinearLayout crossLayout;
        ImageView icon;
        TextViewAvenirNextBold title;
        TextViewAvenirNextMedium desc;

        public PlayingXiViewHolder(View view) {
            super(view);
            crossLayout = view.findViewById(R.id.cross_layout);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            desc = view.findViewById(R.id.desc);
        }
    }

    /**
     * Adds the two-user comparison views to the base contest views: pictures, names, points, rank
     * arrows, result texts and dividers.
     */
    public class HeadToHeadViewHolder extends ContestViewHolder {
        RelativeLayout celebrityOrHeadToHeadLayout;
        LinearLayout userboardOtherboardLayout;
        LinearLayout userboardLayout;
        LinearLayout otherboardLayout;
        RoundedImageView user1Image;
        RoundedImageView user2Image;
        ImageView rankImage1;
        ImageView rankImage2;
        TextViewAvenirNextMedium name1;
        TextViewAvenirNextMedium name2;
        TextViewAvenirNextMedium points1;
        TextViewAvenirNextMedium points2;
        TextViewAvenirNextBold result1;
        TextViewAvenirNextBold result2;
        View dividerColor;
        View vsDivider;
        ImageView celebrityImage;

        private HeadToHeadViewHolder(View itemView) {
            super(itemView);
            celebrityOrHeadToHeadLayout = itemView.findViewById(R.id.celebrity_or_head_2_head_layout);
            userboardOtherboardLayout = itemView.findViewById(R.id.userboard_otherboard_layout);
            userboardLayout = itemView.findViewById(R.id.userboard_layout);
            otherboardLayout = itemView.findViewById(R.id.otherboard_layout);
            user1Image = itemView.findViewById(R.id.head2head_user_1);
            user2Image = itemView.findViewById(R.id.head2head_user_2);
            rankImage1 = itemView.findViewById(R.id.head2head_rank_image_1);
            rankImage2 = itemView.findViewById(R.id.head2head_rank_image_2);
            name1 = itemView.findViewById(R.id.name_1);
            name2 = itemView.findViewById(R.id.name_2);
            points1 = itemView.findViewById(R.id.points_1);
            points2 = itemView.findViewById(R.id.points_2);
            result1 = itemView.findViewById(R.id.result_1);
            result2 = itemView.findViewById(R.id.result_2);
            dividerColor = itemView.findViewById(R.id.divider_color);
            vsDivider = itemView.findViewById(R.id.vs_divider);
            celebrityImage = itemView.findViewById(R.id.celebrity_image);
        }
    }

    /**
     * Not a ContestViewHolder. The celebrity open layout carries its own fee and join views,
     * filled only by bindCelebrityOpen.
     */
    public class CelebrityOpenViewHolder extends RecyclerView.ViewHolder {

        LinearLayout joinButtonLayout;
        ImageView celebrityImage;
        LinearLayout rulesLayout;
        TextViewAvenirNextMedium celebrityUserPlaying;
        TextViewAvenirNextBold joinText;
        LinearLayout freeOrPaidLayout;
        TextViewAvenirNextMedium strikeThroughText;
        TextViewAvenirNextBold freeOrPaidText;
        ImageView coins;

        private CelebrityOpenViewHolder(View itemView) {
            super(itemView);

            joinButtonLayout = itemView.findViewById(R.id.join_button_layout);
            celebrityImage = itemView.findViewById(R.id.celebrity_image);
            rulesLayout = itemView.findViewById(R.id.rules_layout);
            celebrityUserPlaying = itemView.findViewById(R.id.celebrity_user_playing);
            joinText = itemView.findViewById(R.id.join_text);
            freeOrPaidLayout = itemView.findViewById(R.id.free_or_paid_layout);
            strikeThroughText = itemView.findViewById(R.id.strike_through_text);
            freeOrPaidText = itemView.findViewById(R.id.free_or_paid_text);
            coins = itemView.findViewById(R.id.coins);
        }
    }

    /**
     * Holds the button that finishes the hosting activity.
     */
    public class MissedFooterViewHolder extends RecyclerView.ViewHolder {
        TextViewAvenirNextBold upcomingMatchesButton;

        private MissedFooterViewHolder(View itemView) {
            super(itemView);
            upcomingMatchesButton = itemView.findViewById(R.id.upcoming_matches_button);
        }
    }

    /**
     * Adds the single team row to the base contest views: rank, rank icon, name, points, reward
     * parts with their plus signs, and the power-up icon strip.
     */
    public class LiveSingleViewHolder extends ContestViewHolder {
        LinearLayout mainLayoutOuter;
        LinearLayout mainLayout;
        LinearLayout rankLayout;
        TextViewAvenirNextMedium rank;
        ImageView rankStatus;
        TextViewAvenirNextMedium name;
        TextViewAvenirNextBold cumulativeTeams;
        LinearLayout winningAmount;
        LinearLayout rewardCoinLayout;
        LinearLayout rewardGemsLayout;
        AppCompatTextView rewardCash;
        AppCompatTextView plusText;
        AppCompatTextView rewardCoin;
        AppCompatTextView rewardGems;
        AppCompatTextView plusText1;
        LinearLayout powerUpsListLayout;
        TextViewAvenirNextMedium points;

        public LiveSingleViewHolder(View itemView) {
            super(itemView);
            mainLayoutOuter = itemView.findViewById(R.id.main_layout_outer);
            mainLayout = itemView.findViewById(R.id.main_layout);
            rankLayout = itemView.findViewById(R.id.rank_layout);
            rank = itemView.findViewById(R.id.rank);
            rankStatus = itemView.findViewById(R.id.rank_status);
            name = itemView.findViewById(R.id.name);
            cumulativeTeams = itemView.findViewById(R.id.cumulative_teams);
            winningAmount = itemView.findViewById(R.id.winning_amount);
            rewardCoinLayout = itemView.findViewById(R.id.reward_coin_layout);
            rewardGemsLayout = itemView.findViewById(R.id.reward_gems_layout);
            rewardCash = itemView.findViewById(R.id.reward_cash);
            plusText = itemView.findViewById(R.id.plus_text);
            rewardCoin = itemView.findViewById(R.id.reward_coin);
            rewardGems = itemView.findViewById(R.id.reward_gems);
            plusText1 = itemView.findViewById(R.id.plus_text_1);
            powerUpsListLayout = itemView.findViewById(R.id.power_ups_list_layout);
            points = itemView.findViewById(R.id.points);

        }
    }

    /**
     * Adds the nested RecyclerView that bindLiveMultiple fills with a new LeaderboardAdapter on
     * each bind.
     */
    public class LiveMultipleViewHolder extends ContestViewHolder {
        RecyclerView teamList;

        public LiveMultipleViewHolder(View itemView) {
            super(itemView);
            teamList = itemView.findViewById(R.id.team_list);
        }
    }
}
