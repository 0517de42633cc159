/*
 * Builds a fantasy-points breakdown as expandable groups on top of ExpandableGroupAdapter.
 * ScorecardItem2 headers (type 1000) and child rows (type 1001) are passed to the base through
 * setItems, and rows are bound by position from the base's visibleItems. Headers show a title
 * after the base updates their arrow. Child rows show a label and point text, dimmed when not
 * selected.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;

import java.util.List;

public class FantasyScorecardAdapter extends ExpandableGroupAdapter<FantasyScorecardAdapter.ScorecardItem2> {

    public FantasyScorecardAdapter(Context context, List<ScorecardItem2> items) {
        super(context);
        setItems(items);
    }


    // View type 1000 is a group header, anything else a child row
    @Override
    public ExpandableGroupAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 1000) {
            return new ChildViewHolder(inflate2(R.layout.fantacy_scorecard_child_item, parent));
        } else {
            return new HeaderViewHolder(inflate2(R.layout.fantacy_scorecard_header_item, parent));
        }
    }

    @Override
    public void onBindViewHolder(ExpandableGroupAdapter.ItemViewHolder holder, int position) {
        // This uses the same 1000 test as onCreateViewHolder, so each cast matches the holder
        // created for that view type.
        if (getItemViewType(position) != 1000) {
            ((ChildViewHolder) holder).bind(position);
        } else {
            ((HeaderViewHolder) holder).updateArrow(position);
        }
    }


    public class HeaderViewHolder extends GroupHeaderViewHolder {

        TextViewAvenirNextBold nameView;

        public HeaderViewHolder(View v) {
            super(v, (ImageView) v.findViewById(R.id.item_header_arrow));
            nameView = (TextViewAvenirNextBold) v.findViewById(R.id.item_header_name);
        }

        @Override
        public void updateArrow(int position) {
            // The base arrow update runs first, then the header title is filled from the item at
            // the same visible position.
            super.updateArrow(position);
            nameView.setText(visibleItems.get(position).getTitle());
        }
    }

    public class ChildViewHolder extends ItemViewHolder {

        TextViewAvenirNextMedium labelView;

        TextViewAvenirNextMedium pointView;

        View dividerView;

        public ChildViewHolder(View v) {
            super(v);
            labelView = v.findViewById(R.id.label);
            pointView = v.findViewById(R.id.point);
            dividerView = v.findViewById(R.id.child_divider);
        }

        public void bind(int position) {
            // Unselected rows are drawn at half opacity with the divider shown. Both branches set
            // all three views, so a recycled row is fully reset.
            if (visibleItems.get(position).isSelected()) {
                labelView.setAlpha(1.0f);
                pointView.setAlpha(1.0f);
                dividerView.setVisibility(View.GONE);
            } else {
                labelView.setAlpha(0.5f);
                pointView.setAlpha(0.5f);
                dividerView.setVisibility(View.VISIBLE);
            }
            labelView.setText(visibleItems.get(position).getTitle());
            pointView.setText(visibleItems.get(position).getSubtitle());
        }
    }

    /**
     * The one-argument constructor makes a header (type 1000) whose subtitle stays null and whose
     * selected flag stays false. The three-argument constructor makes a child row (type 1001);
     * only child rows read the subtitle.
     */
    public static class ScorecardItem2 extends ExpandableGroupAdapter.ExpandableItem {

        public String title;

        public String subtitle;

        boolean selected;

        public ScorecardItem2(String title) {
            super(1000);
            this.title = title;
        }

        public ScorecardItem2(String title, String subtitle, boolean selected) {
            super(1001);
            this.title = title;
            this.subtitle = subtitle;
            this.selected = selected;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
