/*
 * Lists streak leaderboard users and loads them page by page. Rows come from a list in which a
 * null entry stands for a spinner row instead of a user. The constructor hooks a scroll listener
 * on the given RecyclerView when it uses a LinearLayoutManager. When scrolling nears the end of
 * the list, the listener calls the load-more callback once and sets loading, which blocks further
 * calls until resetLoading is called. Binding picks the avatar source: the signed-in user's stored
 * avatar, or a picture URL built from the leaderboard base URL, alias and user id.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.callbacks2.ActionCallback;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.streaks.StreakLeaderboardModel;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MaxStreakUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<StreakLeaderboardModel.MaxStreakUserBean> maxStreakUsers;
    /**
     * Filled on every scroll event from the layout manager and read only inside the scroll
     * listener.
     */
    private int firstVisibleItem, lastVisibleItem;
    /**
     * Rows left before the end at which the next page is requested, e.g. with 20 items and the
     * last visible row at 15, 20 <= 15 + 5 triggers a load.
     */
    private int preloadThreshold = 5;
    private boolean loading;
    private ActionCallback loadMoreListener;
    Context context;

    public MaxStreakUsersAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        // With any other layout manager no scroll listener is added, so load-more never fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // Asks the listener for more rows once while scrolling, until resetLoading() is called
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // firstVisibleItem is given the layout manager's total item count, and
                    // lastVisibleItem the position of the last visible row.
                    firstVisibleItem = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    if (!loading && firstVisibleItem <= (lastVisibleItem + preloadThreshold)) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onAction();
                        }

                        // Set even when no listener is present, so a listener attached later gets
                        // no call until resetLoading runs.
                        loading = true;
                    }
                }
            });
        }
    }

    /**
     * Clears the loading flag so the next scroll near the end can ask for another page.
     */
    public void resetLoading() {
        loading = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // viewType 1 is a user row and any other value the progress row, matching getItemViewType.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.streak_leaderboard_user_recycler_item_layout, parent, false);

            vh = new UserViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.streak_leaderboard_progress_bar, parent, false);

            vh = new ProgressViewHolder(v);
        }

        return vh;
    }

    public void setLoadMoreListener(ActionCallback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setMaxStreakUsers(List<StreakLeaderboardModel.MaxStreakUserBean> maxStreakUsers) {
        // Replaces the list as given and rebinds all rows; null yields zero rows.
        this.maxStreakUsers = maxStreakUsers;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserViewHolder) {
            // Only non-null entries reach this branch, since null ones get view type 0 and a
            // ProgressViewHolder.
            StreakLeaderboardModel.MaxStreakUserBean user = maxStreakUsers.get(position);

            UserViewHolder userViewHolder = (UserViewHolder) holder;
            userViewHolder.aliasText.setText(user.getAlias());

            // The first two characters of the alias name the folder in the picture URL, e.g. alias
            // "rocky" and user id "u1" give base + "ro/u1/rocky.jpg".
            String folderName = user.getAlias().substring(0, 2);
            String userId = user.getUserId();

            // The signed-in user's row, matched case-insensitively on the stored unique id, shows
            // the avatar saved in preferences instead of the leaderboard picture.
            if (AppPreferences.getInstance().getStringValue(context, "userUniqueId").equalsIgnoreCase(userId)) {
                String imageUrl = AppPreferences.getInstance().getStringValue(context, "avatar");

                if (imageUrl != null && !imageUrl.equalsIgnoreCase("")) {
                    // The generic_user drawable shows while Picasso loads the avatar.
                    Picasso.get().load(imageUrl).placeholder(R.drawable.generic_user).into(userViewHolder.userIcon);
                } else {
                    // Setting the image explicitly replaces any picture left on the view from a
                    // previously bound row.
                    userViewHolder.userIcon.setImageResource(R.drawable.generic_user);
                }
            } else {
                String url = AppUtils2.getLeaderboardBaseUrl() + folderName + "/" + userId + "/" + user.getAlias() + ".jpg";
                Picasso.get().load(url).placeholder(R.drawable.generic_user).into(userViewHolder.userIcon);
            }
        } else {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // Indeterminate mode keeps the spinner turning with no progress value to set.
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return maxStreakUsers != null ? maxStreakUsers.size() : 0;
    }

    // A null entry stands for the loading row
    @Override
    public int getItemViewType(int position) {
        return (maxStreakUsers.get(position) != null ? 1 : 0);
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        TextViewAvenirNextMedium aliasText;
        RoundedImageView userIcon;

        public UserViewHolder(View itemView) {
            super(itemView);
            aliasText = (TextViewAvenirNextMedium) itemView.findViewById(R.id.user_alisa);
            userIcon = (RoundedImageView) itemView.findViewById(R.id.leaderbaord_user_icon);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }
}
