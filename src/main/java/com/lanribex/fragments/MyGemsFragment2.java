/*
 * Shows the user's purchase history as a paged list loaded from the network, one page at a time.
 * onCreateView wires up the views, shows a shimmer placeholder and requests the page in pageIndex.
 * The response handler runs on the main thread, merges the page into purchaseResponse and either
 * creates or refreshes the adapter. A full first page attaches an endless scroll listener whose
 * onLoadMore sets pageIndex and loads the next page, and a short page detaches it. Only first-page
 * results switch between the shimmer, empty and error views, and tapping a purchase opens a
 * support page for that order.
 */
package com.lanribex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.adapter.PurchaseItemAdapter;
import com.lanribex.analytics.Analytics;
import com.lanribex.callbacks.PurchaseCallback;
import com.lanribex.callbacks2.EndlessScrollListener;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.models.buycoins.PurchaseItem;
import com.lanribex.models.buycoins.PurchaseResponse;
import com.lanribex.retrofit.DataManager;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;
import com.facebook.shimmer.ShimmerFrameLayout;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

/**
 * Acts as its own retry click handler and as the adapter's purchase callback.
 */
public final class MyGemsFragment2 extends DisposableFragment implements View.OnClickListener, PurchaseCallback {

  public LinearLayout internet_error_new_layout;
  public ButtonAvenirNextBold retry;
  private RecyclerView recyclerView;
  private Context context;
  private ShimmerFrameLayout shimmerView;
  /**
   * Accumulated result across pages: page 0 replaces it, and later pages are appended onto its
   * list.
   */
  private PurchaseResponse purchaseResponse;
  public LinearLayoutManager linearLayoutManager;
  private EndlessScrollListener scrollListener;
  private PurchaseItemAdapter adapter;
  /**
   * Page requested last; the response handler reads it to decide whether to replace or append, so
   * it must be set before each load.
   */
  private int pageIndex;
  public LinearLayout emptyView;

  private HashMap _$_findViewCache;

  /**
   * Called by the scroll listener before loadPurchaseHistory, so the handler knows which page the
   * reply belongs to.
   */
  public final void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  @Override
  public void onAttach(@NotNull Context context) {
    super.onAttach(context);
    // Kept here because onCreateView builds the layout manager from it.
    this.context = context;
    initViewCache();
  }

