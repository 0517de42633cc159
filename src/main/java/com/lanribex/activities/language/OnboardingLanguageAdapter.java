/*
 * Shows a list of language items where one can be chosen, with a label, a check icon and a divider
 * on each row. Binding records the index of the row whose item reports selected. A click clears
 * the recorded item, toggles the clicked one, rebinds every row and passes the clicked id to the
 * LinkCallback. getSelectedId reads that recorded index, so it reflects only rows bound so far.
 */
package com.lanribex.activities.language;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.activities.selectable.SelectableItem;
import com.lanribex.listeners.LinkCallback;

import java.util.List;

public class OnboardingLanguageAdapter extends RecyclerView.Adapter<OnboardingLanguageAdapter.LanguageViewHolder> {
    private Activity activity;
    private List<SelectableItem> languages;
    /**
     * -1 means no selected item has been bound yet. Otherwise it holds the index of the last bound
     * row whose item was selected, and both the click handler and getSelectedId read it.
     */
    private int selectedPosition = -1;
    LinkCallback listener;


    public OnboardingLanguageAdapter(Activity activity, LinkCallback listener, List<SelectableItem> languages) {
        this.activity = activity;
        this.languages = languages;
        this.listener = listener;
    }

    public String getSelectedId(){
        if(selectedPosition != -1)
            return languages.get(selectedPosition).getId();
        // Returns null until a selected row has been bound, for example on a fresh list where no
        // item starts selected.
        return null;
    }

    @Override
    public void onBindViewHolder(final LanguageViewHolder holder, final int position) {
        final SelectableItem language = languages.get(position);
        holder.titleView.setText(language.getLabel());

        if (!language.isSelected()) {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.VISIBLE);
            // The index is recorded during binding, so the rebind after each click updates it.
            selectedPosition = position;
        }

        // The divider is hidden only under the last row. In a list of 3 items, position 2 hides it
        // and positions 0 and 1 show it.
        if (position == languages.size() - 1)
            holder.divider.setVisibility(View.GONE);
        else
            holder.divider.setVisibility(View.VISIBLE);


        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the recorded item first keeps a single selection. If the clicked row is
                // already selected, its flag goes to false here and the toggle below sets it back
                // to true, so it stays selected.
                if (selectedPosition != -1) {
                    SelectableItem prevLang = languages.get(selectedPosition);
                    prevLang.setSelected(false);
                }
                language.setSelected(!language.isSelected());
                // A full rebind lets onBindViewHolder redraw every check icon from the model flags
                // and set selectedPosition again.
                notifyDataSetChanged();
                listener.onLinkOpened(language.getId());
            }
        });
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.onboarding_lang_select_item, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        TextView titleView;
        ImageView checkIcon;
        View divider;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.top_layout);
            titleView = (TextView) itemView.findViewById(R.id.onboarding_item);
            checkIcon = (ImageView) itemView.findViewById(R.id.onboarding_checkCircle);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
