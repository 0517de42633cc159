/*
 * Fails the manager's auctionResult with a TimeoutException when the observed future completes
 * with an error. It reports the timeout only if that call was what completed the result, so an
 * auction already settled is left unchanged and is not reported.
 */
package com.fyber.fairbid.auction;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.reporting.MediationReporter;

import java.util.concurrent.TimeoutException;

public final class AuctionTimeoutCallback implements SettableFuture.Listener {
    final AuctionManager auctionManager;

    public AuctionTimeoutCallback(AuctionManager auctionManager) {
        this.auctionManager = auctionManager;
    }

    @Override
    public final void onComplete(Object ignored, Throwable e) {
        if (e != null && auctionManager.auctionResult.setException(new TimeoutException("Auction timeout - " + e))) {
            MediationReporter.reset();
            MediationReporter.reportTimeout(null, auctionManager.placement.info.id);
        }
    }
}
