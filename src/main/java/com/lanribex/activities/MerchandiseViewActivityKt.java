/*
 * Shows merchandise items as a horizontally snapping, scaled carousel with a dot indicator, and a
 * title and description that follow the centred item. onCreate binds views, reads the request
 * parameters and either starts fetchMerchandise or shows the retry screen when offline. Responses
 * reach onItemsLoaded or onFetchError on the main thread. onItemsLoaded appends each page to
 * merchandiseItems and hands the whole list to displayMerchandise. The adapter is built on page 0
 * and refreshed on later pages. onCurrentItemChanged reads the same list by adapter position and
 * requests the next page when the last item is centred. Paging state lives in currentPage and
 * noMoreItems.
 */
package com.lanribex.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.activities.merchandise.MerchandiseToolbarActivity;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.merchandise.MerchandiseItemInfo;
import com.lanribex.retrofit.DataManager;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;
import com.lanribex.viewpager.merchandise.MerchandiseDiscreteScrollView;
import com.lanribex.viewpager.merchandise.MerchandiseWrapperAdapter;
import com.lanribex.viewpager.merchandise.Orientation;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import me.relex.circleindicator.CircleIndicator2;

public final class MerchandiseViewActivityKt extends MerchandiseToolbarActivity
    implements MerchandiseDiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
  /**
   * Holds every loaded page in arrival order and is created on the first non-empty page. Adapter
   * positions index straight into it, so it must match the adapter's items one to one.
   */
  private List<MerchandiseItemInfo> merchandiseItems;
  private MerchandiseDiscreteScrollView scrollView;

  private String userUniqueId;
  /**
   * Replaced in readIntentExtras, which stores -1 when the intent has no matchId extra.
   */
  private Long matchId = 0L;
  private String subTemplateKey;
  public ImageView networkErrorIcon;
  private TextViewAvenirNextMedium titleView;
  private LinearLayout errorLayout;

  public TextViewAvenirNextMedium errorTextView;

  public TextViewAvenirNextBold ohSnapTextView;

  public ButtonAvenirNextBold retryButton;
  /**
   * Zero-based page number sent to the paged endpoint. A value of 0 means the first load, which
   * makes displayMerchandise build the adapter and makes failures show the error screen. Failures
   * on later pages leave the screen as it is.
   */
  private int currentPage;

  public TextViewAvenirNextBold descriptionView;
  private String leagueType;
  private MerchandiseAdapter merchandiseAdapter;
  private MerchandiseWrapperAdapter<?> adapterWrapper;
  private PagerSnapHelper snapHelper;
  private CircleIndicator2 pageIndicator;
  /**
   * Set from each page's size, and set to true right after a next-page request so repeated
   * callbacks at the last position cannot send a second request before the response arrives.
   */
  private boolean noMoreItems;

  /**
   * Must run before fetchMerchandise, because the request reads userUniqueId, matchId,
   * subTemplateKey and leagueType from these fields.
   */
  private final void readIntentExtras() {
    userUniqueId = AppPreferences.getInstance().getStringValue(LanriBexApplication.Companion.getAppContext(), "userUniqueId");
    matchId = getIntent().getLongExtra("matchId", -1L);
    subTemplateKey = getIntent().getStringExtra("subTemplateKey");
    leagueType = getIntent().getStringExtra("leagueType");
  }

  /**
   * The five lookups passed to checkExpressionValueIsNotNull throw at once if their view is
   * missing from the layout. scrollView, titleView, errorLayout and pageIndicator are stored
   * unchecked and null-checked where they are used.
   */
  private final void bindViews() {
    scrollView = (MerchandiseDiscreteScrollView) findViewById(R.id.merchandise_scroll);
    titleView = (TextViewAvenirNextMedium) findViewById(R.id.merchandise_title);
    errorLayout = (LinearLayout) findViewById(R.id.internet_error_new_layout);

    View view = findViewById(R.id.network_error_icon);
    Intrinsics.checkExpressionValueIsNotNull((Object) view, "findViewById(R.id.network_error_icon)");
    networkErrorIcon = (ImageView) view;
    View view1 = findViewById(R.id.oh_snap_text);
    Intrinsics.checkExpressionValueIsNotNull((Object) view1, "findViewById(R.id.oh_snap_text)");
    ohSnapTextView = (TextViewAvenirNextBold) view1;
    View view2 = findViewById(R.id.error_text);
    Intrinsics.checkExpressionValueIsNotNull((Object) view2, "findViewById(R.id.error_text)");
    errorTextView = (TextViewAvenirNextMedium) view2;
    View view3 = findViewById(R.id.retry_button);
    Intrinsics.checkExpressionValueIsNotNull((Object) view3, "findViewById(R.id.retry_button)");
    retryButton = (ButtonAvenirNextBold) view3;
    View view4 = findViewById(R.id.merchandise_description);
    Intrinsics.checkExpressionValueIsNotNull((Object) view4, "findViewById(R.id.merchandise_description)");
    descriptionView = (TextViewAvenirNextBold) view4;
    pageIndicator = (CircleIndicator2) findViewById(R.id.circle_indicator);
  }

  /**
   * Reached when the first page fails or comes back empty, or when there is no network at start.
   * Each call installs a fresh retry listener on the button.
   */
  private final void showErrorState() {
    LinearLayout view = errorLayout;
    if (view != null) {
      view.setVisibility(View.VISIBLE);
    }

    LinearLayout errorBackground = errorLayout;
    if (errorBackground != null) {
      errorBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ffffff));
    }

    Button retry = retryButton;
    // Null here only if bindViews has not run, in which case this throws instead of showing the
    // screen.
    if (retry == null) {
      Intrinsics.throwUninitializedPropertyAccessException("retry_button");
      throw null;
    } else if (retry != null) {
      retry.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          // Refetches with currentPage unchanged, so after a first-page failure page 0 is
          // requested again. Network state is not checked again before this request.
          fetchMerchandise();
          LinearLayout view = errorLayout;
          if (view != null) {
            view.setVisibility(View.GONE);
          }
        }
      });
    }
  }

  /**
   * Receives the whole accumulated list, not just the new page. On page 0 it builds the adapter,
   * wrapper, transformer, snap helper and indicator. On later pages it only pushes the grown list
   * into the existing adapter.
   */
  private final void displayMerchandise(List<MerchandiseItemInfo> merchandiseList) {
    if (currentPage == 0) {
      MerchandiseDiscreteScrollView scroll = this.scrollView;
      if (scroll == null) {
        Intrinsics.throwNpe();
        throw null;
      } else {
        scroll.setOrientation(Orientation.HORIZONTAL);
        this.merchandiseAdapter = new MerchandiseAdapter(LanriBexApplication.Companion.getAppContext(), merchandiseList);

        MerchandiseAdapter adapter = this.merchandiseAdapter;
        if (adapter == null) {
          Intrinsics.throwNpe();
          throw null;
        } else {
          // The wrapper, not the inner adapter, is what the RecyclerView displays and what later
          // pages notify.
          MerchandiseWrapperAdapter<?> wrapper = MerchandiseWrapperAdapter.wrap(adapter);
          this.adapterWrapper = wrapper;

          RecyclerView recycler = this.scrollView;
          if (recycler == null) {
            Intrinsics.throwNpe();
            throw null;
          } else {
            recycler.setAdapter(wrapper);
            MerchandiseDiscreteScrollView transformedScroll = this.scrollView;
            if (transformedScroll == null) {
              Intrinsics.throwNpe();
              throw null;
            } else {
              ScalePageTransformer.Builder builder = new ScalePageTransformer.Builder();
              builder.withBaseScale(0.8F);
              transformedScroll.setItemTransformer(builder.build());

              // Created once and kept in the field, so later pages reuse the same helper when
              // re-attaching the indicator.
              if (this.snapHelper == null) {
                PagerSnapHelper snap = new PagerSnapHelper();

                this.snapHelper = snap;
                if (snap == null) {
                  Intrinsics.throwNpe();
                  throw null;
                } else {
                  snap.attachToRecyclerView(this.scrollView);
                  CircleIndicator2 indicator = this.pageIndicator;
                  if (indicator == null) {
                    Intrinsics.throwNpe();
                    throw null;
                  } else {
                    MerchandiseDiscreteScrollView indicatorScroll = this.scrollView;
                    if (indicatorScroll == null) {
                      Intrinsics.throwNpe();
                      throw null;
                    } else {
                      PagerSnapHelper helper = this.snapHelper;
                      if (helper == null) {
                        Intrinsics.throwNpe();
                        throw null;
                      } else {
                        indicator.attachToRecyclerView(indicatorScroll, helper);
                      }
                    }
                  }
                }
              }

              MerchandiseDiscreteScrollView listenedScroll = this.scrollView;
              if (listenedScroll == null) {
                Intrinsics.throwNpe();
                throw null;
              } else {
                listenedScroll.addOnItemChangedListener(this);
                // With exactly one item there is nothing to page through, so the dots are hidden.
                // For example, a single-item first page hides the indicator.
                if (merchandiseList != null && merchandiseList.size() == 1) {
                  CircleIndicator2 indicator = this.pageIndicator;
                  if (indicator != null) {
                    indicator.setVisibility(View.GONE);
                  }
                }
              }
            }
          }
        }
      }
    } else {
      MerchandiseAdapter adapter = this.merchandiseAdapter;
      if (adapter != null) {
        // Passes the same accumulated list the adapter was given, so the new items are already in
        // it and notifying the wrapper makes the RecyclerView show them.
        adapter.setItems(merchandiseList);
      }

      RecyclerView.Adapter wrapper = this.adapterWrapper;
      if (wrapper != null) {
        wrapper.notifyDataSetChanged();
      }

      CircleIndicator2 indicator = this.pageIndicator;
      if (indicator == null) {
        Intrinsics.throwNpe();
        throw null;
      } else {
        MerchandiseDiscreteScrollView scroll = this.scrollView;
        if (scroll == null) {
          Intrinsics.throwNpe();
          throw null;
        } else {
          PagerSnapHelper helper = this.snapHelper;
          if (helper == null) {
            Intrinsics.throwNpe();
            throw null;
          } else {
            // Re-attached after the data change so the indicator reads the new item count.
            indicator.attachToRecyclerView(scroll, helper);
          }
        }
      }
    }
  }

  /**
   * An empty or null leagueType selects the paged endpoint with currentPage. Otherwise the contest
   * endpoint is used without a page, and onCurrentItemChanged does not request further pages.
   * Network work runs on the io scheduler and results are delivered on the main thread. The
   * subscription is added to the composite disposable so onDestroy can cancel it.
   */
  public final void fetchMerchandise() {
    io.reactivex.Observable request;
    if (TextUtils.isEmpty(leagueType)) {
      request = DataManager.getInstance()
          .getMerchnadise(AppUtils2.buildAuthParams(LanriBexApplication.Companion.getAppContext()), userUniqueId, Integer.valueOf(currentPage));
    } else {
      request = DataManager.getInstance()
          .getContestMerchnadise(AppUtils2.buildAuthParams(LanriBexApplication.Companion.getAppContext()), userUniqueId, matchId, subTemplateKey, leagueType);
    }

    io.reactivex.disposables.CompositeDisposable compositeDisposable = getCompositeDisposable();
    if (compositeDisposable == null) {
      Intrinsics.throwNpe();
      throw null;
    } else {
      // Maps the response with MerchandiseResponseMapper before either consumer below sees it.
      compositeDisposable.add(request.map(MerchandiseResponseMapper.INSTANCE)
          .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<List<MerchandiseItemInfo>>() {
            @Override
            public final void accept(List<MerchandiseItemInfo> it) {
              onItemsLoaded(it);
            }
          }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
              Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
              onFetchError(it);
            }
          }));
    }
  }

  /**
   * A null or empty result logs and shows the error screen only for page 0. On a later page it
   * leaves the displayed items as they are, and noMoreItems stays true from the request, so paging
   * stops.
   */
  public final void onItemsLoaded(List<MerchandiseItemInfo> merchandiseList) {
    if (merchandiseList != null && !merchandiseList.isEmpty()) {
      if (this.merchandiseItems == null) {
        this.merchandiseItems = new ArrayList();
      }

      List<MerchandiseItemInfo> items = this.merchandiseItems;
      if (items == null) {
        Intrinsics.throwNpe();
        throw null;
      } else {
        // Appending keeps the positions of earlier items unchanged. For example, two full pages
        // give 20 items, so index 19 is the last one and centring it requests page 2.
        items.addAll(merchandiseList);
        // A page shorter than 10 items is the last one
        this.noMoreItems = merchandiseList.size() != 10;

        List<MerchandiseItemInfo> itemsForDisplay = this.merchandiseItems;
        if (itemsForDisplay == null) {
          Intrinsics.throwNpe();
          throw null;
        } else {
          displayMerchandise(itemsForDisplay);

          // Only the first load fills the header here, so title and description show before any
          // scroll happens. After that, onCurrentItemChanged keeps them in step.
          if (currentPage == 0) {
            List<MerchandiseItemInfo> currentItems = this.merchandiseItems;
            if (currentItems != null && currentItems != null && !currentItems.isEmpty()) {
              List<MerchandiseItemInfo> firstPageItems = this.merchandiseItems;
              if (firstPageItems == null) {
                Intrinsics.throwNpe();
                throw null;
              } else {
                MerchandiseItemInfo info = firstPageItems.get(0);

                TextView title = this.titleView;
                if (title != null) {
                  if (info == null) {
                    Intrinsics.throwNpe();
                    throw null;
                  } else {
                    title.setText(info.getTitle());
                  }
                }

                TextView description = this.descriptionView;
                if (description == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("merchandise_description");
                  throw null;
                } else if (description != null) {
                  description.setText(info != null ? info.getDescription() : null);
                }
              }
            }
          }
        }
      }
    } else {
      AppLogger.logDebug("MerchandiseViewActivityKt", "merchandiseList = null");
      // Only the first page turns an empty result into the retry screen, because later pages
      // already have items on display.
      if (currentPage == 0) {
        showErrorState();
      }
    }
  }

  @Override protected int getLayoutResource() {
    return R.layout.merchandise_view_layout;
  }

  /**
   * The order matters: views must be bound before showErrorState can touch them, and extras must
   * be read before the request is built.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bindViews();
    readIntentExtras();
    if (AppUtils2.isNetworkConnected(this)) {
      fetchMerchandise();
    } else {
      showErrorState();
    }
  }

  /**
   * Disposing the composite cancels pending requests, so no response reaches the views after the
   * activity is gone.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    io.reactivex.disposables.CompositeDisposable compositeDisposable = getCompositeDisposable();
    if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
      io.reactivex.disposables.CompositeDisposable disposable = getCompositeDisposable();
      if (disposable != null) {
        disposable.dispose();
      }
    }
  }

  public final void onFetchError(Throwable error) {
    Intrinsics.checkParameterIsNotNull(error, "error");
    // Only a first-page failure replaces the screen. A failed later page keeps what is displayed,
    // and noMoreItems stays true, so no further page is requested.
    if (currentPage == 0) {
      showErrorState();
    }
  }

  /**
   * Called by the scroll view whenever a new item is centred. adapterPosition indexes
   * merchandiseItems directly, so the header follows whichever item is centred.
   */
  @Override public void onCurrentItemChanged(RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
    Intrinsics.checkParameterIsNotNull(currentItemHolder, "currentItemHolder");
    AppLogger.logDebug("MerchandiseViewActivityKt", "currentPosition == " + this.currentPage + "  " + adapterPosition);
    List<MerchandiseItemInfo> items = this.merchandiseItems;
    if (items == null) {
      Intrinsics.throwNpe();
      throw null;
    } else {
      MerchandiseItemInfo info = items.get(adapterPosition);
      TextView title = this.titleView;
      if (title != null) {
        if (info == null) {
          Intrinsics.throwNpe();
          throw null;
        } else {
          title.setText(info.getTitle());
        }
      }

      TextView description = this.descriptionView;
      if (description == null) {
        Intrinsics.throwUninitializedPropertyAccessException("merchandise_description");
        throw null;
      } else if (description != null) {
        description.setText(info != null ? info.getDescription() : null);
      }

      List<MerchandiseItemInfo> loadedItems = this.merchandiseItems;
      if (loadedItems != null && loadedItems != null && !loadedItems.isEmpty()) {
        List<MerchandiseItemInfo> lastItems = this.merchandiseItems;
        if (lastItems == null) {
          Intrinsics.throwNpe();
          throw null;
        } else {
          // Reaching the last item loads the next page, if there is one
          if (adapterPosition == lastItems.size() - 1 && !this.noMoreItems && TextUtils.isEmpty(leagueType)) {
            // currentPage is increased before fetchMerchandise because the request reads it.
            // noMoreItems can be set after the call because the response is delivered later on the
            // main thread, after this method returns. For example, with 10 items, centring
            // position 9 requests page 1 and blocks further requests until that page's size resets
            // the flag.
            this.currentPage++;
            fetchMerchandise();
            this.noMoreItems = true;
          }

        }
      }
    }
  }

  /**
   * No-op; only item changes drive the header and paging.
   */
  @Override public void onScrolled(float scrollPosition, int currentPosition, int newPosition, RecyclerView.ViewHolder currentHolder,
      RecyclerView.ViewHolder newCurrent) {
  }

  /**
   * No-op; the header is updated on item change rather than on settle.
   */
  @Override public void onItemSettled(RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
    Intrinsics.checkParameterIsNotNull(currentItemHolder, "currentItemHolder");
  }
}
