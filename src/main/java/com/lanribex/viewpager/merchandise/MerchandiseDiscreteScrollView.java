/*
 * Extends RecyclerView with a horizontal LinearLayoutManager and two hooks. After every layout and
 * scroll step, transformItems passes each visible child and its offset from the centre to the
 * ViewAnimCallback. After layout, when a listener is added and when scrolling stops,
 * notifyCurrentItem finds the child nearest the centre and reports it only if its position
 * changed. onItemSettled also goes to every listener each time scrolling stops. currentPosition
 * holds the last reported position so repeats are skipped.
 */
package com.lanribex.viewpager.merchandise;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.callbacks.ViewAnimCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel: a RecyclerView whose pages are transformed by their distance from the centre
 * (0 at the centre, 1 one page away) and which tells its listeners which item is current once
 * scrolling settles.
 */
public class MerchandiseDiscreteScrollView extends RecyclerView {

    /**
     * Because of the unchecked cast in addOnItemChangedListener, a listener's holder type must
     * match the holders the adapter creates, or a ClassCastException is thrown when the listener
     * is called.
     */
    private final List<OnItemChangedListener<ViewHolder>> itemChangedListeners = new ArrayList<>();
    private ViewAnimCallback itemTransformer;
    /**
     * NO_POSITION until the first report, so the first centred item is always reported.
     */
    private int currentPosition = NO_POSITION;

    public MerchandiseDiscreteScrollView(Context context) {
        this(context, null);
    }

    public MerchandiseDiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setOrientation(com.lanribex.viewpager.merchandise.Orientation orientation) {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void setItemTransformer(ViewAnimCallback transformer) {
        this.itemTransformer = transformer;
        // Applied at once so views already laid out take the new transform without waiting for a
        // scroll.
        transformItems();
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(OnItemChangedListener<? extends ViewHolder> listener) {
        itemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
        // This reports only when the centred position differs from currentPosition. A listener
        // added after the first report is therefore not told of the current item until it changes.
        notifyCurrentItem();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        transformItems();
        notifyCurrentItem();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        transformItems();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // onCurrentItemChanged fires only on a change, while onItemSettled fires on every stop,
        // even when scrolling ends back on the same item.
        if (state == SCROLL_STATE_IDLE) {
            notifyCurrentItem();
            View centre = findCentreChild();
            if (centre != null) {
                for (OnItemChangedListener<ViewHolder> listener : itemChangedListeners) {
                    listener.onItemSettled(getChildViewHolder(centre), getChildAdapterPosition(centre));
                }
            }
        }
    }

    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        // The offset is measured in child widths. A child 300 px wide whose centre is 150 px right
        // of this view's centre gets 0.5; a child to the left gets a negative value.
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            // At least 1, so a child that is not yet measured divides by 1 instead of 0.
            float width = Math.max(1, child.getWidth());
            itemTransformer.onViewAnimated(child, (childCentre - centre) / width);
        }
    }

    private View findCentreChild() {
        float centre = getWidth() / 2f;
        View closest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only a strictly smaller distance replaces the best, so on a tie the earlier child
            // wins. With no children the result is null.
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - centre);
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }

    private void notifyCurrentItem() {
        View centre = findCentreChild();
        if (centre == null) {
            return;
        }
        int position = getChildAdapterPosition(centre);
        // NO_POSITION covers a child that is being removed or is not yet bound to an adapter
        // position.
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        for (OnItemChangedListener<ViewHolder> listener : itemChangedListeners) {
            listener.onCurrentItemChanged(getChildViewHolder(centre), position);
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T currentItemHolder, int adapterPosition);

        void onScrolled(float scrollPosition, int currentPosition, int newPosition, T currentHolder, T newCurrent);

        void onItemSettled(T currentItemHolder, int adapterPosition);
    }
}
