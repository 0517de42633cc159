/*
 * Shows inbox messages either as full rows or as shimmer placeholders, choosing by whether a
 * message's type is null. Message rows show read state, bookmark star, title, HTML-parsed
 * description, date, tag and logo. The last row also gets a loader when that message says more can
 * be loaded. Tapping the star toggles the bookmark in place, redraws the row and reports the
 * change to the callback. Tapping the row logs a screen-view analytics event, marks an unread
 * message read the same way, and opens the detail screen with the message fields as extras. The
 * messages list is held by reference and changed through its Message objects.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.activities.MessageInboxActivity;
import com.lanribex.activities.MessageInboxDetailActivity;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.listeners.MessageInboxCallback;
import com.lanribex.models.messageInbox.Message;
import com.lanribex.utils.AppUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class MessageInboxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<Message> messages;
    /**
     * Receives each local change with the name of the field that changed, "is_bookmarked" or
     * "is_read".
     */
    MessageInboxCallback listener;

    public MessageInboxAdapter(Context context, List<Message> messages, MessageInboxCallback listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
    }


    public class MessageHolder extends RecyclerView.ViewHolder {

        RelativeLayout mainLayout;
        View readIcon;
        ImageView bookmarkIcon;
        RelativeLayout bookmarkLayout;
        TextViewAvenirNextMedium titleView;
        TextViewAvenirNextMedium descView;
        TextViewAvenirNextMedium timeView;
        TextViewAvenirNextMedium tagView;
        RoundedImageView imageView;
        ImageView loader;

        public MessageHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.main_layout);
            readIcon = view.findViewById(R.id.read_icon);
            loader = view.findViewById(R.id.loader);
            bookmarkLayout = view.findViewById(R.id.bookmark_layout);
            bookmarkIcon = view.findViewById(R.id.message_bookmark);
            titleView = view.findViewById(R.id.message_title);
            descView = view.findViewById(R.id.message_desc);
            timeView = view.findViewById(R.id.message_time);
            tagView = view.findViewById(R.id.message_tag);
            imageView = view.findViewById(R.id.message_image);
        }

    }

    public class ShimmerHolder extends RecyclerView.ViewHolder {

        ShimmerFrameLayout shimmerView;

        public ShimmerHolder(View view) {
            super(view);

            shimmerView = view.findViewById(R.id.shimmer_view_container);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        RecyclerView.ViewHolder holder = null;

        // Type 0 is a real message and any other type is a shimmer placeholder, matching
        // getItemViewType.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_inbox_item_layout, parent, false);
            holder = new MessageHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_inbox_shimmer_layout, parent, false);
            holder = new ShimmerHolder(view);
        }

        return holder;
    }


    private void bindMessage(final MessageHolder holder, final int position) {

        final Message message = messages.get(position);

        // The loader depends on the last message's own isMoreMessage flag. With 15 messages, only
        // position 14 can show it, and only when that message reports more.
        if (position == messages.size() - 1 && message.isMoreMessage()) {
            holder.loader.setVisibility(View.VISIBLE);
            holder.loader.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_animation));
        } else {
            holder.loader.setVisibility(View.GONE);
        }

        // is_read and is_bookmarked are used as flags: 0 means unread or not bookmarked, and any
        // other value means set.
        if (message.getIs_read() == 0) {
            holder.mainLayout.setBackgroundResource(R.drawable.ripple_effect_message_blue_bg);
            holder.readIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mainLayout.setBackgroundResource(R.drawable.ripple_effect_message_white_bg);
            holder.readIcon.setVisibility(View.GONE);
        }

        if (message.getIs_bookmarked() == 0)
            holder.bookmarkIcon.setImageResource(R.drawable.star_hollow);
        else
            holder.bookmarkIcon.setImageResource(R.drawable.star_filled);

        holder.titleView.setText(message.getTitle());
        holder.descView.setText(AppUtils.parseHtml(message.getDescription()));
        holder.timeView.setText(AppUtils.formatDateMillis(message.getTimestamp(), "dd MMM yyyy"));
        holder.tagView.setText(message.getTag());

        Picasso.get()
                .load(message.getLogo())
                .placeholder(R.drawable.default_team_logo)
                .into(holder.imageView);

        // The listener uses the position captured at bind time. notifyItemChanged asks for that
        // row to be rebound so the star picks up the flipped flag.
        holder.bookmarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (message.getIs_bookmarked() == 0)
                    message.setIs_bookmarked(1);
                else
                    message.setIs_bookmarked(0);
                notifyItemChanged(position);
                listener.onMessageOpened(message, "is_bookmarked");
            }
        });

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The analytics event carries the screen name and the message id, and is sent on
                // every row tap, whether the message was read or not.
                HashMap<String, Object> params = new HashMap<>();
                params.put("screen", "Inbox Detail");
                params.put("messageId", message.getMsg_id());

                Analytics.sendAnalyticsData(context, "Screen View", params);

                // Only the first open of an unread message flips it to read and notifies the
                // callback; a message already read goes straight to the detail screen.
                if (message.getIs_read() == 0) {
                    message.setIs_read(1);
                    notifyItemChanged(position);
                    listener.onMessageOpened(message, "is_read");
                }

                // The context must be a MessageInboxActivity, because the cast below throws
                // ClassCastException otherwise. The result comes back to that activity under
                // request code 100.
                Intent intent = new Intent(context, MessageInboxDetailActivity.class);
                intent.putExtra("msgId", message.getMsg_id());
                intent.putExtra("bookmarked", message.getIs_bookmarked());
                intent.putExtra("header_image", message.getHeader_image());
                intent.putExtra("title", message.getTitle());
                intent.putExtra("desc", message.getDescription());
                intent.putExtra("cta", message.getCta());
                intent.putExtra("cta_data", message.getCta_data());
                intent.putExtra("cta_button_text", message.getCta_button_text());
                ((MessageInboxActivity) context).startActivityForResult(intent, 100);

            }
        });
    }

    /**
     * Starts the shimmer animation on the placeholder row's container.
     */
    private void stopShimmer(ShimmerHolder holder) {
        ShimmerFrameLayout shimmerView = (ShimmerFrameLayout) holder.shimmerView;
        shimmerView.startShimmer();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Nothing is bound when the context is null, which also keeps the activity cast and the
        // analytics call from receiving null.
        if (context == null) return;
        if (getItemViewType(position) == 0) {
            bindMessage((MessageHolder) holder, position);
        } else {
            stopShimmer((ShimmerHolder) holder);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A message with a null type is a real row (0); any non-null type, whatever its value,
        // marks a shimmer placeholder (1).
        if (messages.get(position).getType() == null)
            return 0;
        return 1;
    }
}
