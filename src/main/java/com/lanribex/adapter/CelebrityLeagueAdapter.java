/*
 * Feeds a RecyclerView with celebrity pictures followed by one extra placeholder tile. The
 * constructor appends a null to the list. getItemViewType maps that null to type 0 and real
 * entries to type 1. onCreateViewHolder and onBindViewHolder branch on the same type: a real entry
 * gets its own layout and its picture URL loaded with Picasso, while the placeholder tile is
 * filled from a color resource.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.models.celebrity.CelebrityLeagueImageDetail;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CelebrityLeagueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<CelebrityLeagueImageDetail> celebrities;

    public CelebrityLeagueAdapter(Context context, ArrayList<CelebrityLeagueImageDetail> celebrities) {
        this.context = context;

        // A null list is replaced by an empty one, so the adapter still shows the placeholder
        // tile. A non-null list is kept by reference, so the null is appended to the caller's own
        // list and it grows by one.
        if (celebrities == null) {
            this.celebrities = new ArrayList<>();
        } else {
            this.celebrities = celebrities;
        }
        // trailing null entry is shown as the placeholder tile
        this.celebrities.add(this.celebrities.size(), null);
    }

    @Override
    public int getItemCount() {
        return celebrities == null ? 0 : celebrities.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.celebrity_league_layout_item, parent, false);
            holder = new AddImageHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.celebrity_league_layout_row, parent, false);
            holder = new CelebrityHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Binding is skipped entirely when no context was given, leaving the view as it was.
        if (context == null) return;
        if (getItemViewType(position) == 1) {
            CelebrityHolder celebrityHolder = (CelebrityHolder) holder;

            // An entry with a missing or empty URL leaves the image untouched, so a recycled view
            // can still show the picture from a previously bound row.
            if (celebrities.get(position) != null && !TextUtils.isEmpty(celebrities.get(position).getCelebrityPictureUrlFull()))
                Picasso.get()
                        .load(celebrities.get(position).getCelebrityPictureUrlFull())
                        .into(celebrityHolder.image);

        } else {
            AddImageHolder addImageHolder = (AddImageHolder) holder;

            Picasso.get()
                    .load(R.color.color_181226)
                    .into(addImageHolder.image);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries become type 0 and all others type 1. For example, with three celebrities
        // passed in, positions 0 to 2 are type 1 and position 3, the appended null, is type 0.
        if (celebrities.get(position) == null)
            return 0;
        return 1;
    }

    private static class AddImageHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public AddImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.celebrityImageHolder);
        }
    }

    private static class CelebrityHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public CelebrityHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.celebrityImageHolder);
        }
    }
}
