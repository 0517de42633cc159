/*
 * Opens the coin offer wall screen: when offline it closes at once, otherwise it logs a "Coin
 * Offers" UCTA analytics event and starts the loading shimmer.
 */
package com.lanribex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lanribex.R;
import com.lanribex.analytics.Analytics;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.HashMap;

public class OfferWallActivity extends Activity {

    private ShimmerFrameLayout shimmerView;

    private void trackOfferWallView() {
        HashMap<String, Object> propertyMap = new HashMap<String, Object>();
        propertyMap.put("action", "Coin Offers");
        Analytics.sendAnalyticsData(this, "UCTA", propertyMap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.offerwall);
        // Checked after setContentView, so an offline launch still inflates the layout before
        // finishing and sends no analytics event.
        if (!AppUtils2.isNetworkConnected(this.getApplicationContext())) {
            this.finish();
        } else {
            trackOfferWallView();
            shimmerView = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
            shimmerView.setVisibility(View.VISIBLE);
            shimmerView.startShimmer();
            AppPreferences.getInstance().getStringValue(this, "userUniqueId");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
