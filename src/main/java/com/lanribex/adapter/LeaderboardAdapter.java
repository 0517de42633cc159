/*
 * Renders contest participants as leaderboard rows showing team name, rank, and points. Live or
 * in-progress matches show rank-movement arrows; any other match status shows medals and rewards
 * instead. The constructor stores the list and display flags, onCreateViewHolder inflates a row
 * whose holder caches its views, and onBindViewHolder fills one row per position. When
 * showCumulative is set, the final entry is drawn as a highlighted summary row, and tapping it
 * calls onCardJoin while every other row calls onCardLeave. Rows are recycled, so binding switches
 * the summary styling, rank icon and reward block explicitly on or off.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.listeners.ContestCardCallback;
import com.lanribex.models.ContestListKt.ContestData;
import com.lanribex.models.ParticipantEntry;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;

import java.text.DecimalFormat;
import java.util.List;
import com.lanribex.utils.DebouncedClickListener2;
import com.lanribex.utils.ContestStatus2;

public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.LeaderboardViewHolder> {


    /**
     * Display order follows list order; with showCumulative the last element is the summary row
     * rather than a single team.
     */
    private List<ParticipantEntry> entries;
    private Context context;
    /**
     * LIVE or PROGRESS selects the rank-movement layout; any other value, including null, selects
     * medals and rewards.
     */
    private ContestStatus2 matchStatus;
    /**
     * REFUND replaces every rank with the double-sign placeholder and hides both arrows and
     * medals.
     */
    private AppUtils2.ContestOutcome contestMode;
    private boolean showCumulative;

    private ContestData contest;

    private ContestCardCallback listener;


    /**
     * Keeps the caller's list object itself, so the rows reflect whatever that list holds when the
     * adapter next binds.
     */
    public LeaderboardAdapter(Context context, ContestCardCallback listener, ContestData contest,List<ParticipantEntry> entries, ContestStatus2 matchStatus, AppUtils2.ContestOutcome contestMode,boolean showCumulative){
        this.context=context;
        this.entries=entries;
        this.matchStatus=matchStatus;
        this.contestMode=contestMode;
        this.showCumulative=showCumulative;
        this.contest=contest;
        this.listener=listener;
    }


    /**
     * Looks up each child view once per inflated row so binding does no repeated findViewById
     * calls.
     */
    public class LeaderboardViewHolder extends RecyclerView.ViewHolder{



        LinearLayout outerLayout;
        LinearLayout mainLayout;
        LinearLayout rankLayout;
        TextViewAvenirNextMedium rankText;
        ImageView rankStatus;
        TextViewAvenirNextMedium nameText;
        TextViewAvenirNextBold cumulativeTeams;
        LinearLayout winningAmountLayout;
        LinearLayout rewardCoinLayout;
        LinearLayout rewardGemsLayout;
        AppCompatTextView rewardCash;
        AppCompatTextView plusText;
        AppCompatTextView plusText1;
        AppCompatTextView rewardCoin;
        AppCompatTextView rewardGems;
        LinearLayout powerUpsLayout;
        TextViewAvenirNextMedium pointsText;




        public LeaderboardViewHolder(View itemView) {
            super(itemView);

            outerLayout=itemView.findViewById(R.id.main_layout_outer);
            mainLayout=itemView.findViewById(R.id.main_layout);

            rankLayout=itemView.findViewById(R.id.rank_layout);
            rankText=itemView.findViewById(R.id.rank);
            rankStatus=itemView.findViewById(R.id.rank_status);
            nameText=itemView.findViewById(R.id.name);
            cumulativeTeams=itemView.findViewById(R.id.cumulative_teams);
    winningAmountLayout = itemView.findViewById(R.id.winning_amount);
            rewardCoinLayout = itemView.findViewById(R.id.reward_coin_layout);
            rewardGemsLayout = itemView.findViewById(R.id.reward_gems_layout);
            rewardCash = itemView.findViewById(R.id.reward_cash);
            plusText=itemView.findViewById(R.id.plus_text);
            plusText1 = itemView.findViewById(R.id.plus_text_1);
            rewardCoin = itemView.findViewById(R.id.reward_coin);
            rewardGems = itemView.findViewById(R.id.reward_gems);
            powerUpsLayout = itemView.findViewById(R.id.power_ups_list_layout);


            pointsText=itemView.findViewById(R.id.points);
        }
    }

    @Override
    public void onBindViewHolder(LeaderboardViewHolder holder, int position) {

        ParticipantEntry entry=entries.get(position);

        // Example: 5 entries with showCumulative true makes index 4 the summary row, styled with
        // the highlight background and accent points colour.
        if (position == entries.size() - 1 && showCumulative) {
            holder.cumulativeTeams.setVisibility(View.VISIBLE);
            holder.outerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_19ecba15));
            holder.pointsText.setTextColor(ContextCompat.getColor(context, R.color.color_f8b517));

            // The count leaves out the summary entry itself; 4 picks the plural string, while 1 or
            // 0 picks the singular one.
            int count = entries.size() - 1;
            if (count > 1) {
                holder.cumulativeTeams.setText(context.getString(R.string.teams_only_text, count));
            } else {
                holder.cumulativeTeams.setText(context.getString(R.string.team_only_text, count));
            }
        } else {
            // A recycled holder may last have been the summary row, so its label, background and
            // points colour are reset here.
            holder.cumulativeTeams.setVisibility(View.GONE);
            holder.outerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_ffffff));
            holder.pointsText.setTextColor(ContextCompat.getColor(context, R.color.color_2d2542));
        }

        holder.nameText.setText(entry.getUserTeamName());
        // Rank 0 means no rank yet and shows the placeholder; both status branches below set the
        // rank text again.
        if((entry.getRank())==0){
            holder.rankText.setText(context.getString(R.string.double_sign_text));
        }
        else {
            holder.rankText.setText(""+entry.getRank());
        }

        // The power-ups list is hidden on every bind, whatever the status or row.
        holder.powerUpsLayout.setVisibility(View.GONE);

        // During play no rewards are shown, and the arrow reflects the entry's rise value unless
        // the contest is refunded or unranked.
        if(matchStatus== ContestStatus2.LIVE || matchStatus== ContestStatus2.PROGRESS) {
            holder.winningAmountLayout.setVisibility(View.GONE);
            if (contestMode == AppUtils2.ContestOutcome.REFUND) {
                holder.rankText.setText(context.getString(R.string.double_sign_text));
                holder.rankStatus.setVisibility(View.GONE);
            }else if((entry.getRank())==0){
                holder.rankText.setText(context.getString(R.string.double_sign_text));
                holder.rankStatus.setVisibility(View.GONE);
            }
            else {
                holder.rankText.setText("" + entry.getRank());
                holder.rankStatus.setVisibility(View.VISIBLE);
                setRankStatusIcon(holder.rankStatus, entry.getRise());
            }
        }

        else {

            // For any non-live status the rank text follows the same refund and zero rules, but
            // without an arrow.
            if (contestMode == AppUtils2.ContestOutcome.REFUND) {
                holder.rankText.setText(context.getString(R.string.double_sign_text));
            }else if((entry.getRank())==0){
                holder.rankText.setText(context.getString(R.string.double_sign_text));
            }
            else {
                holder.rankText.setText("" + entry.getRank());
            }

            // Reuses the rankStatus ImageView, so the medal takes the place the arrow holds in
            // live rows.
            setMedalIcon(holder.rankStatus, entry.getRank());

            bindRewards(holder,entry);
        }
        holder.pointsText.setText(""+entry.getPoints());

        // The debounced listener limits repeated taps; both callbacks receive the same contest and
        // differ only by whether this row is the summary.
        holder.mainLayout.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View view) {
                // Uses the position captured when the row was bound, compared against the list
                // size at click time.
                if (position == entries.size() - 1 && showCumulative) {

                    listener.onCardJoin(contest);

                } else {

                    listener.onCardLeave(contest);
                }
            }
        });


    }

    @Override
    public LeaderboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only for its layout params.
        View view= LayoutInflater.from(context).inflate(R.layout.contest_list_leaderboard_adapter,parent,false);
        return new LeaderboardViewHolder(view);
    }



    /**
     * Only the sign of rise matters: 3 gives the up icon, -2 the down icon, 0 the unchanged icon.
     */
    private void setRankStatusIcon(ImageView status, int rise) {
        if (rise > 0) {
            status.setImageResource(R.drawable.rank_up);
        } else if (rise < 0) {
            status.setImageResource(R.drawable.rank_down);
        } else {
            status.setImageResource(R.drawable.rank_unchanged);
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }



    /**
     * REFUND is checked first, so no medal shows in a refunded contest even for rank 1; ranks
     * above 3 and 0 hide the view.
     */
    private void setMedalIcon(ImageView imageView, int rank) {

        if (contestMode == AppUtils2.ContestOutcome.REFUND) {
            imageView.setVisibility(View.GONE);
        }else if (rank == 1) {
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

    /**
     * Any nonzero amount, including a negative one, shows the layout with text from
     * AppUtils.formatAmount; zero hides it.
     */
    private void setCoinReward(LinearLayout layout, AppCompatTextView textView, long coins) {
        if (coins != 0) {
            layout.setVisibility(View.VISIBLE);
            textView.setText(AppUtils.formatAmount(coins));
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * The whole reward block hides only when merchandise is empty, cash is null or 0, and coins
     * and gems are both 0.
     */
    private void bindRewards(LeaderboardViewHolder holder, ParticipantEntry entry) {
        Double rewardCash = entry.getRewardCash();
        long rewardCoins = entry.getRewardCoin();
        int rewardGems = entry.getRewardGems();
        String merchandise = entry.getRewardMerchandise();

        if (TextUtils.isEmpty(merchandise)  && (rewardCash == null || rewardCash==0) && rewardCoins == 0 && rewardGems == 0) {
            holder.winningAmountLayout.setVisibility(View.GONE);
        } else {
            holder.winningAmountLayout.setVisibility(View.VISIBLE);

            // && binds tighter than ||, so this reads as (cash non-null and positive) or
            // merchandise present.
            if (rewardCash != null && rewardCash > 0 || !TextUtils.isEmpty(merchandise)) {
                holder.rewardCash.setVisibility(View.VISIBLE);

                // Merchandise with no cash shows just the merchandise text; otherwise
                // setCashReward receives a non-null nonzero amount, which follows from the
                // conditions on this branch.
                if (!TextUtils.isEmpty(merchandise) && (rewardCash == null || rewardCash==0)) {
                    holder.rewardCash.setText(entry.getRewardMerchandise());
                } else {
                    setCashReward(holder.rewardCash, entry.getRewardCash(), entry.getRewardMerchandise());
                }

                // This plus sign separates the cash or merchandise text from any coin or gem
                // amount after it.
                if (rewardCoins != 0 || rewardGems != 0) {
                    holder.plusText.setVisibility(View.VISIBLE);
                } else {
                    holder.plusText.setVisibility(View.GONE);
                }

            } else {
                holder.rewardCash.setVisibility(View.GONE);
                holder.plusText.setVisibility(View.GONE);
                setCoinReward(holder.rewardCoinLayout,holder.rewardCoin,rewardCoins);
            }
            setCoinReward(holder.rewardCoinLayout,holder.rewardCoin,rewardCoins);
            setCoinReward(holder.rewardGemsLayout,holder.rewardGems,rewardGems);

            // The second plus sign sits between coins and gems, so it shows only when both are
            // nonzero.
            if (rewardGems != 0 && rewardCoins != 0) {
                holder.plusText1.setVisibility(View.VISIBLE);
            } else {
                holder.plusText1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Whole amounts drop the fraction via intValue, so 500.0 shows as 500; fractional amounts use
     * two decimals, so 12.5 shows as 12.50. Merchandise, when present, is prefixed with " + "
     * before the rupee string.
     */
    private void setCashReward(AppCompatTextView textView, Double amount, String merchandise) {
        if (amount % 1 == 0) {
            if (TextUtils.isEmpty(merchandise)) {
                textView.setText(context.getString(R.string.rupee_amount_variable, "" + amount.intValue()));
            } else {
               textView.setText(merchandise + " + " + context.getString(R.string.rupee_amount_variable, "" + amount.intValue()));

            }
        }else{
            DecimalFormat decimalFormat=new DecimalFormat("#.00");
            if (TextUtils.isEmpty(merchandise)) {
                textView.setText(context.getString(R.string.rupee_amount_variable, "" + decimalFormat.format(amount)));
            } else {
                textView.setText(merchandise + " + " + context.getString(R.string.rupee_amount_variable, "" + decimalFormat.format(amount)));

            }
        }
    }



}
