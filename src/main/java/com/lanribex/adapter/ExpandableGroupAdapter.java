package com.lanribex.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter that allows any group of items to collapse or expand.  Its children
 * <b>must</b> be represented in the flat list directly after its parent.
 */
public abstract class ExpandableGroupAdapter<T extends ExpandableGroupAdapter.ExpandableItem> extends RecyclerView.Adapter<ExpandableGroupAdapter.ItemViewHolder> {

    /**
     * Allows for only one item to be expanded at a time. When an item expands, any open items
     * are closed.
     */
    public static final int MODE_SINGLE = 1;

    /**
     * Items with this view type are group headers. Every other type counts as a child of the
     * nearest header above it.
     */
    public static final int GROUP_VIEW_TYPE = 1000;

    /**
     * The mode of expansion.  By default, multiple items may be expanded at one time.
     */
    private int expandMode;

    /**
     * Used by inflate2 in place of the parent's context.
     */
    protected Context context;


    /**
     * Refers to the full set of items, same as they come in
     */
    protected List<T> allItems;

    /**
     * Refers the the only the items that should be shown
     */
    protected List<T> visibleItems;

    /**
     * Maps visible indices to the actual indices in the items array
     */
    private List<Integer> originalIndices;

    /**
     * Tracks the expanded state of each item
     */
    private SparseIntArray expandedStates;


    public ExpandableGroupAdapter(Context context) {
        this.allItems = new ArrayList<>();
        this.visibleItems = new ArrayList<>();
        this.originalIndices = new ArrayList<>();
        this.expandedStates = new SparseIntArray();
        this.context = context;
    }



