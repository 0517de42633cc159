/*
 * Wraps another RecyclerView adapter and hands view holder creation, binding, view types and item
 * count to it unchanged, so each position means the same item in both. The private constructor
 * registers an observer on the wrapped adapter that raises each of its change notifications again
 * on the wrapper, which is the adapter the carousel observes. Instances come only from wrap.
 */
package com.lanribex.viewpager.merchandise;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands the carousel the wrapped adapter's items one to one, so an adapter position is also a
 * position in the wrapped adapter's list.
 */
public class MerchandiseWrapperAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    /**
     * The adapter every call is delegated to; it is set once at construction and never replaced.
     */
    private final RecyclerView.Adapter<T> wrapped;

    private MerchandiseWrapperAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        // The carousel observes only this adapter, so the wrapped adapter's changes are passed on.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    /**
     * Each call builds a new wrapper that registers one more observer on the given adapter, so
     * wrapping the same adapter twice makes it notify both wrappers.
     */
    public static <T extends RecyclerView.ViewHolder> MerchandiseWrapperAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new MerchandiseWrapperAdapter<>(adapter);
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        wrapped.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the wrapped adapter, so an empty wrapped list gives an
        // empty carousel.
        return wrapped.getItemCount();
    }
}
