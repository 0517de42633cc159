/*
 * Holds one auction outcome in final fields, filled by whichever of four constructors matches the
 * data at hand. The empty constructor leaves everything null, zero or false. The price-only one
 * records placement, priority, network and price. The JSON one adds the parsed response, extras,
 * ad response, fallback network and raw response. The markup one carries markup, click and
 * impression URLs and ad format instead of JSON. Fields a constructor does not cover are set to
 * null, 0 or false. parseAdType reads the returned ad type from response header attributes.
 */
package com.fyber.fairbid.auction;

import android.text.TextUtils;

import com.fyber.inneractive.sdk.headers.ResponseHeader;

import java.util.Map;

import org.json.JSONObject;

public final class AuctionResult {

    /**
     * Either a default result without a reason or a result carrying a reason.
     */
    static final class Fallback {

        String reason;

        boolean isDefault;

        /**
         * The no-argument form leaves reason null and marks the fallback as default.
         */
        private Fallback() {
            isDefault = true;
        }

        /**
         * Any reason passed here, including null, marks the fallback as not default.
         */
        private Fallback(String reason) {
            this.reason = reason;
            isDefault = false;
        }
    }

    final com.fyber.fairbid.mediation.NetworkModel network;
    final String adFormat;
    final String markup;
    final String impressionUrl;
    final String clickUrl;
    final String placementId;
    final double price;
    final boolean cacheable;
    final int priority;
    final com.fyber.inneractive.sdk.response.AdResponse adResponse;
    final JSONObject json;
    final com.fyber.fairbid.mediation.NetworkModel fallbackNetwork;
    final JSONObject extras;
    final String rawResponse;

    /**
     * price reads as 0.0 and priority as 0, and no network is set.
     */
    AuctionResult() {
        this.placementId = null;
        this.price = 0.0;
        this.priority = 0;

        this.adResponse = null;
        this.network = null;
        this.fallbackNetwork = null;
        this.adFormat = null;
        this.markup = null;
        this.clickUrl = null;
        this.impressionUrl = null;
        this.cacheable = false;
        this.extras = null;
        this.rawResponse = null;
        this.json = null;
    }

    /**
     * Missing, empty and non-numeric values all give 0, so they match an explicit "0"; "3" gives 3
     * and "abc" gives 0.
     */
    static int parseAdType(Map<String, String> markupAttributes) {
        String adType = markupAttributes.get(ResponseHeader.RETURNED_AD_TYPE.key);

        if (TextUtils.isEmpty(adType)) {
            return 0;
        }

        try {
            return Integer.parseInt(adType);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * All response data stays null, so only placement, priority, network and price are known.
     */
    AuctionResult(String placementId, int priority,
                  com.fyber.fairbid.mediation.NetworkModel network, double price) {
        this.placementId = placementId;
        this.priority = priority;
        this.network = network;
        this.price = price;

        this.adResponse = null;
        this.fallbackNetwork = null;
        this.adFormat = null;
        this.markup = null;
        this.clickUrl = null;
        this.impressionUrl = null;
        this.cacheable = false;
        this.extras = null;
        this.rawResponse = null;
        this.json = null;
    }

    AuctionResult(String placementId, int priority, com.fyber.fairbid.mediation.NetworkModel network, JSONObject json, double price, boolean cacheable, JSONObject extras, com.fyber.inneractive.sdk.response.AdResponse adResponse, com.fyber.fairbid.mediation.NetworkModel fallbackNetwork, String rawResponse) {
        this.placementId = placementId;
        this.priority = priority;
        this.network = network;
        this.json = json;
        this.price = price;
        this.cacheable = cacheable;
        this.extras = extras;
        this.adResponse = adResponse;
        this.fallbackNetwork = fallbackNetwork;
        this.rawResponse = rawResponse;

        // Markup-related fields stay null in this form; the response is carried by json and
        // rawResponse.
        this.adFormat = null;
        this.markup = null;
        this.clickUrl = null;
        this.impressionUrl = null;
    }

    AuctionResult(String placementId, int priority, com.fyber.fairbid.mediation.NetworkModel network, String markup, String clickUrl, String impressionUrl, String adFormat, double price, boolean cacheable, JSONObject extras, com.fyber.inneractive.sdk.response.AdResponse adResponse, com.fyber.fairbid.mediation.NetworkModel fallbackNetwork, String rawResponse) {
        this.placementId = placementId;
        this.priority = priority;
        this.network = network;
        this.markup = markup;
        this.clickUrl = clickUrl;
        this.impressionUrl = impressionUrl;
        this.adFormat = adFormat;
        this.price = price;
        this.cacheable = cacheable;
        this.extras = extras;
        this.adResponse = adResponse;
        this.fallbackNetwork = fallbackNetwork;

        // json stays null here while rawResponse is still kept, so a result carries either JSON or
        // markup, never both.
        this.json = null;
        this.rawResponse = rawResponse;
    }
}
