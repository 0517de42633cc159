/*
 * Formats and writes debug log lines for the auction of one placement. Each message is prefixed
 * with the thread name, an optional hex identity hash of the manager, the ad type and the
 * placement id. Both debug methods return the logger so that calls can be chained.
 */
package com.fyber.fairbid.auction;

import android.text.TextUtils;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.Locale;

public final class AuctionLogger {
    private final String placementId;

    private final Constants.AdType adType;

    // Identity hash of the manager, empty when there is none
    private final String agentHash;

    AuctionLogger(Placement placement, AuctionManager manager) {
        this.placementId = placement.details.placementId;
        this.adType = placement.details.adType;
        // An identity hash of 255 becomes "ff".
        this.agentHash = manager == null ? "" : Integer.toHexString(System.identityHashCode(manager));
    }

    private String buildLogMessage(String message) {
        StringBuilder sb = new StringBuilder();
        sb.append(Thread.currentThread().getName());
        sb.append(": AuctionAgent");
        // An empty hash drops the part in parentheses, giving "<thread>: AuctionAgent - <type> -
        // <id> - <message>".
        if (!TextUtils.isEmpty(agentHash)) {
            sb.append('(');
            sb.append(agentHash);
            sb.append(')');
        }
        sb.append(" - ");
        sb.append(adType);
        sb.append(" - ");
        sb.append(placementId);
        sb.append(" - ");
        sb.append(message);
        return sb.toString();
    }

    public AuctionLogger debug(String message) {
        Logger.debug(buildLogMessage(message));
        return this;
    }

    public AuctionLogger debug(String message, Object... args) {
        // Locale.ENGLISH keeps formatted numbers the same whatever the device locale.
        Logger.debug(buildLogMessage(String.format(Locale.ENGLISH, message, args)));
        return this;
    }
}
