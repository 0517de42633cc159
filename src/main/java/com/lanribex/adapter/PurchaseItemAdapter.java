/*
 * Lists coin purchase records, one inflated purchase_item row each. Each row shows the coin
 * amount, price, order id, placement date, a status icon and a payment status message. The icon
 * and the visibility of the support group depend first on the purchase status and, when that is
 * not FAILED, on the coin credit status. Tapping the support group passes the bound purchase to
 * the PurchaseCallback. The list can be replaced through setPurchaseItems and may be null, in
 * which case the adapter reports no items.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.callbacks.PurchaseCallback;
import com.lanribex.enums.PurchaseStatus;
import com.lanribex.enums.RequestStatus;
import com.lanribex.models.buycoins.PaymentStatusDto;
import com.lanribex.models.buycoins.PurchaseItem;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.ViewClickListener;

import java.util.ArrayList;

public final class PurchaseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * May be null; getItemCount treats that as an empty list.
     */
    private ArrayList<PurchaseItem> purchaseItems;
    private PurchaseCallback purchaseListener;

    /**
     * Replaces the list reference without notifying the RecyclerView of any change.
     */
    public final void setPurchaseItems(ArrayList<PurchaseItem> arrayList) {
        this.purchaseItems = arrayList;
    }

    @Override
    public int getItemCount() {
        ArrayList<PurchaseItem> arrayList = this.purchaseItems;
        return arrayList == null ? 0 : arrayList.size();
    }

    public final PurchaseCallback getPurchaseListener() {
        return this.purchaseListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    private final void bindPurchaseItem(PurchaseViewHolder purchaseViewHolder, final PurchaseItem purchaseItem) {
        ArrayList<PurchaseItem> arrayList = this.purchaseItems;
        if (arrayList == null) {
            throw new NullPointerException();
        }
        // Rows are filled from the item at the holder's adapter position, while the click handler
        // uses the item passed in from onBindViewHolder. The two match when the position is
        // current.
        Object obj = arrayList.get(purchaseViewHolder.getAdapterPosition());
        PurchaseItem currentItem = (PurchaseItem) obj;
        View supportView = purchaseViewHolder.getSupportGroup();
        if (supportView != null) {
            // Each bind attaches a new listener that reports the item captured for that bind.
            supportView.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClicked(View v) {
                    getPurchaseListener().onPurchase(purchaseItem);
                }
            });
        }
        TextView coinText = purchaseViewHolder.getCoinText();
        if (coinText != null) {
            Context context = this.context;
            Object[] formatArgs = new Object[1];
            StringBuilder builder = new StringBuilder();
            builder.append("");
            Double value = currentItem.getValue();
            // The coin value is truncated toward zero before formatting, so 99.9 becomes 99. A
            // null value is passed on as null.
            builder.append(AppUtils.formatAmount(value != null ? Long.valueOf((long) value.doubleValue()) : null));
            formatArgs[0] = builder.toString();
            coinText.setText(context.getString(R.string.coins_purchased, formatArgs));
        }
        TextView priceText = purchaseViewHolder.getPriceText();
        if (priceText != null) {
            priceText.setText(AppUtils.removeTrailingZeros(currentItem != null ? currentItem.getCurrencyPurchase() : null));
        }
        TextView orderIdText = purchaseViewHolder.getOrderId();
        if (orderIdText != null) {
            Context context = this.context;
            StringBuilder builder = new StringBuilder();
            builder.append("");
            builder.append(currentItem != null ? currentItem.getOrderId() : null);
            orderIdText.setText(context.getString(R.string.order_id, builder.toString()));
        }
        TextView placedOnText = purchaseViewHolder.getOrderPlacedOn();
        if (placedOnText != null) {
            placedOnText.setText(this.context.getString(R.string.placed_on, AppUtils.formatDateTime(currentItem != null ? currentItem.getCreatedOn() : null)));
        }
        // A FAILED purchase status takes precedence: it shows the fail icon and makes the support
        // group visible (0 is View.VISIBLE), and the credit status is not checked.
        if (currentItem.getPurchaseHistoryStatus() == PurchaseStatus.FAILED) {
            ImageView failedIcon = purchaseViewHolder.getIconStatus();
            if (failedIcon != null) {
                failedIcon.setImageResource(R.drawable.purchase_fail);
            }
            Group failedGroup = purchaseViewHolder.getSupportGroup();
            if (failedGroup != null) {
                failedGroup.setVisibility(0);
            }
        } else {
            RequestStatus coinCreditStatus = currentItem.getCoinCreditStatus();
            if (coinCreditStatus != null) {
                switch (coinCreditStatus) {
                    // PENDING and INIT share the pending icon and hide the support group (8 is
                    // View.GONE).
                    case PENDING:
                    case INIT:
                        ImageView pendingIcon = purchaseViewHolder.getIconStatus();
                        if (pendingIcon != null) {
                            pendingIcon.setImageResource(R.drawable.purchase_pending);
                        }
                        Group pendingGroup = purchaseViewHolder.getSupportGroup();
                        if (pendingGroup == null) {
                            break;
                        } else {
                            pendingGroup.setVisibility(8);
                            break;
                        }
                    // A failed coin credit looks the same as a failed purchase: fail icon with
                    // support visible.
                    case FAILED:
                        ImageView creditFailedIcon = purchaseViewHolder.getIconStatus();
                        if (creditFailedIcon != null) {
                            creditFailedIcon.setImageResource(R.drawable.purchase_fail);
                        }
                        Group creditFailedGroup = purchaseViewHolder.getSupportGroup();
                        if (creditFailedGroup == null) {
                            break;
                        } else {
                            creditFailedGroup.setVisibility(0);
                            break;
                        }
                    // A successful credit shows the success icon and hides support.
                    case SUCCESS:
                        ImageView successIcon = purchaseViewHolder.getIconStatus();
                        if (successIcon != null) {
                            successIcon.setImageResource(R.drawable.purchase_success);
                        }
                        Group successGroup = purchaseViewHolder.getSupportGroup();
                        if (successGroup == null) {
                            break;
                        } else {
                            successGroup.setVisibility(8);
                            break;
                        }
                    // Any other credit status only hides support and leaves the icon as it already
                    // was on this holder.
                    default:
                        Group defaultGroup = purchaseViewHolder.getSupportGroup();
                        if (defaultGroup != null) {
                            defaultGroup.setVisibility(8);
                        }
                        break;
                }
            } else {
                // A null credit status likewise only hides the support group.
                Group unknownGroup = purchaseViewHolder.getSupportGroup();
                if (unknownGroup != null) {
                    unknownGroup.setVisibility(8);
                }
            }
        }
        TextView statusMessage = purchaseViewHolder.getStatusMessage();
        if (statusMessage != null) {
            // Stays null when there is no item or no payment status DTO, in which case the message
            // view shows nothing.
            String statusText = null;
            if (currentItem != null) {
                PaymentStatusDto paymentStatusDto = currentItem.getPaymentStatusDto();
                if (paymentStatusDto != null) {
                    statusText = paymentStatusDto.getStatusText();
                }
            }
            statusMessage.setText(statusText);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.purchase_item, viewGroup, false);
        return new PurchaseViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PurchaseViewHolder purchaseViewHolder = (PurchaseViewHolder) holder;
        // getItemCount returns 0 for a null list, so binds are only requested while a list is
        // present.
        Object obj = this.purchaseItems.get(position);
        bindPurchaseItem(purchaseViewHolder, (PurchaseItem) obj);
    }

    /**
     * The context given here is used for all string formatting during binding.
     */
    public PurchaseItemAdapter(Context context, ArrayList<PurchaseItem> arrayList, PurchaseCallback purchaseCallback) {
        this.context = context;
        this.purchaseItems = arrayList;
        this.purchaseListener = purchaseCallback;
    }

    /**
     * Looks up each row view once. findViewById returns null for any id missing from the layout,
     * and bindPurchaseItem checks every getter's result for null before using it.
     */
    public static final class PurchaseViewHolder extends RecyclerView.ViewHolder {
        private TextView coinText;
        private TextView priceText;
        private TextView orderId;
        private TextView orderPlacedOn;
        private Group supportGroup;
        private ImageView iconStatus;
        private TextView statusMessage;

        public PurchaseViewHolder(View itemView) {
            super(itemView);
            coinText = itemView.findViewById(R.id.coinText);
            priceText = itemView.findViewById(R.id.priceText);
            orderId = itemView.findViewById(R.id.orderId);
            orderPlacedOn = itemView.findViewById(R.id.orderPlacedOn);
            supportGroup = itemView.findViewById(R.id.supportGroup);
            iconStatus = itemView.findViewById(R.id.iconStatus);
            statusMessage = itemView.findViewById(R.id.statusMessage);
        }

        public final TextView getCoinText() {
            return this.coinText;
        }

        public final ImageView getIconStatus() {
            return this.iconStatus;
        }

        public final TextView getOrderId() {
            return this.orderId;
        }

        public final TextView getOrderPlacedOn() {
            return this.orderPlacedOn;
        }

        public final TextView getPriceText() {
            return this.priceText;
        }

        public final TextView getStatusMessage() {
            return this.statusMessage;
        }

        public final Group getSupportGroup() {
            return this.supportGroup;
        }
    }
}
