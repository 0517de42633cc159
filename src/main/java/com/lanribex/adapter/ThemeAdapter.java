/*
 * Shows a list of theme images from URL strings and reports the user's pick to a StatusCallback.
 * Every position reports view type 1, so rows are inflated as choose-theme items. Tapping one
 * records its position, redraws all rows to move the selected state, and passes false with the URL
 * to the listener. The type-0 holder instead passes true with no URL. selectedPosition starts at
 * -1, meaning no row is selected.
 */
package com.lanribex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.listeners.StatusCallback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    StatusCallback listener;
    List<String> items;
    int selectedPosition = -1;

    public ThemeAdapter(StatusCallback listener, List<String> items){
        this.listener = listener;
        this.items = items;
    }

    /**
     * Only swaps the reference: the caller must notify the adapter for the new items to appear.
     * selectedPosition is kept, so it may now point at a different item.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.add_theme_list_item, parent, false);
                holder = new AddThemeHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.choose_theme_list_item, parent, false);
                holder = new ChooseThemeHolder(view);
                break;
        }

        return holder;
    }

    /**
     * Sets the highlighted index without redrawing; the change shows on the next bind, for example
     * after notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        int type = holder.getItemViewType();

        switch (type) {
            case 0:
                AddThemeHolder addThemeHolder = (AddThemeHolder) holder;
                addThemeHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onStatusChanged(true, null);
                    }
                });
            break;

            case 1:
                ChooseThemeHolder chooseThemeHolder = (ChooseThemeHolder) holder;
                Picasso.get()
                        .load(items.get(position))
                        .placeholder(R.drawable.default_group_bg)
                        .into(chooseThemeHolder.imageView);

                // Selection is applied again on every bind because holders are recycled. Without
                // the false branch, a reused view could keep another row's highlight.
                if(selectedPosition == position){
                    chooseThemeHolder.imageView.setSelected(true);
                } else {
                    chooseThemeHolder.imageView.setSelected(false);
                }

                chooseThemeHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // notifyDataSetChanged rebinds every row so the previously selected one
                        // loses its highlight. With position 2 selected and position 4 tapped,
                        // both rows redraw with swapped states.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        listener.onStatusChanged(false, items.get(position));
                    }
                });

            break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public class AddThemeHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public AddThemeHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.choose_theme_item_imageview);
        }
    }

    public class ChooseThemeHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ChooseThemeHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.choose_theme_item_imageview);
        }
    }
}
