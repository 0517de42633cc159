/*
 * Fills a RecyclerView with one row per MerchandisePrizeDistribution, showing a rank or rank range
 * and a combined prize text. onBindViewHolder reads the row's prize type list and joins
 * merchandise names, cash, coin and gems amounts with " + ". It then replaces the first coin
 * placeholder word and the first gems placeholder word with bitmap icons through ImageSpans. The
 * amount colour depends on whether the league type given at construction is SUPERLEAGUE. Tapping a
 * row calls the RefreshCallback only when that row holds a merchandise prize.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.listeners.RefreshCallback;
import com.lanribex.models.contestKt.MerchandisePrizeDistribution;
import com.lanribex.models.contestKt.PrizeTypeList;
import com.lanribex.utils.AppUtils;

import java.util.List;

public final class MerchandisePrizeAdapter extends RecyclerView.Adapter<MerchandisePrizeAdapter.PrizeViewHolder> {

    private Context context;
    private List<MerchandisePrizeDistribution> prizes;
    /**
     * Compared case-insensitively with SUPERLEAGUE on each bind to pick the amount colour. Any
     * other value, including null, gives the second colour.
     */
    private String leagueType;
    private RefreshCallback listener;

    public MerchandisePrizeAdapter(Context context, List<MerchandisePrizeDistribution> prizes, String leagueType, RefreshCallback listener) {
        super();
        this.context = context;
        this.prizes = prizes;
        this.leagueType = leagueType;
        this.listener = listener;
    }

    /**
     * The upper bound comes first and the lower second, so callers pass getRankTo() then
     * getRankFrom(). With from 2 and to 5 the result is the rank label followed by "2 - 5". With
     * both equal to 1 it is the label followed by "1" alone.
     */
    private final String formatRank(int to, int from) {
        String finalValue;
        if (to != from) {
            finalValue = context.getString(R.string.rank_text) + " " + from + " - " + to;
        } else {
            finalValue = context.getString(R.string.rank_text) + " " + to;
        }
        return finalValue;
    }

    public final class PrizeViewHolder extends RecyclerView.ViewHolder {
        private TextViewAvenirNextMedium rankView;
        private TextViewAvenirNextBold amountView;
        private RelativeLayout rootLayout;

        public PrizeViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.prize_rank);
            this.rankView = (TextViewAvenirNextMedium) view;
            view = itemView.findViewById(R.id.prize_amount);
            this.amountView = (TextViewAvenirNextBold) view;
            view = itemView.findViewById(R.id.common_leaderbard_prize_root);
            this.rootLayout = (RelativeLayout) view;
        }

        public final RelativeLayout getRootLayout() {
            return this.rootLayout;
        }

        public final TextViewAvenirNextBold getAmountView() {
            return this.amountView;
        }

        public final TextViewAvenirNextMedium getRankView() {
            return this.rankView;
        }
    }

    @Override
    public void onBindViewHolder(PrizeViewHolder holder, final int position) {
        // Both branches set the rank and amount text, so a recycled holder never keeps the
        // previous row's text.
        final MerchandisePrizeDistribution prizeDistribution = this.prizes.get(position);
        // Rows without a prize type list show only their rank and an empty amount.
        if (prizeDistribution.getPrizeTypeList() != null) {
            List<PrizeTypeList> prizeTypeList = prizeDistribution.getPrizeTypeList();
            String prizes = this.leagueType;
            if ("SUPERLEAGUE".equalsIgnoreCase(prizes)) {
                holder.getAmountView().setTextColor(ContextCompat.getColor(this.context, R.color.color_ecba15));
            } else {
                holder.getAmountView().setTextColor(ContextCompat.getColor(this.context, R.color.color_12c75f));
            }

            holder.getRankView().setText(formatRank(prizeDistribution.getRankTo(), prizeDistribution.getRankFrom()));
            String amounttext;
            // Starts empty so the first matching entry is stored without a leading separator, and
            // each later one is appended after " + ".
            String value = "";

            int size = prizeTypeList.size();

            // Entries are joined in list order: a MERCHANDISE item "Cap" followed by GEMS of 20
            // leaves value as "Cap + 20 gemsIconSpan". Entries with a null prize, or a type
            // outside the four cases, add nothing.
            for (int i = 0; i < size; ++i) {
                PrizeTypeList pt = prizeTypeList.get(i);
                String prize = pt.getPrize();
                if (prize != null) {
                    switch (prize) {
                        case "MERCHANDISE":
                            if (TextUtils.isEmpty(value))
                                value = pt.getMerchandiseItem();
                            else
                                value = value + " + " + pt.getMerchandiseItem();
                            break;

                        case "CASH":
                            if (TextUtils.isEmpty(value))
                                value = context.getString(R.string.rupee_amount_variable, "" + pt.getAmount());
                            else
                                value = value + " + " + context.getString(R.string.rupee_amount_variable, "" + pt.getAmount());
                            break;

                        // Coin amounts go through the separator formatter, while gems amounts are
                        // appended as raw numbers. In both cases the trailing word is a
                        // placeholder that is swapped for an icon below.
                        case "COIN":
                            if (TextUtils.isEmpty(value))
                                value = AppUtils.formatNumberWithSeparators(pt.getAmount()) + " coinIconSpan";
                            else
                                value = value + " + " + AppUtils.formatNumberWithSeparators(pt.getAmount()) + " coinIconSpan";
                            break;

                        case "GEMS":
                            if (TextUtils.isEmpty(value))
                                value = pt.getAmount() + " gemsIconSpan";
                            else
                                value = value + " + " + pt.getAmount() + " gemsIconSpan";
                            break;
                    }
                }
            }

            // The first coin and gems placeholder words are drawn as icons
            int coinIndex;
            Bitmap coin;
            // The builder starts with value's exact characters, so offsets found in value are
            // valid span positions in it.
            SpannableStringBuilder ssb = new SpannableStringBuilder(value);
            coinIndex = value.indexOf("coinIconSpan");
            if (coinIndex != -1) {
                coin = BitmapFactory.decodeResource(context.getResources(), R.drawable.coin_space);
                // The span covers 12 characters, which is the length of "coinIconSpan", so the
                // whole placeholder word is drawn as the coin bitmap.
                ssb.setSpan(new ImageSpan(context, coin, 1), coinIndex, coinIndex + 12, 18);
            }

            // Spans do not change the characters, so this string equals value and the gems search
            // finds the same offset it would find in value.
            amounttext = ssb.toString();
            coinIndex = amounttext.indexOf("gemsIconSpan");
            if (coinIndex != -1) {
                coin = BitmapFactory.decodeResource(context.getResources(), R.drawable.gems_space);
                // The same 12-character width matches "gemsIconSpan". A row can end up with a coin
                // span, a gems span, both or neither.
                ssb.setSpan(new ImageSpan(context, coin, 1), coinIndex, coinIndex + 12, 18);
            }

            // The SPANNABLE buffer type keeps the image spans attached to the displayed text.
            holder.getAmountView().setText(ssb, TextView.BufferType.SPANNABLE);
        } else {
            holder.getRankView().setText(formatRank(prizeDistribution.getRankTo(), prizeDistribution.getRankFrom()));
            holder.getAmountView().setText("");
        }

        // A new listener is attached on every bind and captures this row's distribution, so a
        // recycled holder reacts for the row it now shows.
        holder.getRootLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (prizeDistribution.getPrizeTypeList() != null) {
                    List<PrizeTypeList> prizeTypeList = prizeDistribution.getPrizeTypeList();
                    boolean isMerchandisePrize = false;
                    int i = 0;

                    for (int j = prizeTypeList.size(); i < j; ++i) {
                        String prize = prizeTypeList.get(i).getPrize();
                        if (prize != null) {
                            // Matches on the string's hash and confirms with equals, so only an
                            // entry whose prize is exactly MERCHANDISE sets the flag. The loop
                            // keeps scanning the remaining entries afterwards, but they cannot
                            // clear the flag.
                            switch (prize.hashCode()) {
                                case -1568249949:
                                    if (prize.equals("MERCHANDISE")) {
                                        isMerchandisePrize = true;
                                        break;
                                    }
                                    break;
                            }
                        }
                    }

                    // Only rows with a merchandise prize react to a tap
                    if (isMerchandisePrize) {
                        RefreshCallback callback = getListener();
                        // The listener given at construction may be null, in which case the tap
                        // does nothing.
                        if (callback != null) {
                            callback.onRefreshRequested();
                        }
                    }
                }
            }
        });
    }

    public final RefreshCallback getListener() {
        return this.listener;
    }

    @Override
    public PrizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself. The
        // holder then looks up the rank, amount and root views by id.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_leaderboard_prize_distribution_layout, parent, false);
        return new PrizeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return this.prizes != null ? prizes.size() : 0;
    }
}
