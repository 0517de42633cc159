/*
 * Renders about-us entries as labeled rows, and tapping a row opens that entry's URL. If the
 * adapter's context is an AppCompatActivity, the page opens through AppUtils2.openWebPage. Any
 * other context goes through openUrlInBrowser.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.AboutUsModel;
import com.lanribex.utils.AppUtils2;

import java.util.List;

public class AboutUsAdapter extends RecyclerView.Adapter<AboutUsAdapter.AboutUsViewHolder> {
    Context context;
    List<AboutUsModel> items;


    public AboutUsAdapter(Context context, List<AboutUsModel> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(AboutUsViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).getLabel());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast in the first branch is guarded by this instanceof check. Other
                // contexts, such as an application context, take the browser route.
                if(context instanceof AppCompatActivity){
                    // The entry is looked up at click time using the position captured at bind.
                    // The list must still hold that index when the row is tapped.
                    AppUtils2.getInstance().openWebPage((AppCompatActivity) context, items.get(position).getUrl());
                }
                else{
                    AppUtils2.getInstance().openUrlInBrowser(context, items.get(position).getUrl());
                }
            }
        });
    }

    @Override
    public AboutUsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.about_us_item_layout, parent, false);
        return new AboutUsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of throwing.
        return items != null ? items.size() : 0;
    }

    public static class AboutUsViewHolder extends RecyclerView.ViewHolder {
        TextViewAvenirNextMedium nameView;
        RelativeLayout itemLayout;


        public AboutUsViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.about_item_layout);
            nameView = (TextViewAvenirNextMedium) itemView.findViewById(R.id.about_item_name);
        }
    }
}
