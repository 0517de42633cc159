/*
 * Renders a mixed list in which String items become date labels, the String "loader" (any case)
 * becomes a spinning loader row, and every other item is bound as a HomeModel match card. Each
 * match card's status string picks its layout. OPEN and LOCKED cards run a per-holder
 * CountDownTimer whose remaining time comes from the serverTime/localTime pair passed to
 * setItemsWithTimes. Live and finished cards show innings scores instead. Holders that got a timer
 * are kept in timedHolders so their timers can be cancelled when the RecyclerView leaves the
 * window. An OPEN timer that runs out marks the match LOCKED and rebinds that row.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.callbacks2.ItemClickListener;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.MatchKt.ContestSponsor;
import com.lanribex.models.MatchKt.Inning;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.fantasyhomeKt.HomeModel;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ContestStatus2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import com.lanribex.utils.DebouncedClickListener2;

public class MatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as given by the constructor and the setters, not copied, so callers share this list
     * with the adapter.
     */
    private ArrayList<Object> items;
    private Context context;
    private ItemClickListener clickListener;
    /**
     * Selects the OPEN countdown format in onTick: a day-aware format when true, formatCountdown
     * when false.
     */
    private boolean isActive;
    /**
     * Server clock value paired with localTime; both are set only through setItemsWithTimes and
     * stay 0 until it is called.
     */
    private long serverTime;
    private long localTime;
    /**
     * Set in onAttachedToRecyclerView and read by the timer's onFinish to check whether a layout
     * pass is running.
     */
    private RecyclerView recyclerView;
    /**
     * Every holder that has started a countdown, added at most once each, so the detach listener
     * can cancel their timers.
     */
    private final List<MatchViewHolder> timedHolders = new ArrayList<>();

    public MatchListAdapter(Context context, ItemClickListener clickListener, ArrayList<Object> items, boolean isActive) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
        this.isActive = isActive;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 and 2 inflates a match card, matching the 1 that
        // getItemViewType returns for non-String items.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_contest_date_label, parent, false);
            return new DateLabelViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_loader_layout, parent, false);
            return new ProgressViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fantasy_item_layout_new, parent, false);
            AppUtils.applySelectableBackground(context, view.findViewById(R.id.inner_top_layout));
            return new MatchViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                DateLabelViewHolder dateLabelViewHolder = (DateLabelViewHolder) holder;
                // Type 0 is only returned for String items, so this cast holds.
                String date = (String) items.get(position);
                dateLabelViewHolder.dateLabel.setText(date);
                break;
            case 1:
                MatchViewHolder matchViewHolder = (MatchViewHolder) holder;
                bindMatch(matchViewHolder, position);
                break;
            case 2:
                ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                // The rotate animation is started again on every bind of the loader row.
                progressViewHolder.progressBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_animation));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows rather than throwing.
        return items == null ? 0 : items.size();
    }

    // 0 = date label, 1 = match, 2 = loader
    @Override
    public int getItemViewType(int position) {
        // Type is decided by runtime class: a String equal to "loader" ignoring case gives 2, any
        // other String gives 0, and anything else gives 1.
        if (items.get(position) instanceof String) {
            if (((String) items.get(position)).equalsIgnoreCase("loader")) {
                return 2;
            }
            return 0;
        } else {
            return 1;
        }
    }

    private void bindMatch(MatchViewHolder holder, int position) {
        // Non-String items are assumed to be HomeModel; any other object would fail this cast.
        final HomeModel modelData = ((HomeModel) items.get(position));
        if (modelData.getContestSponsor() != null) {
            holder.contestSponsorLayout.setVisibility(View.VISIBLE);
            // The layout is made visible before bindSponsor runs, and hidden again on the else
            // path so a recycled card never keeps an earlier sponsor strip.
            bindSponsor(holder, modelData.getContestSponsor());
        } else {
            holder.contestSponsorLayout.setVisibility(View.GONE);
        }
        Match match = modelData.getMatch();
        holder.leagueName.setText(match.getTournamentName());
        holder.team1Name.setText(match.getTeam1().getAlias());
        holder.team2Name.setText(match.getTeam2().getAlias());
        Picasso.get().load(match.getTeam1().getImage()).placeholder(R.drawable.default_team_logo).into(holder.team1Icon);
        Picasso.get().load(match.getTeam2().getImage()).placeholder(R.drawable.default_team_logo).into(holder.team2Icon);
        ContestStatus2 contestStatus = parseMatchStatus(match.getMatchStatus());
        // Both layouts are hidden on every bind and nothing in this adapter shows them again.
        holder.matchStatusLayout.setVisibility(View.GONE);
        holder.joinedLeagueLayout.setVisibility(View.GONE);
        if (match.getMerchandiseEnabled()) {
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.merchandiseIcon.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
            holder.merchandiseIcon.setVisibility(View.GONE);
        }
        bindStatusView(holder, match, contestStatus, position, false);
        // A total prize below 1, such as 0, hides the amount; 500 is shown through the
        // rupee_amount_variable string as "500".
        if (match.getTotalCashPrize() < 1) {
            holder.winningAmount.setVisibility(View.GONE);
        } else {
            holder.winningAmount.setVisibility(View.VISIBLE);
            holder.winningAmount.setText(context.getString(R.string.rupee_amount_variable, match.getTotalCashPrize() + ""));
        }
        // The playing XI badge shows only when getAddedPlaying11() is exactly 1 and the parsed
        // status is OPEN; bindStatusView applies the same rule again.
        if (match.getAddedPlaying11() == 1 && contestStatus == ContestStatus2.OPEN) {
            holder.playingXiOut.setVisibility(View.VISIBLE);
        } else {
            holder.playingXiOut.setVisibility(View.GONE);
        }
        String userJoinedString;
        // Only statuses that parseMatchStatus maps to CLOSED, meaning any string other than its
        // five recognised values, use the played text; COMPLETED uses the playing text.
        if (contestStatus == ContestStatus2.CLOSED) {
            userJoinedString = match.getUsersPlaying() + " " + context.getString(R.string.played_only_text);
        } else {
            userJoinedString = match.getUsersPlaying() + " " + context.getString(R.string.playing_only_text);
        }
        holder.winnersCount.setText(userJoinedString);
        holder.topLayout.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View v) {
                // serverTime and localTime are read from the fields when the click happens, so the
                // listener gets the pair from the latest setItemsWithTimes call.
                clickListener.onItemClick(v, modelData, serverTime, localTime);
            }
        });
    }

    /**
     * Each sponsor field is applied only when AppUtils.hasText accepts it; a field without text
     * leaves the view as the previous bind of this holder left it.
     */
    private void bindSponsor(MatchViewHolder holder, ContestSponsor sponsor) {
        if (AppUtils.hasText(sponsor.getBackgroundColor())) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse;
            // SRC_ATOP tints the background drawable with that colour.
            holder.contestSponsorLayout.getBackground().setColorFilter(Color.parseColor(sponsor.getBackgroundColor()), PorterDuff.Mode.SRC_ATOP);
        }
        if (AppUtils.hasText(sponsor.getSponsorColor())) {
            holder.sponsoredText.setTextColor(Color.parseColor(sponsor.getSponsorColor()));
        }
        if (AppUtils.hasText(sponsor.getSponsorText())) {
            holder.sponsoredText.setText(sponsor.getSponsorText());
        }
        if (AppUtils.hasText(sponsor.getSponsorLogo())) {
            Picasso.get().load(sponsor.getSponsorLogo()).into(holder.sponsoredImage);
        }
    }

    /**
     * matchStatus must be non-null because equalsIgnoreCase is called on it; matching ignores
     * case, so "live" gives LIVE and any unrecognised text gives CLOSED.
     */
    private ContestStatus2 parseMatchStatus(String matchStatus) {
        if (matchStatus.equalsIgnoreCase("OPEN")) return ContestStatus2.OPEN;
        if (matchStatus.equalsIgnoreCase("LOCKED")) return ContestStatus2.LOCKED;
        if (matchStatus.equalsIgnoreCase("LIVE")) return ContestStatus2.LIVE;
        if (matchStatus.equalsIgnoreCase("PROGRESS")) return ContestStatus2.PROGRESS;
        if (matchStatus.equalsIgnoreCase("COMPLETED")) return ContestStatus2.COMPLETED;
        return ContestStatus2.CLOSED;
    }

    private void bindStatusView(MatchViewHolder holder, final Match match, ContestStatus2 match_status, int position, boolean isFromSavedTeams) {
        // bindMatch always passes false, so here colorResId is always color_2d2542.
        int colorResId = isFromSavedTeams ? R.color.color_ffffff : R.color.color_2d2542;
        // Stops a timer left from an earlier bind of this recycled holder so it cannot keep
        // writing another row's countdown into these views.
        if (holder.countdownTimer != null) holder.countdownTimer.cancel();
        ContestStatus2 addonStatusType = AppUtils.parseStatusType(match.getAddonStatus());
        // Computed once and reused by the non-OPEN branches below so that they show the badge
        // exactly when the addon status is present and not OPEN.
        int statusBadgeVisibility = addonStatusType == null || addonStatusType == ContestStatus2.OPEN ? View.GONE : View.VISIBLE;

        if (addonStatusType == null || addonStatusType == ContestStatus2.OPEN) {
            holder.matchStatusType.setVisibility(View.GONE);
        } else {
            // The badge shows the raw addon status text, and the parsed type picks its background;
            // any parsed type not listed falls back to match_status_generic.
            holder.matchStatusType.setText(match.getAddonStatus());
            if (addonStatusType == ContestStatus2.LOCKED) {
                holder.matchStatusType.setBackgroundResource(R.drawable.bg_match_status_locked);
            } else if (addonStatusType == ContestStatus2.LIVE) {
                holder.matchStatusType.setBackgroundResource(R.drawable.bg_match_status_live);
            } else if (addonStatusType == ContestStatus2.RESULT) {
                holder.matchStatusType.setBackgroundResource(R.drawable.bg_match_status_result);
            } else if (addonStatusType == ContestStatus2.NO_RESULT) {
                holder.matchStatusType.setBackgroundResource(R.drawable.bg_match_status_abandoned);
            } else if (addonStatusType == ContestStatus2.DELAYED) {
                holder.matchStatusType.setBackgroundResource(R.drawable.match_status_delayed);
            } else {
                holder.matchStatusType.setBackgroundResource(R.drawable.match_status_generic);
            }
        }

        if (match.getAddedPlaying11() == 1 && match_status == ContestStatus2.OPEN) {
            holder.playingXiOut.setVisibility(View.VISIBLE);
        } else {
            holder.playingXiOut.setVisibility(View.GONE);
        }
        // The status branches below show matchStatusType only when the addon block gave it a
        // status; the OPEN branch always hides it.
        if (match_status == ContestStatus2.OPEN) {
            // OPEN counts down to the cutoff time in timeLeftText and hides the score layouts.
            holder.matchStatusType.setVisibility(View.GONE);
            holder.timeLeftText.setVisibility(View.VISIBLE);
            holder.teamLockText.setVisibility(View.INVISIBLE);
            holder.team1ScoreLayout.setVisibility(View.GONE);
            holder.team2ScoreLayout.setVisibility(View.GONE);

            // Remaining time is measured against the server time and corrected by the time passed locally since then
            long millisecondsLeftToLock = AppUtils2.getInstance().adjustToIst(match.getCutoffTime()) - AppUtils2.getInstance().adjustToIst(serverTime);
            // localTime has to be a System.currentTimeMillis() reading taken with serverTime,
            // because the current clock is subtracted from it here.
            long timeElapsedSinceRequest = System.currentTimeMillis() - localTime;

            // Example: cutoff 600000 ms after serverTime and 30000 ms passed locally since the
            // times were set gives a 570000 ms timer, as long as adjustToIst shifts both operands
            // alike.
            startCountdown(holder, match, match_status, millisecondsLeftToLock - timeElapsedSinceRequest, position);
            holder.team1Name.setTextColor(ContextCompat.getColor(context, colorResId));
            holder.team2Name.setTextColor(ContextCompat.getColor(context, colorResId));
        } else if (match_status == ContestStatus2.LOCKED) {
            holder.matchStatusType.setVisibility(statusBadgeVisibility);
            holder.timeLeftText.setVisibility(View.INVISIBLE);
            holder.teamLockText.setVisibility(View.VISIBLE);
            holder.team1ScoreLayout.setVisibility(View.GONE);
            holder.team2ScoreLayout.setVisibility(View.GONE);

            // LOCKED counts down to the match start time rather than the cutoff time, and shows
            // the result in teamLockText.
            long millisecondsLeftToLock = AppUtils2.getInstance().adjustToIst(match.getStartTime()) - AppUtils2.getInstance().adjustToIst(serverTime);
            long timeElapsedSinceRequest = System.currentTimeMillis() - localTime;

            startCountdown(holder, match, match_status, millisecondsLeftToLock - timeElapsedSinceRequest, position);
            holder.team1Name.setTextColor(ContextCompat.getColor(context, R.color.color_2d2542));
            holder.team2Name.setTextColor(ContextCompat.getColor(context, R.color.color_2d2542));
        } else if (match_status == ContestStatus2.LIVE || match_status == ContestStatus2.PROGRESS) {
            // LIVE and PROGRESS show innings scores with no timer and no winner colouring.
            holder.matchStatusType.setVisibility(statusBadgeVisibility);
            holder.timeLeftText.setVisibility(View.INVISIBLE);
            holder.teamLockText.setVisibility(View.GONE);
            holder.team1ScoreLayout.setVisibility(View.VISIBLE);
            holder.team2ScoreLayout.setVisibility(View.VISIBLE);
            bindInnings(match, holder);
        } else {
            // COMPLETED and CLOSED reach this branch, where scores are shown and then coloured by
            // result.
            holder.matchStatusType.setVisibility(statusBadgeVisibility);
            holder.timeLeftText.setVisibility(View.INVISIBLE);
            holder.teamLockText.setVisibility(View.GONE);
            holder.team1ScoreLayout.setVisibility(View.VISIBLE);
            holder.team2ScoreLayout.setVisibility(View.VISIBLE);
            bindInnings(match, holder);
            // Must run after bindInnings, because it overrides the score and name colours that
            // bindInnings set.
            bindTeamColors(holder, match);
        }
    }

    private void bindInnings(Match match, MatchViewHolder holder) {
        // Each team owns two score views: team 1 fills inning1/inning3 and team 2 fills
        // inning2/inning4, in the order of that team's innings list.
        List<TextViewAvenirNextBold> team1InningScores = new ArrayList<>();
        team1InningScores.add(holder.inning1Score);
        team1InningScores.add(holder.inning3Score);
        List<TextViewAvenirNextBold> team2InningScores = new ArrayList<>();
        team2InningScores.add(holder.inning2Score);
        team2InningScores.add(holder.inning4Score);

        String winningStatus = match.getWinningStatus();
        List<Inning> team1Innings = match.getTeam1().getInnings();
        List<Inning> team2Innings = match.getTeam2().getInnings();
        // A null match type counts as not test; test matches drop the overs from a completed final
        // innings.
        boolean isTestMatch = match.getMatchType() != null && match.getMatchType().equalsIgnoreCase("test");

        bindInningScores(winningStatus, team1Innings, team1InningScores, holder.team1Name, isTestMatch);
        bindInningScores(winningStatus, team2Innings, team2InningScores, holder.team2Name, isTestMatch);
    }

    private void bindInningScores(String winningStatus, List<Inning> innings, List<TextViewAvenirNextBold> inningScores, TextViewAvenirNextBold teamName, boolean isTestMatch) {
        // With no innings, slot 0 shows "did not bat" when the winning status is REFUND (any
        // case), otherwise "yet to bat", and slot 1 is cleared.
        if (innings == null || innings.size() == 0) {
            String message;
            if (winningStatus != null && winningStatus.equalsIgnoreCase("REFUND")) {
                message = context.getString(R.string.did_not_bat_only_text);
            } else {
                message = context.getString(R.string.yet_to_bat_only_text);
            }
            // innings_score_overs_text takes the score text and the overs text; an empty second
            // argument shows no overs.
            String finalText = context.getString(R.string.innings_score_overs_text, message, "");
            inningScores.get(0).setTextColor(ContextCompat.getColor(context, R.color.color_502d2542));
            teamName.setTextColor(ContextCompat.getColor(context, R.color.color_502d2542));
            // From API 24 the flag overload of Html.fromHtml is used because the one-argument form
            // is deprecated there; the result is the same legacy parsing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                inningScores.get(0).setText(Html.fromHtml(finalText, Html.FROM_HTML_MODE_LEGACY));
            } else {
                inningScores.get(0).setText(Html.fromHtml(finalText));
            }
            inningScores.get(1).setText("");
            return;
        }
        // Index i is used directly on the two score views, so the loop relies on each team having
        // at most two innings.
        for (int i = 0; i < innings.size(); i++) {
            Inning inning = innings.get(i);
            String inningScoreText;
            String oversText;
            // An inning in progress shows score and overs to one decimal, such as 7.3 giving "
            // (7.3)", and uses the colour color_2d2542.
            if (inning.getState().equalsIgnoreCase("BATTING")) {
                inningScoreText = inning.getScore();
                oversText = " (" + String.format("%.1f", inning.getOvers()) + ")";
                inningScores.get(i).setTextColor(ContextCompat.getColor(context, R.color.color_2d2542));
                teamName.setTextColor(ContextCompat.getColor(context, R.color.color_2d2542));
            } else if (inning.getState().equalsIgnoreCase("BATTED")) {
                // For the first of two completed innings, the score gets a trailing " &" and no
                // overs, so "250" is shown as "250 &".
                if (innings.size() == 2 && i == 0) {
                    inningScoreText = inning.getScore() + " &";
                    oversText = "";
                } else {
                    inningScoreText = inning.getScore();
                    // A completed last or single innings shows overs only outside test matches,
                    // such as 19.5 giving " (19.5)".
                    oversText = isTestMatch ? "" : " (" + String.format("%.1f", inning.getOvers()) + ")";
                }
                inningScores.get(i).setTextColor(ContextCompat.getColor(context, R.color.color_502d2542));
                teamName.setTextColor(ContextCompat.getColor(context, R.color.color_502d2542));
            } else {
                // Any other state leaves the second of two innings blank; otherwise it shows the
                // REFUND or yet-to-bat text as in the empty case.
                if (innings.size() == 2 && i == 1) {
                    inningScoreText = "";
                    oversText = "";
                } else if (winningStatus != null && winningStatus.equalsIgnoreCase("REFUND")) {
                    inningScoreText = context.getString(R.string.did_not_bat_only_text);
                    oversText = "";
                } else {
                    inningScoreText = context.getString(R.string.yet_to_bat_only_text);
                    oversText = "";
                }
                inningScores.get(i).setTextColor(ContextCompat.getColor(context, R.color.color_502d2542));
                teamName.setTextColor(ContextCompat.getColor(context, R.color.color_502d2542));
            }
            String finalText = context.getString(R.string.innings_score_overs_text, inningScoreText, oversText);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                inningScores.get(i).setText(Html.fromHtml(finalText, Html.FROM_HTML_MODE_LEGACY));
            } else {
                inningScores.get(i).setText(Html.fromHtml(finalText));
            }
        }
        // Clears slots that have no innings; with one inning, slot 1 is emptied so a recycled view
        // drops an older second score.
        for (int i = innings.size(); i < 2; i++) inningScores.get(i).setText("");
    }

    private void bindTeamColors(MatchViewHolder holder, Match match) {
        // Winner flags are read per team, so both, one or neither team can get the color_22b73c
        // score colour; a team that did not win gets color_502d2542 on name and scores.
        boolean team1Won = match.getTeam1().getWinner();
        boolean team2Won = match.getTeam2().getWinner();
        if (team1Won) {
            holder.team1Name.setTextColor(ContextCompat.getColor(context, R.color.color_2d2542));
            holder.inning1Score.setTextColor(ContextCompat.getColor(context, R.color.color_22b73c));
            holder.inning3Score.setTextColor(ContextCompat.getColor(context, R.color.color_22b73c));
        } else {
            holder.team1Name.setTextColor(ContextCompat.getColor(context, R.color.color_502d2542));
            holder.inning1Score.setTextColor(ContextCompat.getColor(context, R.color.color_502d2542));
            holder.inning3Score.setTextColor(ContextCompat.getColor(context, R.color.color_502d2542));
        }
        if (team2Won) {
            holder.team2Name.setTextColor(ContextCompat.getColor(context, R.color.color_2d2542));
            holder.inning2Score.setTextColor(ContextCompat.getColor(context, R.color.color_22b73c));
            holder.inning4Score.setTextColor(ContextCompat.getColor(context, R.color.color_22b73c));
        } else {
            holder.team2Name.setTextColor(ContextCompat.getColor(context, R.color.color_502d2542));
            holder.inning2Score.setTextColor(ContextCompat.getColor(context, R.color.color_502d2542));
            holder.inning4Score.setTextColor(ContextCompat.getColor(context, R.color.color_502d2542));
        }
    }

    private void startCountdown(
            MatchViewHolder holder,
            Match match,
            ContestStatus2 status,
            long millis,
            int position
    ) {
        // Cancelling here as well covers calls that did not pass through bindStatusView's own
        // cancel.
        if (holder.countdownTimer != null) holder.countdownTimer.cancel();
        // The contains check keeps a recycled holder from being listed twice.
        if (!timedHolders.contains(holder)) timedHolders.add(holder);
        // Ticks every 1000 ms; with millis zero or below, CountDownTimer.start() calls onFinish at
        // once and never ticks.
        holder.countdownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (status == ContestStatus2.OPEN) {
                    // Example: 90000000 ms left is more than one day, so formatDaysHoursMinutes is
                    // used; 3600000 ms is under a day, so formatHoursMinutesSeconds is used.
                    if (isActive) {
                        long days = AppUtils2.millisToDays(millisUntilFinished);
                        if (days > 0) {
                            holder.timeLeftText.setText(AppUtils2.formatDaysHoursMinutes(millisUntilFinished));
                        } else {
                            holder.timeLeftText.setText(AppUtils2.formatHoursMinutesSeconds(millisUntilFinished));
                        }
                    } else {
                        String text = AppUtils2.formatCountdown(millisUntilFinished);
                        holder.timeLeftText.setText(text);
                    }
                } else if (status == ContestStatus2.LOCKED) {
                    String countdownText = AppUtils2.formatCountdown(millisUntilFinished);
                    // A LOCKED timer writes into teamLockText through match_begins_in_text and
                    // does nothing in onFinish.
                    holder.teamLockText.setText(context.getString(R.string.match_begins_in_text, countdownText));
                }
            }

            @Override
            public void onFinish() {
                // An open match locks once its countdown runs out
                if (status == ContestStatus2.OPEN) {
                    // The model is changed first so that the rebind of this row parses LOCKED and
                    // starts the start-time countdown.
                    match.setMatchStatus("LOCKED");
                    // Notifying during a layout pass throws IllegalStateException, so the notify
                    // is skipped then; the model already says LOCKED for the next bind. The
                    // position is the one captured at bind time.
                    if (!recyclerView.isComputingLayout()) {
                        MatchListAdapter.this.notifyItemChanged(position);
                    }
                }
            }
        }.start();
    }

    /**
     * Sets the list and the time pair together, then rebinds every row so all countdowns restart
     * from the new pair.
     */
    public void setItemsWithTimes(ArrayList<Object> items, long serverTime, long localTime) {
        this.items = items;
        this.serverTime = serverTime;
        this.localTime = localTime;
        notifyDataSetChanged();
    }

    /**
     * Keeps the earlier serverTime/localTime, so countdowns are still measured from the last
     * setItemsWithTimes call.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Holding the RecyclerView lets onFinish check isComputingLayout before notifying.
        this.recyclerView = recyclerView;
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Rebinding on re-attach restarts the countdowns that the detach handler
                // cancelled.
                notifyDataSetChanged();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Timers are cancelled but the holders stay in timedHolders; the next bind cancels
                // again before replacing them.
                for (MatchViewHolder h : timedHolders) {
                    if (h.countdownTimer != null) h.countdownTimer.cancel();
                }
            }
        });
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {

        ImageView progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

    public class DateLabelViewHolder extends RecyclerView.ViewHolder {

        TextViewAvenirNextBold dateLabel;

        public DateLabelViewHolder(View itemView) {
            super(itemView);
            dateLabel = itemView.findViewById(R.id.dateLabel);
        }
    }

    /**
     * Static, so a holder keeps no reference to the adapter; each holder owns its own
     * countdownTimer, which binds replace and cancel.
     */
    public static class MatchViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout topLayout;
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
        TextViewAvenirNextMedium matchStatusText;
        ImageView matchStatusIcon;
        LinearLayout contestSponsorLayout;
        TextViewAvenirNextMedium sponsoredText;
        ImageView sponsoredImage;
        TextViewAvenirNextMedium vsTest;
        ImageView celebrityImage;
        /**
         * Set only by startCountdown and cancelled before each replacement and when the list
         * detaches from the window.
         */
        CountDownTimer countdownTimer;
        View dividerView;
        ImageView merchandiseIcon;

        public MatchViewHolder(View itemView) {
            super(itemView);
            topLayout = itemView.findViewById(R.id.top_layout);
            matchStatusType = itemView.findViewById(R.id.match_status_type);
            leagueName = itemView.findViewById(R.id.league_name);
            timeLeftText = itemView.findViewById(R.id.time_left_text);
            playingXiOut = itemView.findViewById(R.id.playing_xi_out);
            teamLockText = itemView.findViewById(R.id.team_lock_text);
            team1Icon = itemView.findViewById(R.id.team_1_icon);
            team2Icon = itemView.findViewById(R.id.team_2_icon);
            team1Name = itemView.findViewById(R.id.team_1_name);
            team2Name = itemView.findViewById(R.id.team_2_name);
            winningAmount = itemView.findViewById(R.id.winning_amount);
            winnersCount = itemView.findViewById(R.id.winners_count);
            team1ScoreLayout = itemView.findViewById(R.id.team_1_score_overs_layout);
            team2ScoreLayout = itemView.findViewById(R.id.team_2_score_overs_layout);
            inning1Score = itemView.findViewById(R.id.inning_1_score);
            inning2Score = itemView.findViewById(R.id.inning_2_score);
            inning3Score = itemView.findViewById(R.id.inning_3_score);
            inning4Score = itemView.findViewById(R.id.inning_4_score);
            joinedLeagueLayout = itemView.findViewById(R.id.joined_league_layout);
            matchStatusLayout = itemView.findViewById(R.id.match_status_layout);
            matchStatusText = itemView.findViewById(R.id.match_status_text);
            matchStatusIcon = itemView.findViewById(R.id.match_status_icon);
            contestSponsorLayout = itemView.findViewById(R.id.contest_sponsor_layout);
            sponsoredText = itemView.findViewById(R.id.sponsored_text);
            sponsoredImage = itemView.findViewById(R.id.sponsored_image);
            vsTest = itemView.findViewById(R.id.vs_test);
            celebrityImage = itemView.findViewById(R.id.celebrity_image);
            playingXiOut = itemView.findViewById(R.id.playing_xi_out);
            dividerView = itemView.findViewById(R.id.view);
            merchandiseIcon = itemView.findViewById(R.id.icon_merchandise);
        }
    }
}
