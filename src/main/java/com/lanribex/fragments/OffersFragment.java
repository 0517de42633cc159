/*
 * Shows a paginated list of gem offers, or the user's own offers when the "myOffers" argument is
 * true, fetched from DataManager as an RxJava observable that runs on the io scheduler and is
 * observed on the main thread. onCreateView wires the views, starts the shimmer placeholder and
 * requests offset 0. handleOffersResponse appends each page to offerItems, may add a
 * claimed-offers info item first, and builds or refreshes the OffersAdapter. A first page of
 * exactly 10 items installs an endless-scroll listener that stores the next offset and loads it; a
 * shorter page removes that listener. The shared offset field decides whether errors and empty
 * results replace the screen, since only the first page (offset 0) does so.
 */
package com.lanribex.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.activities.ClaimedRewardActivity;
import com.lanribex.activities.GemsOfferDetailsActivity;
import com.lanribex.adapter.OffersAdapter;
import com.lanribex.analytics.Analytics;
import com.lanribex.callbacks.OfferCallback;
import com.lanribex.callbacks.SlotCallback;
import com.lanribex.callbacks2.EndlessScrollListener;
import com.lanribex.models.offers.OfferItem;
import com.lanribex.models.offers.OfferMultiMedia;
import com.lanribex.models.offers.OffersResponse;
import com.lanribex.retrofit.DataManager;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.OfferType;
import com.lanribex.utils.ToastUtils;
import com.facebook.shimmer.ShimmerFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import retrofit2.Response;
import com.lanribex.utils.AppPreferences;

public final class OffersFragment extends DisposableFragment implements View.OnClickListener, OfferCallback {
    private Context context;
    private RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    /**
     * Offset of the page being loaded, 0 for the first page; handleOffersResponse and
     * handleOffersError read it to tell first-page results from later pages.
     */
    private int offset;
    public LinearLayout internetErrorLayout;
    public com.lanribex.customviews.ButtonAvenirNextBold retryButton;
    private ShimmerFrameLayout shimmerView;
    /**
     * Created on the first non-empty response and added to by every later page; the adapter holds
     * this same list, and onDestroyView sets it to null so a new view starts empty.
     */
    private ArrayList<OfferItem> offerItems;
    private OffersAdapter offersAdapter;
    /**
     * Picks getMYOffersList over getOffersList and stops a first page from resetting the
     * "notifyOffers" preference.
     */
    private boolean myOffers;
    public RelativeLayout emptyView;
    public TextView notifyMe;
    public TextView claimedInfoText;
    public CardView infoCard;
    /**
     * Total claimed offers from the latest response; showEmptyState shows it in the info card when
     * it is above 0.
     */
    private int claimedCount;
    private HashMap viewCache;
    /**
     * Request code for GemsOfferDetailsActivity; onActivityResult reacts only to results carrying
     * it.
     */
    private final int gemsRequestCode = 2005;
    public SlotCallback gemsBalanceUpdater;

    public OffersFragment() {
    }

    /**
     * When the system recreates a fragment it calls the no-argument constructor, so
     * gemsBalanceUpdater is null then; onActivityResult checks for that.
     */
    public OffersFragment(SlotCallback updateGemsBalance) {
        gemsBalanceUpdater = updateGemsBalance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offers, container, false);

        //noinspection ConstantConditions
        if (getArguments() != null && getArguments().containsKey("myOffers")) {
            myOffers = getArguments().getBoolean("myOffers");
        }

        internetErrorLayout = view.findViewById(R.id.internet_connection_error_layout);
        retryButton = view.findViewById(R.id.retry_button);
        recyclerView = view.findViewById(R.id.my_offer_list);
        shimmerView = view.findViewById(R.id.shimmer_view_container);

        retryButton.setOnClickListener(this);

        internetErrorLayout.setVisibility(View.GONE);

        // context is set in onAttach, which runs before onCreateView, so the layout manager gets
        // the host context.
        layoutManager = new LinearLayoutManager(context);
        emptyView = view.findViewById(R.id.empty_view_layout);
        notifyMe = view.findViewById(R.id.notify_me);

        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        assert notifyMe != null;

