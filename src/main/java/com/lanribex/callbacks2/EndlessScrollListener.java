/*
 * Scroll listener for a RecyclerView driven by a LinearLayoutManager. On every scroll it reports
 * the first and last visible positions to the subclass, then decides whether to ask for the next
 * page. The loading flag and previousTotal persist across calls, so after one request no further
 * page is asked for until the item count grows past the count seen when loading was last cleared.
 */
package com.lanribex.callbacks2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private int previousTotal = 0;
    /**
     * Starts true, so nothing is requested until a scroll sees more items than previousTotal,
     * which is initially 0.
     */
    private boolean loading = true;
    private int visibleThreshold = 3;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    int lastVisibleItem;

    private int currentPage = 0;
    private LinearLayoutManager layoutManager;

    /**
     * The threshold passed here replaces the default of 3.
     */
    public EndlessScrollListener(LinearLayoutManager layoutManager, int initVisibleThreshold) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = initVisibleThreshold;
    }

    @Override
    public void onScrolled(RecyclerView RecyclerView, int dx, int dy) {
        super.onScrolled(RecyclerView, dx, dy);

        visibleItemCount = RecyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        onFirstVisibleItemChanged(firstVisibleItem);
        onLastVisibleItemChanged(lastVisibleItem);


        // Loading is cleared only once the item count has grown, meaning the last requested page
        // has arrived.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Request the next page once the end of the list comes within the threshold
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            // Example: 20 items, 8 children on screen, first visible 10, threshold 3 gives 20 - 8
            // = 12 <= 13, so page 1 is requested. Pages count from 1, and loading blocks repeats
            // until more items arrive.
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page);

    public abstract void onFirstVisibleItemChanged(int firstVisibleItem);

    public abstract void onLastVisibleItemChanged(int lastVisibleItem);

}
