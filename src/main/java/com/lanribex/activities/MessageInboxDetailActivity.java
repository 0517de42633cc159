/*
 * Shows one inbox message passed in through intent extras and lets the user run its call to action
 * and toggle its bookmark. onCreate copies the extras into fields, fills the header image, title,
 * HTML description and button, and sets up the click handlers. A bookmark tap flips the bookmarked
 * field, updates the icon and sends the new value to the server. Leaving by back returns the final
 * bookmarked value and msgId with RESULT_OK, so the inbox list can update that row.
 */
package com.lanribex.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lanribex.R;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.messageInbox.BookmarkReadInput;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageInboxDetailActivity extends BaseBookmarkActivity {
    RetrofitApiInterface apiService;
    Intent intent;
    ImageView headerImage;
    TextViewAvenirNextBold titleView;
    TextViewAvenirNextMedium descView;
    TextViewAvenirNextBold buttonView;
    WebView webView;
    /**
     * 0 or 1, starting from the extra and flipped by each bookmark tap; its last value is what
     * backPressEvent returns.
     */
    int bookmarked;
    int msgId;
    String headerImageUrl;
    String title;
    String desc;
    /**
     * Selects the button action: COPY-CODE, WEB-LINK or DEEP-LINK, matched ignoring case; any
     * other value runs no action but still logs the tap.
     */
    String cta;
    String ctaData;
    String ctaButtonText;

    @Override
    protected int getLayoutResource() {
        return R.layout.message_inbox_detail_layout;
    }

    /**
     * Returns the current bookmark state and msgId to the inbox screen, which matches the row by
     * msgId.
     */
    @Override
    protected void backPressEvent() {
        Intent intent = new Intent();
        intent.putExtra("bookmarked", bookmarked);
        intent.putExtra("msgId", msgId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Routes the system back button through backPressEvent so the result is set on every exit by
     * back.
     */
    @Override
    public void onBackPressed() {
        backPressEvent();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
        intent = getIntent();
        bookmarked = intent.getIntExtra("bookmarked", 0);
        msgId = intent.getIntExtra("msgId", 0);
        headerImageUrl = intent.getStringExtra("header_image");
        title = intent.getStringExtra("title");
        desc = intent.getStringExtra("desc");
        cta = intent.getStringExtra("cta");
        ctaData = intent.getStringExtra("cta_data");
        ctaButtonText = intent.getStringExtra("cta_button_text");

        headerImage = (ImageView) findViewById(R.id.message_image);
        titleView = (TextViewAvenirNextBold) findViewById(R.id.title);
        descView = (TextViewAvenirNextMedium) findViewById(R.id.desc);
        buttonView = (TextViewAvenirNextBold) findViewById(R.id.message_button);
        webView = (WebView) findViewById(R.id.webview_desc);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        Picasso.get().load(headerImageUrl).into(headerImage);
        titleView.setText(title);
        // The description is rendered as HTML with a null base URL, with JavaScript and DOM
        // storage enabled by the settings above.
        webView.loadDataWithBaseURL(null, desc, "text/html", "UTF-8", null);
        webView.setWebChromeClient(new DescWebChromeClient());
        buttonView.setText(ctaButtonText);
        updateBookmarkIcon(bookmarked);

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("COPY-CODE".equalsIgnoreCase(cta)) {
                    AppUtils2.getInstance().copyToClipboard(MessageInboxDetailActivity.this, ctaData, getString(R.string.code_copy_text));
                } else if ("WEB-LINK".equalsIgnoreCase(cta)) {
                    // The theme preference is appended as a query string, e.g. ctaData "x" becomes
                    // "x?theme=" followed by the preference value.
                    AppUtils2.getInstance().openUrlInBrowser(MessageInboxDetailActivity.this, ctaData + "?theme=" + AppUtils.getThemePreference(MessageInboxDetailActivity.this));
                } else if ("DEEP-LINK".equalsIgnoreCase(cta)) {
                    // The cta data is parsed as a URI and handed to whichever app handles
                    // ACTION_VIEW for it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ctaData));
                    startActivity(intent);
                }
                // Logged for every button tap, whatever the cta type.
                HashMap<String, Object> props = new HashMap<>();
                props.put("action", "Inbox CTA");
                props.put("messageId", msgId);
                Analytics.sendAnalyticsData(MessageInboxDetailActivity.this, "UCTA", props);
            }
        });

        bookmarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is flipped before the request is sent, so the icon and the returned
                // result change at once whatever the server replies.
                if (bookmarked == 0) {
                    bookmarked = 1;
                    updateBookmark(1);
                } else {
                    bookmarked = 0;
                    updateBookmark(0);
                }
                updateBookmarkIcon(bookmarked);
            }
        });
    }

    /**
     * Sends the bookmark value for this single message; the reply is not inspected.
     */
    private void updateBookmark(int bookmarked) {
        String userId = AppPreferences.getInstance().getStringValue(this, "userUniqueId");
        List<Integer> ids = new ArrayList<>();
        ids.add(msgId);
        BookmarkReadInput bookmarkReadInput = new BookmarkReadInput(userId, ids, "is_bookmarked", bookmarked);
        apiService.callBookmarkAndReadMessageApi(AppUtils2.buildAuthParams(this), bookmarkReadInput).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    /**
     * Adds nothing to WebChromeClient, so the WebView gets its default chrome behaviour.
     */
    class DescWebChromeClient extends WebChromeClient{
    }
}