        // Acts only while "notifyOffers" is false: it records the opt-in in analytics and
        // preferences, then greys the button and changes its text. Once the preference is true,
        // later taps do nothing.
        notifyMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppPreferences.getInstance().getBooleanValue(getContext(), "notifyOffers")) {
                    if (notifyMe != null)
                    //noinspection ConstantConditions
                        notifyMe.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_bab8c1_rect_5_dp_bg));
                    Analytics.sendSingleProperty(getContext(), "notifyOffers", "yes");
                    AppPreferences.getInstance().putBoolean(getContext(), "notifyOffers", true);
                    ToastUtils.showLongToast(getContext(), getString(R.string.you_will_notified));
                    if (notifyMe != null)
                        notifyMe.setText(getString(R.string.you_will_notified));

                }
            }
        });
        claimedInfoText = view.findViewById(R.id.claimed_info_item);
        infoCard = view.findViewById(R.id.infoCard);
        if (infoCard != null) {
            infoCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOfferDismissed();
                }
            });
        }
        // The shimmer stays up until the first-page response or error calls hideShimmer.
        showShimmer();
        loadOffers(offset);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        trackScreenView();
    }

    private void trackScreenView() {
        HashMap<String, Object> eventMap = new HashMap<>();
        Analytics.sendAnalyticsData(LanriBexApplication.getInstance(), "Screen View Gem Offers", eventMap);
    }

    /**
     * The offset argument is what the request sends; callers set the offset field first (setOffset
     * or a reset to 0) so the response handler reads the same value. If getDisposables returns
     * null, no request is subscribed.
     */
    public void loadOffers(int offset) {
        showList();
        String userId = AppPreferences.getInstance().getStringValue(getContext(), "userUniqueId");

        io.reactivex.Observable<Response<OffersResponse>> call = myOffers ? DataManager.getInstance().getMYOffersList(AppUtils2.buildAuthParams(LanriBexApplication.getInstance()), offset, userId) : DataManager.getInstance().getOffersList(AppUtils2.buildAuthParams(LanriBexApplication.getInstance()), offset, userId);
        io.reactivex.disposables.CompositeDisposable disposables = getDisposables();
        if (disposables != null) {
            disposables.add(call.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleOffersResponse, this::handleOffersError));
        }
    }

    private void showList() {
        internetErrorLayout.setVisibility(View.GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void hideShimmer() {
        assert shimmerView != null;
        shimmerView.stopShimmer();
        assert shimmerView != null;
        shimmerView.setVisibility(View.GONE);
    }

    private void showErrorState() {
        hideShimmer();
        internetErrorLayout.setVisibility(View.VISIBLE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty list shows the empty state, and any other result only hides the shimmer. The first
     * call builds the adapter around offerItems. Later calls hand it the list and claimed count
     * again and rebind everything with notifyDataSetChanged.
     */
    private void showOffers(int claimedOffers) {
        if (offerItems != null && offerItems.isEmpty()) {
            showEmptyState();
        } else {
            hideShimmer();
        }
        if (offersAdapter == null) {
            //noinspection ConstantConditions
            offersAdapter = new OffersAdapter(getContext(), offerItems, this, claimedOffers);
            if (recyclerView != null) {
                recyclerView.setAdapter(offersAdapter);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (offersAdapter != null) {
                //noinspection ConstantConditions
                offersAdapter.setOffersList(offerItems);
            }
            if (offersAdapter != null) {
                offersAdapter.setInfoValue(claimedOffers);
            }
            if (offersAdapter != null) {
                offersAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setupEndlessScroll() {
        // Removing the old listener first keeps at most one endless-scroll listener on the
        // RecyclerView.
        removeEndlessScroll();
        scrollListener = new EndlessScrollListener(layoutManager, 0) {
            @Override
            public void onLoadMore(int i) {
                AppLogger.logError("onLoadMore", String.valueOf(i));
                // The offset is stored before loading so the response handler treats this as a
                // later page and keeps the current list on failure.
                setOffset(i);
                loadOffers(i);
            }

            @Override
            public void onFirstVisibleItemChanged(int i) {
            }

            @Override
            public void onLastVisibleItemChanged(int i) {
            }
        };
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public void setOffset(int i) {
        offset = i;
    }

    private void removeEndlessScroll() {
        if (scrollListener != null) {
            if (recyclerView != null) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 is Activity.RESULT_OK; other results, or results for other request
        // codes, change nothing here.
        if (-1 == resultCode && requestCode == gemsRequestCode) {
            if (gemsBalanceUpdater != null) {
                Integer updateGems = AppPreferences.getInstance().getIntValue(getContext(), "gemsUpdated");
                gemsBalanceUpdater.onSlotChanged(updateGems, true);
            }
            // The list is cleared and the offset reset so the reloaded first page replaces the old
            // entries instead of adding duplicates after them.
            offset = 0;

            if (offerItems != null) {
                offerItems.clear();
            }
            loadOffers(offset);
        }
    }

    @Override
    public void onClick(View view) {
        // Retry repeats the request at the stored offset and shows the list and shimmer again.
        if (view != null && view.getId() == R.id.retry_button) {
            showList();
            showShimmer();
            loadOffers(offset);
        }
    }

    private void showShimmer() {
        assert shimmerView != null;
        shimmerView.setVisibility(View.VISIBLE);
        assert shimmerView != null;
        shimmerView.startShimmer();
    }

    private void handleOffersResponse(Response<OffersResponse> response) {
        OffersResponse offersResponse;
        // Responses that arrive after the fragment is detached are dropped, so no views or
        // preferences are touched.
        if (!isAdded()) {
        } else {
            if (offset == 0) {
                hideShimmer();
            }
            offersResponse = response.body();
            if (response.code() == 200) {
                if (offersResponse != null && offersResponse.getUserActiveOfferList() != null && !offersResponse.getUserActiveOfferList().isEmpty()) {
                    if (offerItems == null) {
                        offerItems = new ArrayList();
                    }

                    // The info item goes first only on the first page. For example, 3 claimed
                    // offers and 10 active ones give a list of one info item followed by 10
                    // offers, and the adapter gets 3.
                    if (offset == 0 && offersResponse.getTotalClaimedOffers() > 0) {
                        // added claimed info item
                        OfferItem item = new OfferItem();
                        item.setOfferType(OfferType.OFFER_INFO);
                        //noinspection ConstantConditions
                        offerItems.add(item);
                        //noinspection ConstantConditions
                        claimedCount = offersResponse.getTotalClaimedOffers();
                    }

                    if (offset == 0) {
                        Collection activeOffers = offersResponse.getUserActiveOfferList();
                        // When public offers exist again, the opt-in is reset so the notify button
                        // can be used the next time the list is empty.
                        if (activeOffers != null && !activeOffers.isEmpty() && !myOffers) {
                            AppPreferences.getInstance().putBoolean(getContext(), "notifyOffers", false);
                        }
                    }
                    //noinspection ConstantConditions
                    offerItems.addAll(offersResponse.getUserActiveOfferList());
                    // a page of fewer than 10 offers is the last one
                    //noinspection ConstantConditions
                    if (offersResponse.getUserActiveOfferList().size() < 10) {
                        removeEndlessScroll();
                    }
                    //noinspection ConstantConditions
                    showOffers(offersResponse.getTotalClaimedOffers());
                    //noinspection ConstantConditions
                    if (offset == 0 && offersResponse.getUserActiveOfferList().size() == 10) {
                        setupEndlessScroll();
                        return;
                    }
                    return;
                }
                // Reached when the list is missing or empty. The claimed count is still updated,
                // but only the first page switches to the empty state; an empty later page leaves
                // the loaded list on screen.
                if (offersResponse != null) {
                    //noinspection ConstantConditions
                    claimedCount = offersResponse.getTotalClaimedOffers();
                }
                if (offset == 0) {
                    showEmptyState();
                }
            } else if (offset == 0) {
                showErrorState();
            }
        }
    }

    private void handleOffersError(Throwable it) {
        // Failures while loading later pages are ignored, so scrolling past the end of the data
        // leaves the list unchanged.
        if (offset == 0) {
            showErrorState();
        }
    }

    private void showEmptyState() {
        hideShimmer();
        assert emptyView != null;
        emptyView.setVisibility(View.VISIBLE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        // With claimed offers the info card shows their count, and tapping it opens
        // ClaimedRewardActivity through onOfferDismissed.
        if (claimedCount > 0) {
            assert infoCard != null;
            infoCard.setVisibility(View.VISIBLE);
            assert claimedInfoText != null;
            claimedInfoText.setText(String.valueOf(claimedCount));
        } else {
            assert infoCard != null;
            infoCard.setVisibility(View.GONE);
        }
        // If the user has already opted in, the notify button is shown greyed, with the
        // confirmation text, and disabled.
        if (getContext() != null && AppPreferences.getInstance().getBooleanValue(getContext(), "notifyOffers")) {
            assert notifyMe != null;
            Context context = getContext();
            notifyMe.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_bab8c1_rect_5_dp_bg));
            assert notifyMe != null;
            notifyMe.setText(getString(R.string.you_will_notified));
            assert notifyMe != null;
            notifyMe.setEnabled(false);
        }
    }

    @Override
    public void onOfferDismissed() {
        startActivity(new Intent(getContext(), ClaimedRewardActivity.class));
    }

    public TextView getNotifyMe() {
        return notifyMe;
    }

    @Override
    public void onOfferSelected(OfferItem offerItem) {
        // Passes the offer id and its multimedia color (null when there is no multimedia) and
        // waits for a result under gemsRequestCode, which triggers the reload in onActivityResult.
        Intent intent = new Intent(getContext(), GemsOfferDetailsActivity.class);
        intent.putExtra("offerItem", offerItem.getOfferId());
        OfferMultiMedia multimedia = offerItem.getMultimedia();
        intent.putExtra("offerItemBgColor", multimedia != null ? multimedia.getColor() : null);
        startActivityForResult(intent, gemsRequestCode);
    }

    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
        // Dropping the adapter, list and offset means the next onCreateView builds a new adapter
        // and loads again from the first page.
        offersAdapter = null;
        offerItems = null;
        offset = 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
