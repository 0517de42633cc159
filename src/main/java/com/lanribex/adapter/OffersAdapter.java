/*
 * Shows a list of offers in a RecyclerView, mixing offer cards and info cards and choosing per row
 * from each item's OfferType. getItemViewType maps that type to view type 0 or 1,
 * onCreateViewHolder inflates the matching layout into an OfferViewHolder or InfoViewHolder, and
 * onBindViewHolder passes the holder to bindOfferHolder or bindInfoHolder. Offer cards take their
 * images (loaded through Picasso), title, gem count, claim state, header colour and validity date
 * from the OfferItem, while info cards show the shared infoValue. Taps go back to the
 * OfferCallback as a selected offer or, from the info card, a dismissal.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.callbacks.OfferCallback;
import com.lanribex.models.offers.OfferItem;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.OfferType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import com.lanribex.utils.DebouncedClickListener2;

public final class OffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * These view type codes are returned by getItemViewType and compared in onCreateViewHolder and
   * onBindViewHolder, so the two must stay distinct.
   */
  private int offerViewType = 0;
  private final int infoViewType = 1;
  private Context context;
  private ArrayList<OfferItem> offersList;
  private OfferCallback offersInterface;
  /**
   * This number is shown in every info card. It is boxed so that setInfoValue can pass null, which
   * String.valueOf renders as the text "null".
   */
  private Integer infoValue;

  public OffersAdapter(Context context, ArrayList<OfferItem> offersList, OfferCallback offersInterface, int infoValue) {
    this.context = context;
    this.offersList = offersList;
    this.offersInterface = offersInterface;
    this.infoValue = infoValue;
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so no rows are laid out until setOffersList supplies one.
    if (offersList == null) {
      return 0;
    }
    return offersList.size();
  }

  /**
   * Only the reference is replaced and the adapter is not notified, so rows redraw only after the
   * caller notifies the adapter.
   */
  public final void setOffersList(ArrayList<OfferItem> offerList) {
    this.offersList = offerList;
  }

  public final void setInfoValue(Integer infoValue) {
    this.infoValue = infoValue;
  }

  @Override
  public int getItemViewType(int position) {
    // An OFFER item yields offerViewType (0) and OFFER_INFO yields infoViewType (1). Any other
    // constant throws, and a null offer type fails in the switch itself with a
    // NullPointerException.
    OfferType offerType = offersList.get(position).getOfferType();
    switch (offerType) {
      case OFFER:
        return offerViewType;
      case OFFER_INFO:
        return infoViewType;
      default:
        throw new NoWhenBranchMatchedException();
    }
  }

  /**
   * Finds the offer card's child views once per inflated layout. An id missing from the layout
   * leaves its field null, and the bind code checks for null on most of these fields.
   */
  public static final class OfferViewHolder extends RecyclerView.ViewHolder {
    private ImageView offerImage;
    private ImageView brandImage;
    private TextView titleText;
    private TextView gemsRequiredText;
    private TextView claimButton;
    private TextView validTillText;
    private CardView cardView;
    private RelativeLayout backgroundTop;

    public OfferViewHolder(View view) {
      super(view);
      offerImage = (ImageView) view.findViewById(R.id.offerImage);
      brandImage = (ImageView) view.findViewById(R.id.offer_brand);
      titleText = (TextView) view.findViewById(R.id.offer_title);
      gemsRequiredText = (TextView) view.findViewById(R.id.gems_required);
      claimButton = (TextView) view.findViewById(R.id.claimed_button);
      validTillText = (TextView) view.findViewById(R.id.validTillDate);
      cardView = (CardView) view.findViewById(R.id.offercard);
      backgroundTop = (RelativeLayout) view.findViewById(R.id.backgroundTop);
    }

    public final RelativeLayout getBackgroundTop() {
      return backgroundTop;
    }

    public final TextView getClaimButton() {
      return claimButton;
    }

    public final TextView getGemsRequiredText() {
      return gemsRequiredText;
    }

    public final ImageView getOfferImage() {
      return offerImage;
    }

    public final ImageView getBrandImage() {
      return brandImage;
    }

    public final TextView getTitleText() {
      return titleText;
    }

    public final CardView getCardView() {
      return cardView;
    }

    public final TextView getValidTillText() {
      return validTillText;
    }
  }

  public static final class InfoViewHolder extends RecyclerView.ViewHolder {
    private TextView claimedInfoText;
    private CardView createContestLayout;

    public InfoViewHolder(View view) {
      super(view);
      claimedInfoText = (TextView) view.findViewById(R.id.claimed_info_item);
      createContestLayout = (CardView) view.findViewById(R.id.create_private_contest_layout);
    }

    public final TextView getClaimedInfoText() {
      return claimedInfoText;
    }

    public final CardView getCreateContestLayout() {
      return createContestLayout;
    }
  }

  /**
   * Wires the info card tap to onOfferDismissed and writes infoValue as text. With a null callback
   * the tap does nothing.
   */
  private void bindInfoHolder(InfoViewHolder holder) {
    CardView createContestLayout = holder.getCreateContestLayout();
    if (createContestLayout != null) {
      createContestLayout.setOnClickListener(
        new DebouncedClickListener2() {
          @Override
          public void onDebouncedClick(View v) {
            if (offersInterface != null) {
              offersInterface.onOfferDismissed();
            }
          }
        }
      );
    }
    TextView claimedInfoText = holder.getClaimedInfoText();
    if (claimedInfoText != null) {
      claimedInfoText.setText(String.valueOf(infoValue));
    }
  }

  private void bindOfferHolder(OfferViewHolder holder, int position) {
    // The item is dereferenced directly for the gem count, the claimed flag and the validity date,
    // so every row bound here needs a non-null OfferItem.
    final OfferItem offerItem = offersList.get(position);
    // Tapping the claim text and tapping the whole card both report the same item through
    // onOfferSelected.
    if (holder.getClaimButton() != null) {
      holder.getClaimButton().setOnClickListener(
        new DebouncedClickListener2() {
          @Override
          public void onDebouncedClick(View v) {
            if (offersInterface != null) {
              offersInterface.onOfferSelected(offerItem);
            }
          }
        }
      );
    }

    // Without a card URI the image gets a plain colour resource, so a recycled holder does not
    // keep the previous offer's picture.
    if (offerItem != null && offerItem.getMultimedia() != null && !TextUtils.isEmpty(offerItem.getMultimedia().getCardUri())) {
      Picasso.get().load(offerItem.getMultimedia().getCardUri()).into(holder.getOfferImage());
    } else {
      Picasso.get().load(R.color.color_90ffffff).into(holder.getOfferImage());
    }

    if (offerItem != null && offerItem.getMultimedia() != null && !TextUtils.isEmpty(offerItem.getMultimedia().getLogoUrl())) {
      Picasso.get().load(offerItem.getMultimedia().getLogoUrl()).into(holder.getBrandImage());
    } else {
      // Cancelling first stops a still-running logo load from an earlier binding of this recycled
      // view from later replacing the placeholder.
      Picasso.get().cancelRequest(holder.getBrandImage());
      holder.getBrandImage().setImageResource(R.drawable.placeholder_image);
    }

    if (holder.getTitleText() != null) {
      holder.getTitleText().setText(offerItem != null ? offerItem.getTitle() : null);
    }
    if (holder.getGemsRequiredText() != null) {
      holder.getGemsRequiredText().setText("" + AppUtils.getFirstOfferQuantity(offerItem.getCurrencyRequireList()));
    }

    // Claimed and unclaimed offers each set both the label and its colour, so a recycled row never
    // keeps the other state.
    if (offerItem.getClaimed()) {
      if (holder.getClaimButton() != null) {
        holder.getClaimButton().setText(context != null ? context.getString(R.string.gems_claimed_text) : null);
      }
      if (holder.getClaimButton() != null) {
        holder.getClaimButton().setTextColor(ContextCompat.getColor(context, R.color.color_4c2d2542));
      }
    } else {
      if (holder.getClaimButton() != null) {
        holder.getClaimButton().setText(context != null ? context.getString(R.string.gems_claime_reward_text) : null);
      }
      if (holder.getClaimButton() != null) {
        holder.getClaimButton().setTextColor(ContextCompat.getColor(context, R.color.color_3b99fc));
      }
    }

    if (offerItem != null && offerItem.getMultimedia() != null && !TextUtils.isEmpty(offerItem.getMultimedia().getColor())) {
      String color = offerItem.getMultimedia().getColor();
      // the colour may come with or without a leading '#'
      String colorString = "#" + (color != null ? color.replace("#", "") : null);
      if (holder.getBackgroundTop() != null) {
        // For example, "ff8800" and "#ff8800" both become "#ff8800". Color.parseColor throws
        // IllegalArgumentException if the result is not a colour it accepts.
        holder.getBackgroundTop().setBackgroundColor(Color.parseColor(colorString));
      }
    } else {
      if (holder.getBackgroundTop() != null) {
        holder.getBackgroundTop().setBackgroundColor(Color.parseColor("#818181"));
      }
    }

    // The date line is filled and shown only when a validity date exists and is hidden otherwise,
    // so a recycled row cannot show another offer's date.
    if (offerItem.getCouponValidTill() != null) {
      if (holder.getValidTillText() != null) {
        holder.getValidTillText().setText(context != null
          ? context.getString(R.string.valid_till_offer, AppUtils.formatDateDisplay(offerItem.getCouponValidTill()))
          : null);
      }
      if (holder.getValidTillText() != null) {
        holder.getValidTillText().setVisibility(View.VISIBLE);
      }
    } else if (holder.getValidTillText() != null) {
      holder.getValidTillText().setVisibility(View.GONE);
    }

    if (holder.getCardView() != null) {
      holder.getCardView().setOnClickListener(
        new DebouncedClickListener2() {
          @Override
          public void onDebouncedClick(View v) {
            if (offersInterface != null) {
              offersInterface.onOfferSelected(offerItem);
            }
          }
        }
      );
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Any view type other than offerViewType, infoViewType included, inflates the info card
    // layout.
    if (viewType == offerViewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(
        R.layout.gems_calimed_card_view,
        parent, false
      );
      return new OfferViewHolder(view);
    }
    View view = LayoutInflater.from(parent.getContext()).inflate(
      R.layout.gems_claimed_info_card,
      parent, false
    );
    return new InfoViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Dispatch uses the holder's own view type, which RecyclerView set from getItemViewType, so
    // each cast matches the holder class created for that type.
    int viewType = holder.getItemViewType();
    if (viewType == offerViewType) {
      bindOfferHolder((OfferViewHolder) holder, position);
    } else if (viewType == infoViewType) {
      bindInfoHolder((InfoViewHolder) holder);
    }
  }

}
