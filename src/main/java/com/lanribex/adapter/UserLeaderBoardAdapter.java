/*
 * Renders a user's teams on a contest leaderboard, choosing what each row shows from the
 * leaderboard's match status. Open and locked contests show an edit or lock icon in place of rank
 * and points. Live or in-progress contests add a rank-change icon, and completed ones add a medal.
 * Any other status, including a missing leaderboard, adds a medal plus the reward breakdown built
 * by bindRewards. Reward views live in the static RewardViewHolder base, and the inner
 * UserTeamViewHolder adds rank, points and icon views. Row and icon taps go to the
 * ContestDetailsView listener, which is read through getTeamListener at click time.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.callbacks.ContestDetailsView;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.userBoardLeaderBoardKt.LeaderBoardDto;
import com.lanribex.models.userBoardLeaderBoardKt.UserTeams;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.DebouncedClickListener2;

import java.text.DecimalFormat;
import java.util.List;
import com.lanribex.utils.ContestStatus2;

public final class UserLeaderBoardAdapter extends RecyclerView.Adapter<UserLeaderBoardAdapter.UserTeamViewHolder> {
    private Context context;
    private List<UserTeams> userTeams;
    private LeaderBoardDto leaderBoard;
    private ContestDetailsView teamListener;

    /**
     * With the no-argument constructor every field stays null, so getItemCount reports 0 and no
     * row is bound.
     */
    public UserLeaderBoardAdapter() {
    }

    public UserLeaderBoardAdapter(Context context, List<UserTeams> userTeams, LeaderBoardDto leaderBoard, ContestDetailsView teamListener) {
        this.context = context;
        this.userTeams = userTeams;
        this.leaderBoard = leaderBoard;
        this.teamListener = teamListener;
    }

    public final ContestDetailsView getTeamListener() {
        return teamListener;
    }

    @NonNull
    @Override
    public UserTeamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_leaderboard_user_adapter_layout, parent, false);
        return new UserTeamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserTeamViewHolder holder, int position) {

        // With no leaderBoard both statuses are null. A null matchStatus matches none of the
        // checks below, so it falls into the last branch and shows rank, medal and rewards.
        ContestStatus2 matchStatus = (leaderBoard != null) ? leaderBoard.getMatch_status() : null;
        AppUtils2.ContestOutcome winningStatus = (leaderBoard != null) ? leaderBoard.getWinning_status() : null;
        UserTeams clickedTeam = (userTeams != null) ? userTeams.get(position) : null;
        // Throwing null raises a NullPointerException, so binding stops when the entry at this
        // position is null.
        if (clickedTeam == null) {
            throw null;
        }

        holder.teamNumber.setText(clickedTeam.getUserTeamName());
        // Before the match starts, or while it is locked, rank, points and winnings are hidden and
        // the right icon takes their place, showing either the edit image or the lock image.
        if (matchStatus == ContestStatus2.OPEN) {
            holder.rankLayout.setVisibility(View.GONE);
            holder.rightIconLayout.setVisibility(View.VISIBLE);
            holder.points.setVisibility(View.GONE);
            holder.getWinningAmountLayout().setVisibility(View.GONE);
            holder.rightIcon.setImageResource(R.drawable.icon_edit_team);

        } else if (matchStatus == ContestStatus2.LOCKED) {
            holder.rankLayout.setVisibility(View.GONE);
            holder.rightIconLayout.setVisibility(View.VISIBLE);
            holder.points.setVisibility(View.GONE);
            holder.getWinningAmountLayout().setVisibility(View.GONE);
            holder.rightIcon.setImageResource(R.drawable.icon_lock);

        } else {
            holder.rankLayout.setVisibility(View.VISIBLE);
            holder.rightIconLayout.setVisibility(View.GONE);
            holder.points.setVisibility(View.VISIBLE);
            holder.points.setText(String.valueOf(clickedTeam.getPoints()));
            // Rank 0 is shown with the double_sign_text string instead of a number. The
            // rank-status icon is made visible on both paths, and the helpers below then set or
            // hide it.
            if (clickedTeam.getRank() == 0) {
                holder.rank.setText((context != null) ? context.getString(R.string.double_sign_text) : null);
                holder.rankStatus.setVisibility(View.VISIBLE);
            } else {
                holder.rankStatus.setVisibility(View.VISIBLE);
                holder.rank.setText(String.valueOf(clickedTeam.getRank()));
            }
            // Winnings stay hidden for live, in-progress and completed matches; only a status
            // outside all of these named ones reaches bindRewards.
            if (matchStatus == ContestStatus2.LIVE || matchStatus == ContestStatus2.PROGRESS) {
                setRankChangeIcon(holder.rankStatus, clickedTeam.getRise());
                holder.getWinningAmountLayout().setVisibility(View.GONE);
            } else if (matchStatus == ContestStatus2.COMPLETED) {
                setMedalIcon(holder.rankStatus, clickedTeam.getRank(), winningStatus);
                holder.getWinningAmountLayout().setVisibility(View.GONE);
            } else {
                setMedalIcon(holder.rankStatus, clickedTeam.getRank(), winningStatus);
                bindRewards(holder, clickedTeam);
            }
        }
        // The listener captures clickedTeam from this bind, so a tap reports the team that was
        // bound at that time.
        holder.userLayout.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View v) {
                ContestDetailsView listener = getTeamListener();
                if (listener != null) {
                    listener.onUserTeamClicked(clickedTeam);
                }
            }
        });
        // This uses a plain click listener rather than DebouncedClickListener2 and passes only the
        // team id.
        holder.rightIconLayout.setOnClickListener(view -> {
            ContestDetailsView listener = getTeamListener();
            if (listener != null) {
                listener.onCreateTeamClicked(clickedTeam.getUserTeamId());
            }
        });
    }

    /**
     * Worked case: cash 50.0, coins 0, gems 10 and no merchandise. The reward block is visible and
     * the rupee text shows "50". plusText is shown and the coin layout is hidden. Gems show "10",
     * and plusText1 is hidden.
     */
    private void bindRewards(UserTeamViewHolder holder, UserTeams clickedTeam) {
        Double reward_cash = clickedTeam.getRewardCash();
        long reward_coins = clickedTeam.getRewardCoin();
        String gift_bracket = clickedTeam.getRewardMerchandise();
        int reward_gems = clickedTeam.getRewardGems();
        // The whole block hides only when all four rewards are absent; a null cash value counts as
        // zero.
        if (TextUtils.isEmpty(gift_bracket) && (reward_cash == null || reward_cash.equals(0.0)) && (reward_coins == 0) && (reward_gems == 0)) {
            holder.getWinningAmountLayout().setVisibility(View.GONE);
        } else {
            holder.getWinningAmountLayout().setVisibility(View.VISIBLE);
            // Cash text shows for positive cash or for any merchandise. Merchandise alone, with no
            // cash, is shown as-is.
            if ((reward_cash != null && reward_cash > 0) || !TextUtils.isEmpty(gift_bracket)) {
                holder.getRewardCash().setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(gift_bracket) && (reward_cash == null || reward_cash.equals(0.0))) {
                    holder.getRewardCash().setText(gift_bracket);
                } else {
                    // This line is reached only with non-null cash. Either merchandise is empty,
                    // so cash is positive, or merchandise exists and cash is neither null nor 0.0.
                    setCashReward(holder.getRewardCash(), reward_cash, gift_bracket);
                }
                // plusText separates the cash or merchandise text from any coin or gem amount that
                // follows.
                if (reward_coins == 0 && reward_gems == 0) {
                    holder.getPlusText().setVisibility(View.GONE);
                } else {
                    holder.getPlusText().setVisibility(View.VISIBLE);
                }
            } else {
                holder.getRewardCash().setVisibility(View.GONE);
                holder.getPlusText().setVisibility(View.GONE);
                setCoinReward(holder.getRewardCoinLayout(), holder.getRewardCoin(), reward_coins);
            }
            setCoinReward(holder.getRewardCoinLayout(), holder.getRewardCoin(), reward_coins);
            setIntReward(holder.getRewardGemsLayout(), holder.getRewardGems(), reward_gems);
            // plusText1 sits between coins and gems, so it appears only when both are non-zero.
            if (reward_gems != 0 && reward_coins != 0) {
                holder.getPlusText1().setVisibility(View.VISIBLE);
            } else {
                holder.getPlusText1().setVisibility(View.GONE);
            }
        }
    }

    /**
     * This hides the layout for an amount of 0 and otherwise shows the amount as plain digits.
     * setCoinReward does the same for long amounts.
     */
    private void setIntReward(LinearLayout rewardLayout, TextView reward, int amount) {
        if (amount != 0) {
            rewardLayout.setVisibility(View.VISIBLE);
            reward.setText(String.valueOf(amount));
        } else {
            rewardLayout.setVisibility(View.GONE);
        }
    }

    private void setCoinReward(LinearLayout rewardLayout, TextView reward, long amount) {
        if (amount != 0) {
            rewardLayout.setVisibility(View.VISIBLE);
            reward.setText(String.valueOf(amount));
        } else {
            rewardLayout.setVisibility(View.GONE);
        }
    }

    private void setCashReward(TextView reward, Double amount, String gift_bracket) {
        assert amount != null;
        // A remainder of 0 marks a whole amount, which is printed without decimals, so 50.0
        // becomes "50". Otherwise "#.00" keeps two decimals, so 12.5 becomes "12.50".
        if (amount % 1 == 0) {
            if (TextUtils.isEmpty(gift_bracket)) {
                // The amount is passed into the rupee_amount_variable string. With merchandise
                // present, the merchandise text is placed before the amount with " + " between
                // them.
                reward.setText((context != null) ? context.getString(R.string.rupee_amount_variable, "" + amount.intValue()) : null);
            } else {
                reward.setText(gift_bracket + " + " + ((context != null) ? context.getString(R.string.rupee_amount_variable, "" + amount.intValue()) : null));
            }
        } else {
            DecimalFormat df = new DecimalFormat("#.00");
            if (TextUtils.isEmpty(gift_bracket)) {
                reward.setText((context != null) ? context.getString(R.string.rupee_amount_variable, "" + df.format(amount)) : null);
            } else {
                reward.setText(gift_bracket + " + " + ((context != null) ? context.getString(R.string.rupee_amount_variable, "" + df.format(amount)) : null));
            }
        }
    }

    /**
     * A positive rise shows the up icon, a negative rise the down icon, and zero the unchanged
     * icon. Visibility is left as the caller set it.
     */
    private void setRankChangeIcon(ImageView imageView, int rise) {
        if (rise > 0) {
            imageView.setImageResource(R.drawable.rank_up);
        } else if (rise < 0) {
            imageView.setImageResource(R.drawable.rank_down);
        } else {
            imageView.setImageResource(R.drawable.rank_unchanged);
        }
    }

    /**
     * Ranks 1 to 3 get gold, silver and bronze, and any other rank hides the icon. A REFUND
     * outcome is checked last, so it hides the icon whatever the rank.
     */
    private void setMedalIcon(ImageView imageView, int rank, AppUtils2.ContestOutcome winningStatus) {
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
        if (winningStatus == AppUtils2.ContestOutcome.REFUND) {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return (userTeams == null) ? 0 : userTeams.size();
    }

    /**
     * Holds the reward views shared by leaderboard rows; bindRewards and its helpers reach them
     * only through these getters.
     */
    public static class RewardViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout winningAmountLayout;
        private AppCompatTextView rewardCash;
        private AppCompatTextView plusText;
        private AppCompatTextView plusText1;
        private LinearLayout rewardCoinLayout;
        private AppCompatTextView rewardCoin;

        public LinearLayout getRewardGemsLayout() {
            return rewardGemsLayout;
        }

        private LinearLayout rewardGemsLayout;
        private AppCompatTextView rewardGems;

        public AppCompatTextView getPlusText() {
            return plusText;
        }

        public AppCompatTextView getPlusText1() {
            return plusText1;
        }

        public LinearLayout getWinningAmountLayout() {
            return winningAmountLayout;
        }

        public AppCompatTextView getRewardCash() {
            return rewardCash;
        }

        public LinearLayout getRewardCoinLayout() {
            return rewardCoinLayout;
        }

        public AppCompatTextView getRewardCoin() {
            return rewardCoin;
        }

        public AppCompatTextView getRewardGems() {
            return rewardGems;
        }

        public RewardViewHolder(@NonNull View view) {
            super(view);
            winningAmountLayout = view.findViewById(R.id.winning_amount);
            rewardCash = view.findViewById(R.id.reward_cash);
            plusText = view.findViewById(R.id.plus_text);
            plusText1 = view.findViewById(R.id.plus_text_1);
            rewardCoinLayout = view.findViewById(R.id.reward_coin_layout);
            rewardCoin = view.findViewById(R.id.reward_coin);
            rewardGemsLayout = view.findViewById(R.id.reward_gems_layout);
            rewardGems = view.findViewById(R.id.reward_gems);
        }
    }

    /**
     * This is an inner, non-static class, so each holder keeps a reference to its adapter. It adds
     * the team, rank, points and right-icon views on top of the reward views found by the
     * superclass constructor.
     */
    public final class UserTeamViewHolder extends RewardViewHolder {
        private LinearLayout userLayout;
        private RelativeLayout rankLayout;
        private ImageView rankStatus;
        private LinearLayout rightIconLayout;
        private ImageView rightIcon;
        private TextViewAvenirNextMedium points;
        private TextViewAvenirNextMedium rank;
        private TextViewAvenirNextMedium teamNumber;

        public UserTeamViewHolder(@NonNull View view) {
            super(view);
            userLayout = view.findViewById(R.id.user_layout);
            rankLayout = view.findViewById(R.id.rank_layout);
            rankStatus = view.findViewById(R.id.rank_status);
            rightIconLayout = view.findViewById(R.id.right_icon_layout);
            rightIcon = view.findViewById(R.id.right_icon);
            points = view.findViewById(R.id.points);
            rank = view.findViewById(R.id.rank);
            teamNumber = view.findViewById(R.id.team_number);
        }

        public LinearLayout getUserLayout() {
            return userLayout;
        }

        public RelativeLayout getRankLayout() {
            return rankLayout;
        }

        public ImageView getRankStatus() {
            return rankStatus;
        }

        public LinearLayout getRightIconLayout() {
            return rightIconLayout;
        }

        public ImageView getRightIcon() {
            return rightIcon;
        }

        public TextViewAvenirNextMedium getPoints() {
            return points;
        }

        public TextViewAvenirNextMedium getRank() {
            return rank;
        }

        public TextViewAvenirNextMedium getTeamNumber() {
            return teamNumber;
        }
    }
}
