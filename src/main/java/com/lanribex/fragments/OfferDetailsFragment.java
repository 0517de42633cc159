/*
 * Shows one offer's details: an HTML description in a WebView and, depending on redemption state,
 * either a coupon panel or an alternate layout. The host must call the setters for offer data,
 * coupon code, expiry and the first-layout flag before the view is created. onCreateView goes
 * straight to bindViews, which reads those values once and never refreshes them. Links tapped
 * inside the description leave the WebView through the inner client and go to the system as view
 * intents. Tapping the coupon panel copies the code to the clipboard.
 */
package com.lanribex.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanribex.R;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.models.offers.OfferTabData;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;

import java.util.HashMap;
import com.lanribex.utils.DebouncedClickListener2;

public final class OfferDetailsFragment extends DisposableFragment {
    private ButtonAvenirNextBold claimButton;
    private WebView webView;
    private OfferTabData offerTabData;
    private String couponCode;
    public LinearLayout detailsLayout;
    public LinearLayout firstLayout;
    private String validTill;
    public TextView couponCodeTextView;
    public TextView validTillTextView;
    /**
     * Set in onAttach so the click handler can look up a string, and null until onAttach runs.
     */
    private Context attachedContext;
    public LinearLayout offerBrandLayout;
    /**
     * Defaults to false; a null passed to the setter is also treated as false, because bindViews
     * tests it with Boolean.TRUE.equals.
     */
    private Boolean showFirstLayout = false;
    private HashMap _$_findViewCache;

    public static final WebView getWebView(OfferDetailsFragment fragment) {
        return fragment.webView;
    }

    public final void setValidTill(String validTill) {
        this.validTill = validTill;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.attachedContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gems_offer_avail_fragemt, container, false);
        this.bindViews(view);
        return view;
    }

    public final Context getAttachedContext() {
        return this.attachedContext;
    }

    public final String getCouponCode() {
        return this.couponCode;
    }

    public final void setOfferTabData(OfferTabData offerTabData) {
        this.offerTabData = offerTabData;
    }

    public final void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public final void setShowFirstLayout(Boolean showFirstLayout) {
        this.showFirstLayout = showFirstLayout;
    }

    /**
     * Finds every view, then decides panel visibility and loads content, so the setters must
     * already have run; offerTabData must be set because the description is read from it at the
     * end.
     */
    private final void bindViews(View view) {
        this.claimButton = (ButtonAvenirNextBold) view.findViewById(R.id.gems_claim_button);
        this.webView = (WebView) view.findViewById(R.id.webView);
        View found = view.findViewById(R.id.detailsLayout);
        this.detailsLayout = (LinearLayout) found;
        found = view.findViewById(R.id.first_layout);
        this.firstLayout = (LinearLayout) found;
        found = view.findViewById(R.id.couponCodeTV);
        this.couponCodeTextView = (TextView) found;
        found = view.findViewById(R.id.validTillDate);
        this.validTillTextView = (TextView) found;
        found = view.findViewById(R.id.offer_brand);
        this.offerBrandLayout = (LinearLayout) found;

        // There are three cases. Redemption with a non-empty code shows the coupon panel.
        // Redemption with a null or empty code and the flag true shows the first layout. Anything
        // else hides the panel. For example, redemption true, code "" and flag true takes the
        // second branch. firstLayout is only ever made visible here, so in the other cases it
        // keeps the visibility the layout file gives it.
        if (this.offerTabData != null && this.offerTabData.getRedemption() && !TextUtils.isEmpty(this.couponCode)) {
            this.detailsLayout.setVisibility(View.VISIBLE);
            if (this.couponCodeTextView != null) {
                this.couponCodeTextView.setText(this.couponCode);
            }
            if (this.validTillTextView != null) {
                // The raw validTill string is formatted for display by AppUtils and inserted into
                // the valid_till_offer template.
                this.validTillTextView.setText(this.getString(R.string.valid_till_offer, AppUtils.formatDateDisplay(this.validTill)));
            }
        } else if (this.offerTabData != null && this.offerTabData.getRedemption() && Boolean.TRUE.equals(this.showFirstLayout)) {
            this.detailsLayout.setVisibility(View.GONE);
            this.firstLayout.setVisibility(View.VISIBLE);
        } else {
            this.detailsLayout.setVisibility(View.GONE);
        }

        // The client is set before loading so that link taps reach shouldOverrideUrlLoading
        // instead of navigating inside the view.
        this.webView.setWebViewClient(new OfferDetailsFragment.OfferWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        // The description string itself is the page content, loaded as UTF-8 HTML with no base
        // URL.
        this.webView.loadDataWithBaseURL(null, this.offerTabData.getDescription(), "text/html", "UTF-8", null);
        LinearLayout layout = this.detailsLayout;

        if (layout != null) {
            // Tapping the details copies the coupon code
            layout.setOnClickListener(new DebouncedClickListener2() {
                @Override
                public void onDebouncedClick(View v) {
                    AppUtils2 appUtils = AppUtils2.getInstance();
                    FragmentActivity activity = OfferDetailsFragment.this.getActivity();
                    String code = OfferDetailsFragment.this.getCouponCode();
                    Context context = OfferDetailsFragment.this.getAttachedContext();
                    // When the fragment is detached, the context is null and null is passed as the
                    // message argument.
                    appUtils.copyToClipboard(activity, code, context != null ? context.getString(R.string.code_copy_text) : null);
                }
            });
        }
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    private final class OfferWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only this request-based error callback logs; the other error and page callbacks keep
            // the default behaviour.
            super.onReceivedError(view, request, error);
            AppLogger.logDebug("NewsDetailsActivity", "onReceivedError");
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        // Links are opened outside the WebView
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true below means the WebView never loads the URL itself, whether or not
            // the intent starts. Any exception from parsing or starting the intent, such as no app
            // handling the scheme, is caught, and the tap then does nothing.
            if (OfferDetailsFragment.getWebView(OfferDetailsFragment.this) != null) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    OfferDetailsFragment.this.startActivity(intent);
                } catch (Exception e) {
                }
            }

            return true;
        }
    }
}
