/*
 * Feeds a RecyclerView of activity cards from one MyActivityDetails object, whose thank-you list
 * supplies both the item count and the card kind at each position. getItemViewType maps each
 * card's CardType to an int. onCreateViewHolder inflates a layout and holder for that int, and
 * onBindViewHolder reads the holder's type back to choose one bind method. The binders fill text
 * from Android string and plural resources, bold the alias with spans, and load avatars through
 * Picasso with a generic placeholder. Tapping a thank-you card's sayThanks view reports that
 * card's position to the IndexCallback given at construction.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.models.teamshare.MyActivityCard;
import com.lanribex.models.teamshare.ThankYouCard;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MyActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids 1 to 4 are set in the constructor. thankYouType is never assigned here, so it
     * keeps the int default 0, which still differs from the other four.
     */
    private final int messageType;
    private final int infoType;
    private final int defaultType;
    private final int progressType;
    private int thankYouType;

    /**
     * Used for strings, plurals and the rotate animation; where the code checks it for null, a
     * null context leaves the text null.
     */
    private Context context;
    /**
     * Single source for every position. The adapter keeps this reference and reads it again on
     * every call rather than copying its lists.
     */
    private com.lanribex.models.teamshare.MyActivityDetails activityDetails;

    private com.lanribex.callbacks.IndexCallback commentaryListener;

    /**
     * Fixes the view-type ids and stores the given context, callback and details as they are,
     * including null values.
     */
    public MyActivityAdapter(Context context, com.lanribex.callbacks.IndexCallback commentryFragmentInterface, com.lanribex.models.teamshare.MyActivityDetails myActivityDetails) {
        super();
        this.messageType = 1;
        this.infoType = 2;
        this.defaultType = 3;
        this.progressType = 4;
        this.context = context;
        this.activityDetails = myActivityDetails;
        this.commentaryListener = commentryFragmentInterface;
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the details or their thank-you list is null, so RecyclerView asks for no
        // types or bindings in that state; otherwise it returns the list size.
        com.lanribex.models.teamshare.MyActivityDetails activityDetails = this.activityDetails;
        if ((activityDetails != null ? activityDetails.getThankYouList() : null) == null) {
            return 0;
        }
        ArrayList<MyActivityCard> thankYouList = this.activityDetails != null ? this.activityDetails.getThankYouList() : null;
        if (thankYouList == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return thankYouList.size();
    }


    /**
     * Fills the summary card from the details' copied-team count and recent list; the position
     * argument is not read. The count picks the layout: 1 uses one alias and icon1 only; 2 and 3
     * use the first two aliases with two avatars; any other count adds, as a third format
     * argument, how many sharers are not in the recent list.
     */
    private void bindInfoCard(InfoViewHolder holder, int position) {
        android.widget.TextView teamShareCount = holder.getTeamShareCount();
        if (teamShareCount != null) {
            com.lanribex.models.teamshare.MyActivityDetails activityDetails = this.activityDetails;
            Integer num = activityDetails != null ? activityDetails.getCopiedTeamCount() : null;
            // A null count sets null text, which a TextView shows as empty.
            String valueOf = num != null ? String.valueOf(num.intValue()) : null;
            teamShareCount.setText(valueOf);
        }
        com.lanribex.models.teamshare.MyActivityDetails activityDetails2 = this.activityDetails;
        if ((activityDetails2 != null ? activityDetails2.getCopiedTeamRecentList() : null) != null) {
            com.lanribex.models.teamshare.MyActivityDetails activityDetails3 = this.activityDetails;
            ArrayList<ThankYouCard> recentList;
            // Only an empty recent list falls through to hiding the card's views
            if (activityDetails3 == null || (recentList = activityDetails3.getCopiedTeamRecentList()) == null || !recentList.isEmpty()) {
                com.lanribex.models.teamshare.MyActivityDetails activityDetails4 = this.activityDetails;
                Integer copiedTeamCount = activityDetails4 != null ? activityDetails4.getCopiedTeamCount() : null;
                // Tests count 1 first, then 2, then unboxes the count to split 3 from the rest.
                // Every branch reads entry 0 of the recent list, and all but count 1 also read
                // entry 1.
                if (copiedTeamCount == null || copiedTeamCount.intValue() != 1) {
                    if (copiedTeamCount == null || copiedTeamCount.intValue() != 2) {
                        com.lanribex.models.teamshare.MyActivityDetails activityDetails5 = this.activityDetails;
                        Integer copiedTeamCount2 = activityDetails5 != null ? activityDetails5.getCopiedTeamCount() : null;
                        if (copiedTeamCount2 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        if (copiedTeamCount2.intValue() == 3) {
                            android.widget.TextView thanksMsg = holder.getThanksMsg();
                            if (thanksMsg != null) {
                                android.content.Context context = this.context;
                                String string = context != null ? context.getString(com.lanribex.R.string.say_thanks_three, new Object[]{this.activityDetails.getCopiedTeamRecentList().get(0).getAlias(), this.activityDetails.getCopiedTeamRecentList().get(1).getAlias()}) : null;
                                thanksMsg.setText(string);
                            }
                        } else {
                            android.widget.TextView thanksMsg2 = holder.getThanksMsg();
                            if (thanksMsg2 != null) {
                                android.content.Context context2 = this.context;
                                // Worked example: a count of 7 with a recent list of 2 passes 7 -
                                // 2 = 5 as the third argument. getCopiedTeamCount is unboxed for
                                // the subtraction.
                                String string2 = context2 != null ? context2.getString(com.lanribex.R.string.say_thanks_multiple, new Object[]{this.activityDetails.getCopiedTeamRecentList().get(0).getAlias(), this.activityDetails.getCopiedTeamRecentList().get(1).getAlias(), Integer.valueOf(this.activityDetails.getCopiedTeamCount() - this.activityDetails.getCopiedTeamRecentList().size())}) : null;
                                thanksMsg2.setText(string2);
                            }
                        }
                        // Entry 0's avatar goes into icon2 and entry 1's into icon1. An empty
                        // avatar skips the load and leaves that view as it was.
                        if (!android.text.TextUtils.isEmpty(this.activityDetails.getCopiedTeamRecentList().get(0).getAvatar())) {
                            com.squareup.picasso.Picasso.get().load(this.activityDetails.getCopiedTeamRecentList().get(0).getAvatar()).placeholder(com.lanribex.R.drawable.generic_user).into(holder.getIcon2());
                        }
                        if (!android.text.TextUtils.isEmpty(this.activityDetails.getCopiedTeamRecentList().get(1).getAvatar())) {
                            com.squareup.picasso.Picasso.get().load(this.activityDetails.getCopiedTeamRecentList().get(1).getAvatar()).placeholder(com.lanribex.R.drawable.generic_user).into(holder.getIcon1());
                        }
                    } else {
                        android.widget.TextView thanksMsg3 = holder.getThanksMsg();
                        if (thanksMsg3 != null) {
                            android.content.Context context3 = this.context;
                            String string3 = context3 != null ? context3.getString(com.lanribex.R.string.say_thanks_two, new Object[]{this.activityDetails.getCopiedTeamRecentList().get(0).getAlias(), this.activityDetails.getCopiedTeamRecentList().get(1).getAlias()}) : null;
                            thanksMsg3.setText(string3);
                        }
                        if (!android.text.TextUtils.isEmpty(this.activityDetails.getCopiedTeamRecentList().get(0).getAvatar())) {
                            com.squareup.picasso.Picasso.get().load(this.activityDetails.getCopiedTeamRecentList().get(0).getAvatar()).placeholder(com.lanribex.R.drawable.generic_user).into(holder.getIcon2());
                        }
                        if (!android.text.TextUtils.isEmpty(this.activityDetails.getCopiedTeamRecentList().get(1).getAvatar())) {
                            com.squareup.picasso.Picasso.get().load(this.activityDetails.getCopiedTeamRecentList().get(1).getAvatar()).placeholder(com.lanribex.R.drawable.generic_user).into(holder.getIcon1());
                        }
                    }
                } else {
                    android.widget.TextView thanksMsg4 = holder.getThanksMsg();
                    if (thanksMsg4 != null) {
                        android.content.Context context4 = this.context;
                        String string4 = context4 != null ? context4.getString(com.lanribex.R.string.say_thanks_one, new Object[]{this.activityDetails.getCopiedTeamRecentList().get(0).getAlias()}) : null;
                        thanksMsg4.setText(string4);
                    }
                    // With a single sharer only one avatar is wanted, so icon2 is set to GONE
                    // (value 8). The avatar load below targets icon1.
                    android.widget.ImageView icon2 = holder.getIcon2();
                    if (icon2 != null) {
                        icon2.setVisibility(8);
                    }
                    if (!android.text.TextUtils.isEmpty(this.activityDetails.getCopiedTeamRecentList().get(0).getAvatar())) {
                        com.squareup.picasso.Picasso.get().load(this.activityDetails.getCopiedTeamRecentList().get(0).getAvatar()).placeholder(com.lanribex.R.drawable.generic_user).into(holder.getIcon1());
                    }
                }
                // Every branch that shows sharers reaches here. The players_upper plural form is
                // chosen from the copied-team count by Android's plural rules.
                android.widget.TextView playersUpper = holder.getPlayersUpper();
                if (playersUpper != null) {
                    android.content.Context context5 = this.context;
                    String quantityString = null;
                    android.content.res.Resources resources = context5 != null ? context5.getResources() : null;
                    if (resources != null) {
                        com.lanribex.models.teamshare.MyActivityDetails myActivityDetails = this.activityDetails;
                        if (myActivityDetails == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Integer copiedTeamCount3 = myActivityDetails.getCopiedTeamCount();
                        if (copiedTeamCount3 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        quantityString = resources.getQuantityString(com.lanribex.R.plurals.players_upper, copiedTeamCount3.intValue());
                    }
                    playersUpper.setText(quantityString);
                }
                // Returning here keeps the populated views visible; only the fall-through path
                // below hides them.
                return;
            }
        }
        // Reached when the recent list is null or empty, or the details are null. The count text
        // set above is then hidden along with both icons, using GONE (8).
        android.widget.TextView teamShareCount2 = holder.getTeamShareCount();
        if (teamShareCount2 != null) {
            teamShareCount2.setVisibility(8);
        }
        android.widget.ImageView icon1 = holder.getIcon1();
        if (icon1 != null) {
            icon1.setVisibility(8);
        }
        android.widget.ImageView icon22 = holder.getIcon2();
        if (icon22 != null) {
            icon22.setVisibility(8);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Throws NullPointerException when the details or the list is null. getItemCount returns 0
        // in that case, so this is reached only when a list is present.
        ArrayList arrayList = null;
        com.lanribex.utils.CardType activityType;
        com.lanribex.models.teamshare.MyActivityDetails myActivityDetails = this.activityDetails;
        if (myActivityDetails != null) {
            arrayList = myActivityDetails.getThankYouList();
        }
        if (arrayList == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Each item's type comes from its own MyActivityCard, so one list can mix thank-you,
        // message, info and LAST_ITEM progress entries.
        com.lanribex.models.teamshare.MyActivityCard myActivityCard = (com.lanribex.models.teamshare.MyActivityCard) arrayList.get(position);
        com.lanribex.models.teamshare.MyActivityCard myActivityCard2 = myActivityCard;
        // A null activity type, or one not named in the switch, yields defaultType 3.
        if ((activityType = myActivityCard2.getActivityType()) != null) {
            switch (activityType) {
                case THANKYOU_CARD:
                    return this.thankYouType;
                case MESSAGE_CARD:
                    return this.messageType;
                case INFO_CARD:
                    return this.infoType;
                case LAST_ITEM:
                    return this.progressType;
                default:
                    break;
            }
        }
        return this.defaultType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {
        // Types 0, 1 and 2 each get their own layout. Every other value, both progressType 4 and
        // defaultType 3, inflates the progress loader layout.
        if (viewType == this.thankYouType) {
            android.view.View inflate = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(com.lanribex.R.layout.say_thanks_card_item, viewGroup, false);
            return new ThankYouViewHolder(inflate);
        } else if (viewType == this.messageType) {
            android.view.View inflate2 = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(com.lanribex.R.layout.my_activity_message_item, viewGroup, false);
            return new MessageViewHolder(inflate2);
        } else if (viewType == this.infoType) {
            android.view.View inflate3 = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(com.lanribex.R.layout.shared_info_cards, viewGroup, false);
            return new InfoViewHolder(inflate3);
        } else {
            android.view.View inflate4 = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(com.lanribex.R.layout.progress_loader_layout, viewGroup, false);
            return new ProgressViewHolder(inflate4);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch uses the holder's own type rather than recomputing it from the list, so it
        // matches the layout chosen in onCreateViewHolder. defaultType 3 matches no branch, so
        // such a holder is left as inflated.
        int viewType = holder.getItemViewType();
        if (viewType == this.thankYouType) {
            bindThankYouCard((ThankYouViewHolder) holder, position);
        } else if (viewType == this.infoType) {
            bindInfoCard((InfoViewHolder) holder, position);
        } else if (viewType == this.messageType) {
            bindMessageCard((MessageViewHolder) holder, position);
        } else if (viewType == this.progressType) {
            showProgressBar((ProgressViewHolder) holder);
        }
    }


    /**
     * Binds one thank-you entry: its avatar, a plural sentence built from the alias and the joined
     * count with the alias in bold, and a debounced tap on sayThanks.
     */
    private void bindThankYouCard(ThankYouViewHolder holder, final int position) {
        com.lanribex.models.teamshare.MyActivityDetails activityDetails = this.activityDetails;
        ArrayList arrayList = null;
        Object obj = activityDetails != null ? activityDetails.getThankYouList() : null;
        if (obj != null) {
            arrayList = (ArrayList) obj;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
        com.lanribex.models.teamshare.MyActivityCard thankYouCard = (com.lanribex.models.teamshare.MyActivityCard) ((Object) arrayList.get(position));
        android.widget.TextView sayThanks = holder.getSayThanks();
        if (sayThanks != null) {
            // The listener captures the position passed to this bind, so the callback receives
            // that index until the holder is bound again.
            sayThanks.setOnClickListener(new com.lanribex.utils.DebouncedClickListener2() {
                @Override
                public void onDebouncedClick(View v) {
                    // The static accessor reads commentaryListener from the enclosing adapter; a
                    // null listener turns the tap into a no-op.
                    com.lanribex.callbacks.IndexCallback listener = MyActivityAdapter.getCommentaryListener(MyActivityAdapter.this);
                    if (listener != null) {
                        listener.onIndexSelected(position);
                    }
                }
            });
        }
        String avatar = thankYouCard.getAvatar();
        // A null avatar loads nothing and shows the placeholder over any earlier avatar.
        com.squareup.picasso.Picasso.get().load(avatar).placeholder(com.lanribex.R.drawable.generic_user).into(holder.getIcon());
        android.content.Context applicationContext = this.context;
        String str = null;
        android.content.res.Resources resources = applicationContext != null ? applicationContext.getResources() : null;
        if (resources != null) {
            Integer contestJoinedCount = thankYouCard.getContestJoinedCount();
            if (contestJoinedCount == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The count both selects the plural form and fills the second format argument; the
            // alias fills the first. A null context leaves str null, which throws just below.
            str = resources.getQuantityString(com.lanribex.R.plurals.say_thanks_used, contestJoinedCount.intValue(), thankYouCard.getAlias(), thankYouCard.getContestJoinedCount());
        }
        android.widget.TextView alias2 = holder.getAlias2();
        if (alias2 != null) {
            alias2.setText(str);
        }
        if (str == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        String alias3 = thankYouCard.getAlias();
        if (alias3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The bold span covers the first occurrence of the alias in the formatted text; for
        // example, alias "Lee" found at index 0 gives a span from 0 to 3. StyleSpan(1) is
        // Typeface.BOLD, and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        int aliasStart = StringsKt.indexOf(str, alias3, 0, false);
        android.text.SpannableString spannableString = new android.text.SpannableString(str);
        android.text.style.StyleSpan styleSpan = new android.text.style.StyleSpan(1);
        String alias4 = thankYouCard.getAlias();
        if (alias4 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        spannableString.setSpan(styleSpan, aliasStart, alias4.length() + aliasStart, 33);
        // Replaces the plain text set above with the spanned version.
        android.widget.TextView alias22 = holder.getAlias2();
        if (alias22 != null) {
            alias22.setText(spannableString);
        }
    }


    /**
     * Builds "alias message" text for a message entry and bolds the alias prefix. With alias "Kim"
     * and message "hi", the text is "Kim hi" and the span covers 0 to 3. StringBuilder appends a
     * null message as the word null.
     */
    private void bindMessageCard(MessageViewHolder holder, final int position) {
        java.util.ArrayList arrayList = null;
        com.lanribex.models.teamshare.MyActivityDetails myActivityDetails = this.activityDetails;
        Object obj = myActivityDetails != null ? myActivityDetails.getThankYouList() : null;
        if (obj != null) {
            arrayList = (ArrayList) obj;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
        com.lanribex.models.teamshare.MyActivityCard thankYouCard = (com.lanribex.models.teamshare.MyActivityCard) arrayList.get(position);
        String avatar = thankYouCard.getAvatar();
        com.squareup.picasso.Picasso.get().load(avatar).placeholder(com.lanribex.R.drawable.generic_user).into(holder.getIcon());
        StringBuilder builder = new StringBuilder();
        String aliasText = thankYouCard != null ? thankYouCard.getAlias() : null;
        String text = builder.append(aliasText).append(" ").append(thankYouCard != null ? thankYouCard.getMessage() : null).toString();
        android.widget.TextView message = holder.getMessage();
        if (message != null) {
            // This plain text is overwritten by the spanned text set below.
            message.setText((CharSequence) text);
        }
        android.text.SpannableString spannableString = new android.text.SpannableString(text);
        android.text.style.StyleSpan styleSpan = new android.text.style.StyleSpan(1);
        String alias = thankYouCard.getAlias();
        if (alias == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The span starts at 0 because the alias is the first thing appended. A null alias throws
        // NullPointerException before the span is set.
        spannableString.setSpan(styleSpan, 0, alias.length(), 33);
        android.widget.TextView message2 = holder.getMessage();
        if (message2 != null) {
            message2.setText((CharSequence) spannableString);
        }
    }

    /**
     * Makes the spinner image visible and starts a freshly loaded rotate animation each time the
     * holder is bound.
     */
    private void showProgressBar(ProgressViewHolder holder) {
        holder.getProgressBar().setVisibility(View.VISIBLE);
        holder.getProgressBar().startAnimation(
                android.view.animation.AnimationUtils.loadAnimation(context, com.lanribex.R.anim.rotate_animation));
    }


    /**
     * Static accessor that the anonymous click listener uses to reach the private callback.
     */
    public static final com.lanribex.callbacks.IndexCallback getCommentaryListener(MyActivityAdapter myActivityAdapter) {
        return myActivityAdapter.commentaryListener;
    }


    /**
     * Holds the avatar and message views, looked up once at construction; findViewById can return
     * null, and the binder checks the message view before using it.
     */
    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        private android.widget.ImageView icon;
        private android.widget.TextView message;

        public final android.widget.TextView getMessage() {
            return this.message;
        }


        public final android.widget.ImageView getIcon() {
            return this.icon;
        }

        public MessageViewHolder(android.view.View view) {
            super(view);
            this.icon = (android.widget.ImageView) view.findViewById(com.lanribex.R.id.userIcon);
            this.message = (android.widget.TextView) view.findViewById(com.lanribex.R.id.userAliasMessage);
        }
    }


    /**
     * Caches the summary card's views. icon1 and icon2 are the two avatar slots that bindInfoCard
     * fills or hides.
     */
    public static final class InfoViewHolder extends RecyclerView.ViewHolder {
        private android.widget.ImageView icon1;
        private android.widget.ImageView icon2;
        private android.widget.TextView teamShareCount;
        private android.widget.TextView thanksMsg;
        private android.widget.TextView playersUpper;

        public final android.widget.TextView getPlayersUpper() {
            return this.playersUpper;
        }



        public final android.widget.TextView getTeamShareCount() {
            return this.teamShareCount;
        }



        public final android.widget.TextView getThanksMsg() {
            return this.thanksMsg;
        }



        public final android.widget.ImageView getIcon1() {
            return this.icon1;
        }



        public final android.widget.ImageView getIcon2() {
            return this.icon2;
        }

        public InfoViewHolder(android.view.View itemView) {
            super(itemView);
            this.icon1 = (android.widget.ImageView) itemView.findViewById(com.lanribex.R.id.userIcon1);
            this.icon2 = (android.widget.ImageView) itemView.findViewById(com.lanribex.R.id.userIcon2);
            this.teamShareCount = (android.widget.TextView) itemView.findViewById(com.lanribex.R.id.teamShareCount);
            this.thanksMsg = (android.widget.TextView) itemView.findViewById(com.lanribex.R.id.thanksMsg);
            this.playersUpper = (android.widget.TextView) itemView.findViewById(com.lanribex.R.id.players_upper);
        }
    }


    /**
     * Caches the avatar, the alias sentence view and the sayThanks view; getAlias2 returns the
     * field named alias.
     */
    public static final class ThankYouViewHolder extends RecyclerView.ViewHolder {
        private android.widget.ImageView icon;
        private android.widget.TextView alias;
        private android.widget.TextView sayThanks;

        public final android.widget.TextView getSayThanks() {
            return this.sayThanks;
        }



        public final android.widget.TextView getAlias2() {
            return this.alias;
        }



        public final android.widget.ImageView getIcon() {
            return this.icon;
        }

        public ThankYouViewHolder(android.view.View itemView) {
            super(itemView);
            this.icon = (android.widget.ImageView) itemView.findViewById(com.lanribex.R.id.userIcon);
            this.alias = (android.widget.TextView) itemView.findViewById(com.lanribex.R.id.userAlias);
            this.sayThanks = (android.widget.TextView) itemView.findViewById(com.lanribex.R.id.sayThanks);
        }

    }

    /**
     * Holds the image that showProgressBar makes visible and rotates.
     */
    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        private android.widget.ImageView progressBar;

        public final android.widget.ImageView getProgressBar() {
            return this.progressBar;
        }

        public ProgressViewHolder(android.view.View itemView) {
            super(itemView);
            android.view.View findViewById = itemView.findViewById(com.lanribex.R.id.progress_bar);
            this.progressBar = (android.widget.ImageView) findViewById;
        }
    }
}
