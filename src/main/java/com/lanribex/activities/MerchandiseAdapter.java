/*
 * Binds merchandise items to cards in a RecyclerView. Each card loads its icon, shows an
 * out-of-stock button when stock is zero, and shows a prize card with a medal and rank text when a
 * starting rank is present. bindPrize turns the rank pair into a medal for an exact first, second
 * or third place, and into a single-rank or range label otherwise.
 */
package com.lanribex.activities;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.models.merchandise.MerchandiseItemInfo;
import com.lanribex.utils.AppLogger;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MerchandiseAdapter extends RecyclerView.Adapter<MerchandiseAdapter.MerchandiseViewHolder> {

    /**
     * May be null if the constructor received null; getItemCount then reports zero.
     */
    private List<MerchandiseItemInfo> items;
    private Context context;

    public MerchandiseAdapter(Context context, List<MerchandiseItemInfo> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * A null list keeps the current items, but the adapter is still told to redraw.
     */
    public void setItems(List<MerchandiseItemInfo> items) {
        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MerchandiseViewHolder newsViewHolder, int position) {
        MerchandiseItemInfo item = items.get(position);
        if (!TextUtils.isEmpty(item.getIcon())) {
            // Items without an icon URL skip loading, and a recycled card shows the placeholder
            // in place of its previous image.
            Picasso.get().load(item.getIcon()).into(newsViewHolder.cardImage);
        } else {
            Picasso.get().cancelRequest(newsViewHolder.cardImage);
            newsViewHolder.cardImage.setImageResource(R.drawable.placeholder_image);
        }
        AppLogger.logDebug("onBindViewHolder", "MerchandiseAdapter" + item.getStock() + " " + position + item.getIcon());
        // Both branches set visibility so a recycled card never keeps the stock state of its
        // previous item.
        if (item.getStock() == 0) {
            newsViewHolder.outOfStockButton.setVisibility(View.VISIBLE);
        } else {
            newsViewHolder.outOfStockButton.setVisibility(View.GONE);
        }
        // A null rankFrom means no prize; rankTo is only read when rankFrom is present.
        if (item.getRankFrom() == null) {
            newsViewHolder.prizeCard.setVisibility(View.GONE);
        } else {
            newsViewHolder.prizeCard.setVisibility(View.VISIBLE);
            bindPrize(newsViewHolder.medalImage, newsViewHolder.winnerPosition, item.getRankFrom(), item.getRankTo());
        }

    }

    @Override
    public MerchandiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.merchandise_item_card, parent, false);
        return new MerchandiseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Ranks below 4 get a medal only when from and to are the same place: 2 to 2 gives silver,
     * while 1 to 3 gives no medal and the range label with 1 and 3. From 4 upward no medal shows:
     * 7 to 7 uses the single-rank label with 7, and 4 to 10 uses the range label. Every branch
     * sets the medal's visibility, so recycled views stay consistent.
     */
    private void bindPrize(ImageView medalView, TextView winnerPositionView, Long rankFrom, Long rankTo) {
        winnerPositionView.setVisibility(View.VISIBLE);
        if (rankFrom < 4) {
            if (rankFrom == 1 && rankTo == 1) {
                medalView.setVisibility(View.VISIBLE);
                medalView.setImageResource(R.drawable.medal_gold);
                winnerPositionView.setText(context.getString(R.string.prize_text_ist));
            } else if (rankFrom == 2 && rankTo == 2) {
                medalView.setVisibility(View.VISIBLE);
                medalView.setImageResource(R.drawable.medal_silver);
                winnerPositionView.setText(context.getString(R.string.prize_text_second));
            } else if (rankFrom == 3 && rankTo == 3) {
                medalView.setVisibility(View.VISIBLE);
                medalView.setImageResource(R.drawable.medal_bronze);
                winnerPositionView.setText(context.getString(R.string.prize_text_third));
            } else {
                medalView.setVisibility(View.GONE);
                winnerPositionView.setText(context.getString(R.string.prizextoy, rankFrom, rankTo));
            }
        } else {
            medalView.setVisibility(View.GONE);
            // equals compares the Long values; == between two boxed Longs would compare
            // references.
            if (rankFrom.equals(rankTo)) {
                winnerPositionView.setText(context.getString(R.string.prizexth, rankFrom));
            } else {
                winnerPositionView.setText(context.getString(R.string.prizextoy, rankFrom, rankTo));
            }
        }
    }

    /**
     * Holds the card's views, looked up once when the card is inflated so binding does not repeat
     * findViewById.
     */
    class MerchandiseViewHolder extends RecyclerView.ViewHolder {
        ImageView cardImage;
        CardView prizeCard;
        ImageView medalImage;
        TextViewAvenirNextBold winnerPosition;
        ButtonAvenirNextBold outOfStockButton;

        public MerchandiseViewHolder(View itemView) {
            super(itemView);
            cardImage = itemView.findViewById(R.id.card_image);
            prizeCard = itemView.findViewById(R.id.prize_card);
            medalImage = itemView.findViewById(R.id.medal_image);
            winnerPosition = itemView.findViewById(R.id.winner_position);
            outOfStockButton = itemView.findViewById(R.id.button_out_of_stock);
        }
    }
}