  @Nullable
  @Override
  public View onCreateView(
      @NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_my_gems, container, false);
    this.internet_error_new_layout = (LinearLayout) view.findViewById(R.id.internet_connection_error_layout);
    this.retry = (ButtonAvenirNextBold) view.findViewById(R.id.retry_button);
    this.recyclerView = (RecyclerView) view.findViewById(R.id.my_gems_activity_list);
    this.shimmerView = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);
    this.retry.setOnClickListener(this);
    // The error layout starts hidden; showError reveals it.
    this.internet_error_new_layout.setVisibility(8);
    this.linearLayoutManager = new LinearLayoutManager(this.context);
    this.emptyView = (LinearLayout) view.findViewById(R.id.empty_list_layout);
    RecyclerView list = this.recyclerView;
    if (list != null) {
      list.setLayoutManager(this.linearLayoutManager);
      // On first creation the adapter is still null and updateList sets it later; when the view is
      // recreated, the existing adapter is attached again.
      list.setAdapter(this.adapter);
    }
    this.showShimmer();
    this.loadPurchaseHistory(this.pageIndex);
    Analytics
        .sendCategoryEvent(LanriBexApplication.getInstance(), "Screen View", Analytics.Category.SCREEN, "My Purchase", "Opens Purchase screen");
    return view;
  }

  @Override
  public void onClick(@Nullable View view) {
    // Retry hides the error layout, shows the placeholder again and reloads the current page.
    if (view.getId() == R.id.retry_button) {
      this.showContent();
      this.showShimmer();
      this.loadPurchaseHistory(this.pageIndex);
    }
  }


  /**
   * Runs the request on the io scheduler and handles the result on the main thread; the
   * subscription is held in getDisposables(), and if that returns null no request is made.
   */
  public final void loadPurchaseHistory(int pageIndex) {
    this.showContent();
    String userUniqueId = AppPreferences.getInstance().getStringValue(this.getContext(), "userUniqueId");
    io.reactivex.Observable<Response<PurchaseResponse>> request = DataManager.getInstance().getPurchaseHistoryList(
        AppUtils2.buildAuthParams(LanriBexApplication.getInstance()), pageIndex, userUniqueId);
    io.reactivex.disposables.CompositeDisposable disposables = this.getDisposables();
    if (disposables != null) {
      disposables.add(request
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(this::handlePurchaseHistoryResponse, this::handlePurchaseError));
    }

  }


  private final void showContent() {
    this.internet_error_new_layout.setVisibility(8);
    RecyclerView list = this.recyclerView;
    if (list != null) {
      list.setVisibility(0);
    }
  }

  private final void hideShimmer() {
    this.shimmerView.stopShimmer();
    this.shimmerView.setVisibility(8);
  }

  private final void handlePurchaseHistoryResponse(Response<PurchaseResponse> response) {
    // The reply can arrive after the fragment is detached; without this guard the handler would
    // touch views and context that are gone.
    if (!this.isAdded()) {
      return;
    }
    PurchaseResponse responseBody = response.body();

    // Only the first page replaces the stored response
    if (this.pageIndex == 0) {
      this.hideShimmer();
      this.purchaseResponse = responseBody;
    }

    // Any code other than 200 counts as a failure, but only page 0 shows the error view; later
    // pages leave the list as it is.
    if (response.code() == 200) {
      if (responseBody != null) {
        ArrayList<PurchaseItem> receivedItems = responseBody.getPurchaseHistoryList();

        if (receivedItems != null && !receivedItems.isEmpty()) {
          if (this.purchaseResponse == null && this.purchaseResponse != null) {
            this.purchaseResponse.setPurchaseHistoryList(new ArrayList<PurchaseItem>());
          }

          // Example: page 0 returns 10 items, which are stored and the listener is attached; page
          // 1 returns 4 items, the list grows to 14 and the listener is removed.
          if (this.pageIndex == 0) {
            this.purchaseResponse.setPurchaseHistoryList(responseBody.getPurchaseHistoryList());
          } else {
            final ArrayList<PurchaseItem> historyList = this.purchaseResponse.getPurchaseHistoryList();
            if (historyList != null) {
              final ArrayList<PurchaseItem> newList = responseBody.getPurchaseHistoryList();
              historyList.addAll(newList);
            }
          }
          // Pages hold 10 items; a shorter page is the last one
          if (responseBody.getPurchaseHistoryList().size() < 10) {
            this.removeScrollListener();
          }
          this.updateList();
          // The listener is only added after a full first page; later full pages keep the listener
          // that is already attached.
          if (this.pageIndex == 0) {
            if (responseBody.getPurchaseHistoryList().size() == 10) {
              this.setupScrollListener();
            }
          }
          return;
        }
      }

      // A 200 reply with no body or an empty list reaches here; on page 0 that shows the empty
      // view.
      if (this.pageIndex == 0) {
        this.showEmpty();
      }
    } else if (this.pageIndex == 0) {
      this.showError();
    }
  }

  /**
   * Network or parsing errors on later pages are ignored, so the items already loaded stay
   * visible.
   */
  private final void handlePurchaseError(Throwable error) {
    if (this.pageIndex == 0) {
      this.showError();
    }
  }

  /**
   * The first call builds the adapter around the stored list; later calls hand it the list again
   * and redraw everything with notifyDataSetChanged.
   */
  private final void updateList() {
    PurchaseResponse currentResponse = this.purchaseResponse;
    if (currentResponse != null) {
      ArrayList<PurchaseItem> currentItems = currentResponse.getPurchaseHistoryList();
      // An empty stored list shows the empty view; a null list only hides the placeholder.
      if (currentItems != null && currentItems.isEmpty()) {
        this.showEmpty();
      } else {
        this.hideShimmer();
      }
    } else {
      this.hideShimmer();
    }

    if (this.adapter == null) {
      Context currentContext = this.getContext();
      PurchaseResponse response = this.purchaseResponse;
      ArrayList<PurchaseItem> items;
      if (response != null) {
        items = response.getPurchaseHistoryList();
      } else {
        items = null;
      }

      this.adapter = new PurchaseItemAdapter(currentContext, items, this);
      RecyclerView list = this.recyclerView;
      if (list != null) {
        list.setAdapter(this.adapter);
      }

      list = this.recyclerView;
      if (list != null) {
        list.setVisibility(0);
      }
    } else {
      PurchaseItemAdapter currentAdapter = this.adapter;
      if (currentAdapter != null) {
        PurchaseResponse response = this.purchaseResponse;
        ArrayList<PurchaseItem> items;
        if (response != null) {
          items = response.getPurchaseHistoryList();
        } else {
          items = null;
        }

        currentAdapter.setPurchaseItems(items);
      }

      currentAdapter = this.adapter;
      if (currentAdapter != null) {
        currentAdapter.notifyDataSetChanged();
      }
    }

  }

  /**
   * Swaps the list for the empty layout after stopping the placeholder.
   */
  private final void showEmpty() {
    this.hideShimmer();
    LinearLayout emptyLayout = this.emptyView;
    if (emptyLayout != null) {
      emptyLayout.setVisibility(0);
    }

    RecyclerView list = this.recyclerView;
    if (list != null) {
      list.setVisibility(8);
    }

  }

  /**
   * Swaps the list for the error layout, whose retry button calls back into onClick.
   */
  private final void showError() {
    this.hideShimmer();
    this.internet_error_new_layout.setVisibility(0);
    RecyclerView list = this.recyclerView;
    if (list != null) {
      list.setVisibility(8);
    }
  }

  /**
   * Detaches the listener so scrolling no longer triggers loads; the field keeps its reference.
   */
  private final void removeScrollListener() {
    if (this.scrollListener != null) {
      RecyclerView list = this.recyclerView;
      if (list != null) {
        list.removeOnScrollListener(this.scrollListener);
      }
    }

  }

  private final void showShimmer() {
    this.shimmerView.setVisibility(0);
    this.shimmerView.startShimmer();
  }

  /**
   * Each call creates a new listener and stores it in scrollListener, so removeScrollListener can
   * detach the most recent one.
   */
  private final void setupScrollListener() {
    final class MyScrollListener extends EndlessScrollListener {
      @Override
      public void onLoadMore(int pageIndex) {
        AppLogger.logError("onLoadMore" , String.valueOf(pageIndex));
        setPageIndex(pageIndex);
        loadPurchaseHistory(pageIndex);
      }

      @Override
      public void onFirstVisibleItemChanged(int position){
      }

      @Override
      public void onLastVisibleItemChanged(int position){
      }

      /**
       * Passes the fragment's layout manager so the base class can read scroll positions from it.
       */
      MyScrollListener(LinearLayoutManager layoutManager){
        super(layoutManager, 0);
      }
    }
    EndlessScrollListener scrollListener = this.scrollListener = new MyScrollListener(this.linearLayoutManager);
    RecyclerView list = this.recyclerView;
    if (list != null) {
      list.addOnScrollListener(scrollListener);
    }
  }

  @Override
  public void onPurchase(@NotNull PurchaseItem purchase) {
    String authorization = AppPreferences.getInstance().getStringValue(getContext(), "authorization");
    String url = AppUtils2.getBaseUrl() + "cric-support/freshchat?token=" + authorization + "&supportOrderId=" + purchase.getOrderId();
    AppUtils2.openInAppWebView(getContext(), url);

  }

  private final void initViewCache() {
    new HashMap<>();
  }

  /**
   * Empties the view cache map when one exists.
   */
  public void _$_clearFindViewByIdCache() {
    if (this._$_findViewCache != null) {
      this._$_findViewCache.clear();
    }

  }

  @Override
  public void onDestroyView() {
    // Clears the view cache after the base class has torn down the view.
    super.onDestroyView();
    this._$_clearFindViewByIdCache();
  }
}
