/*
 * Shows a list of power-ups, each as an icon, a name and a description. The icon is chosen by
 * comparing the power-up id, ignoring case, against three known ids, and any other id falls back
 * to the auto-captain icon. Binding is skipped when the adapter has no context.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.teamStatusKt.PowerUps;

import java.util.List;

public class PowerUpsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<PowerUps> powerUps;
    Context context;

    public PowerUpsAdapter2(Context context, List<PowerUps> powerUps) {
        this.context = context;
        this.powerUps = powerUps;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_map_power_ups_item_layout, parent, false);
        return new PowerUpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With a null context the holder is left as inflated or as previously bound.
        if (context == null)
            return;

        bindPowerUp((PowerUpViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor is used directly, so it must not be null.
        return powerUps.size();
    }

    private void bindPowerUp(PowerUpViewHolder holder, final int position) {
        PowerUps powerUp = powerUps.get(position);

        // getPowerupId is dereferenced directly, so a null id throws here.
        if(powerUp.getPowerupId().equalsIgnoreCase("SUPER_SUB")) {
            holder.icon.setImageResource(R.drawable.icon_super_sub);
        } else if(powerUp.getPowerupId().equalsIgnoreCase("MY_SKIPPER")) {
            holder.icon.setImageResource(R.drawable.icon_my_skipper);
        } else if(powerUp.getPowerupId().equalsIgnoreCase("MY_DEPUTY")) {
            holder.icon.setImageResource(R.drawable.icon_my_deputy);
        } else {
            holder.icon.setImageResource(R.drawable.icon_auto_captain);
        }

        holder.title.setText(powerUp.getName());
        holder.description.setText(powerUp.getDescription());
    }

    private class PowerUpViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextViewAvenirNextBold title;
        TextViewAvenirNextMedium description;

        public PowerUpViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextViewAvenirNextBold) itemView.findViewById(R.id.title);
            description = (TextViewAvenirNextMedium) itemView.findViewById(R.id.desc);
        }
    }

}