    protected View inflate2(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutResId, parent, false);
    }

    @Override
    public int getItemCount() {
        return visibleItems == null ? 0 : visibleItems.size();
    }

    /**
     * Toggles the expansion state of this group item
     *
     * @param position The adapter position of the group item
     * @param withAnimation True if the change in state should be animated, false otherwise
     * @return True if the group is now expanded or false otherwise
     */
    public boolean toggleGroup(int position, boolean withAnimation) {
        // In MODE_SINGLE, the other groups are collapsed only after this one expands. Their
        // positions lie before or after it, and collapseOtherGroups walks backward so that earlier
        // indices stay valid.
        if (isExpanded(position)) {
            collapseGroup(position, withAnimation);
            return false;
        }
        expandGroup(position, withAnimation);
        if (this.expandMode == MODE_SINGLE) {
            collapseOtherGroups(position);
        }
        return true;
    }

    /**
     * Collapses all expanded groups (excluding the one at the given position)
     *
     * @param position The adapter position of the group to leave untouched
     */
    public void collapseOtherGroups(int position) {
        // Walks backward so that removing rows below i does not shift the positions still to be
        // visited.
        for (int i = visibleItems.size()-1; i >= 0; --i) {
            if (i != position && getItemViewType(i) == GROUP_VIEW_TYPE && isExpanded(i)) {
                collapseGroup(i, true);
            }
        }
    }

    /**
     * Determines whether this group is currently open
     *
     * @param position The adapter position of this group
     * @return True if the given group is expanded, or false if it's collapsed
     */
    protected boolean isExpanded(int position) {
        // Position must be a current visible index, or the lookup throws. The key is looked up by
        // original index, so the state stays correct when rows above move.
        final int originalIndex = originalIndices.get(position);
        return expandedStates.get(originalIndex, -1) >= 0;
    }

    /**
     * Sets the expansion mode.
     *
     * @param mode {@link #MODE_SINGLE} to allow only one expanded group, any other value to allow several
     */
    public void setExpandMode(int mode) {
        this.expandMode = mode;
    }

    /**
     * Collapses a given group in the list. All its child items are removed from the visible list.
     *
     * @param position      The position of the group to collapse
     * @param withAnimation True if the expansion should be animated, false otherwise
     */
    public void collapseGroup(int position, boolean withAnimation) {

        // Children are always removed at position+1, because each removal shifts the next child
        // into that slot. Example: a group at 2 with 3 children removes index 3 three times.
        int nextPosition = position + 1;
        int changeCount = 0;
        // Assumes the group is currently expanded. Collapsing a collapsed group would remove the
        // following groups' rows from view.
        int index = originalIndices.get(position) + 1;

        // Traverse all child items that are actually shown
        while (index < allItems.size() && allItems.get(index).viewType != GROUP_VIEW_TYPE) {

            // Remove the visible child item
            changeCount += 1;
            visibleItems.remove(nextPosition);
            originalIndices.remove(nextPosition);

            index += 1;
        }

        // Update the current expansion state and notify the adapter
        this.notifyItemRangeRemoved(position + 1, changeCount);
        // Read after the removals. The group's own entry at position is unaffected because only
        // later entries were removed.
        expandedStates.delete(originalIndices.get(position));

        // Trigger a visual update to rotate the group's arrow
        if (withAnimation) {
            this.notifyItemChanged(position);
        }
    }

    /**
     * Expands a given group in the list. All its child items are inserted into the visible list.
     *
     * @param position      The position of the group to expand
     * @param withAnimation True if the expansion should be animated, false otherwise
     */
    public void expandGroup(int position, boolean withAnimation) {

        // Determine how many visible items will be inserted
        int nextPosition = position;
        int changeCount = 0;
        // Assumes the group is collapsed. Expanding it twice would insert duplicate children.
        int index = originalIndices.get(position) + 1;

        // Traverse all child items that should be shown
        while (index < allItems.size() && allItems.get(index).viewType != GROUP_VIEW_TYPE) {

            // Insert the visible child item
            changeCount += 1;
            // Children are inserted one after another, right after the group, in their original
            // order.
            nextPosition += 1;
            visibleItems.add(nextPosition, allItems.get(index));
            originalIndices.add(nextPosition, index);

            index += 1;
        }

        // Update the current expansion state and notify the adapter
        this.notifyItemRangeInserted(position + 1, changeCount);
        expandedStates.put(originalIndices.get(position), 1);

        // Trigger a visual update to rotate the group's arrow
        if (withAnimation) {
            this.notifyItemChanged(position);
        }
    }

    /**
     * Expands all groups.
     */
    public void expandAll() {
        // Walks backward so that inserting children below i does not move groups still to be
        // visited.
        for (int i = visibleItems.size() - 1; i >= 0; --i) {
            if (getItemViewType(i) == GROUP_VIEW_TYPE && !isExpanded(i)) {
                expandGroup(i, true);
            }
        }
    }

    /**
     * Sets the items to show
     *
     * @param items The items to show
     */
    public void setItems(List<T> items) {

        // Filter out the visible items from the items array. Keep track of both the items
        // and their original indices.
        allItems = items;
        List<T> visibleItemsList = new ArrayList<>();
        // Every group starts collapsed, so only headers are visible at first.
        expandedStates.clear();
        originalIndices.clear();

        for (int i = 0, n = items.size(); i < n; ++i) {
            if (items.get(i).viewType == GROUP_VIEW_TYPE) {
                originalIndices.add(i);
                visibleItemsList.add(items.get(i));
            }
        }

        visibleItems = visibleItemsList;

        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        T item = visibleItems.get(position);
        return item.viewType;
    }

    /**
     * Default holder for any item in the list, regardless of its view type.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Default holder for the group items in the list. Click events expand and collapse
     * the group.
     */
    public class GroupHeaderViewHolder extends ExpandableGroupAdapter<T>.ItemViewHolder {

        ImageView arrowIcon;

        public GroupHeaderViewHolder(View itemView, ImageView arrowIcon) {
            super(itemView);
            this.arrowIcon = arrowIcon;

            // Row click toggles the group
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle();
                }
            });
        }

        /**
         * Toggles the currently selected group item
         */
        protected void toggle() {
            // Passes false because the arrow is animated here directly, so no notifyItemChanged
            // rebind is needed.
            if (toggleGroup(getAdapterPosition(), false)) {
                    rotateArrowUp(this.arrowIcon);
            } else {
                rotateArrowDown(this.arrowIcon);
            }
        }

        public void updateArrow(int itemPosition) {
            // -90 degrees means expanded and 90 means collapsed, matching rotateArrowUp and
            // rotateArrowDown.
            this.arrowIcon.setRotation(isExpanded(itemPosition) ? -90f : 90f);
        }
    }


    public static class ExpandableItem {
        public int viewType;

        public ExpandableItem(int viewType) {
            this.viewType = viewType;
        }
    }

    public static void rotateArrowUp(View view) {
        // Both helpers animate to an absolute angle, so calling one twice has no further effect.
        view.animate().setDuration(150).rotation(-90f);
    }

    public static void rotateArrowDown(View view) {
        view.animate().setDuration(150).rotation(90f);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the positions, so they change when groups expand or collapse. They are not
        // stable across those changes.
        return position;
    }
}
