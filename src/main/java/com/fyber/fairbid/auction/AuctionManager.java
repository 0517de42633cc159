/*
 * Runs one exchange auction for a placement and resolves it into a single NetworkResult. It first
 * gathers PMN network info from the pooled adapters and sends it, with device, app, user and
 * regulation data, to the exchange. It then blocks for the response until the placement deadline.
 * The response's ad-type header sorts it into a TMN, marketplace or PMN outcome, which is checked
 * before use. A TMN outcome completes auctionResult straight from the ad request, while the other
 * two look up a waterfall model and adapter and hand off to startNetworkRequest. That method
 * fetches on the shared executor and completes auctionResult from a listener. auctionResult is the
 * only output and can also be failed by AuctionTimeoutCallback, so reporting hangs on whether a
 * set call actually completed it. startTime must be set before requestAuction because the wait is
 * measured from it.
 */
package com.fyber.fairbid.auction;

import android.text.TextUtils;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.PausableRunnable;
import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.concurrency.TimeoutFutures;
import com.fyber.fairbid.common.lifecycle.DisplayOptions;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.common.net.APIClient;
import com.fyber.fairbid.exchange.ExchangeAuctionResponse;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.JsonUtils;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.TrackingUrls;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.DisplayAttempt;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.PMNNetworkAdapter;
import com.fyber.fairbid.mediation.pmn.PMNNetworkInfo;
import com.fyber.fairbid.mediation.pmn.PmnResponse;
import com.fyber.fairbid.mediation.pmn.PmnTracker;
import com.fyber.fairbid.mediation.reporting.MediationReporter;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.ads.MediationAdCallback;
import com.fyber.fairbid.sdk.ads.PriceProgrammaticMarkup;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementAdRequest;
import com.fyber.fairbid.sdk.placements.PlacementTimer;
import com.fyber.inneractive.sdk.events.EventTracker;
import com.fyber.inneractive.sdk.events.EventType;
import com.fyber.inneractive.sdk.events.ResponseHeader;
import com.fyber.inneractive.sdk.response.ReturnedAdType;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Auction manager is responsible to:
 * <p>
 * - perform the http request
 * - map the response
 * - call the right adapters with the right response
 */
public final class AuctionManager {
    /**
     * Completed once per auction, either with a NetworkResult or an exception. The boolean
     * returned by setException is checked below so that timeout and error reports are sent only by
     * whichever call completed it first.
     */
    public SettableFuture<NetworkResult> auctionResult = SettableFuture.create();
    public PlacementTimer timer;
    final Placement placement;
    public final AuctionLogger logger;
    public final ScheduledExecutorService executor;
    private final AdapterPool adapterPool;

    private final PauseSignal pauseSignal;
    private ContextReference contextReference;
    /**
     * Epoch milliseconds at which the auction began. The constructor does not set it, so callers
     * assign it before requestAuction; getRemainingTime measures the deadline from it.
     */
    public long startTime;

    public AuctionManager(PlacementTimer timer, Placement placement, AdapterPool adapterPool,
                          PauseSignal pauseSignal, ScheduledExecutorService executor,
                          ContextReference contextReference) {
        this.timer = timer;
        this.placement = placement;
        this.adapterPool = adapterPool;
        this.pauseSignal = pauseSignal;
        this.executor = executor;
        this.contextReference = contextReference;
        logger = new AuctionLogger(placement, this);

        logger.debug("new agent created " + placement);
    }

    /**
     * Matches models case-insensitively and returns the matching model's instanceId rather than
     * its name. It returns "UNKNOWN" when nothing matches, and is used only to label PmnTracker
     * errors.
     */
    private String getNetworkName(String networkId) {
        List<NetworkModel> networkModels = placement.networkModels;
        for (NetworkModel networkModel : networkModels) {
            if (networkModel.name.equalsIgnoreCase(networkId)) {
                return networkModel.instanceId;
            }
        }
        return "UNKNOWN";
    }

    /**
     * Runs on the calling thread and blocks for up to the remaining placement time waiting for the
     * exchange reply. It then either completes auctionResult itself or schedules an adapter fetch
     * whose listener completes it later.
     */
    public final void requestAuction(PlacementAdRequest adRequest) {
        logger.debug("Requesting %s from Fyber Marketplace", placement.info.adType.toString().toLowerCase(Locale.ENGLISH));

        // Send all adapters that support PMN to the bidder
        List<NetworkModel> networkList = placement.networkModels;
        List<PMNNetworkInfo> marketplaceNetworks = new ArrayList<>();

        for (NetworkModel networkModel : networkList) {
            // A model with no adapter in the pool is left out of the request without logging.
            NetworkAdapter adapter = adapterPool.getAdapter(networkModel.name);
            if (adapter == null) {
                continue;
            }

            // Only add PMN supported adapters to the bidder
            if (adapter instanceof PMNNetworkAdapter) {
                // A null network info also keeps the model out of the request, with no log, unlike
                // the non-PMN case below.
                PMNNetworkInfo networkInfo = ((PMNNetworkAdapter) adapter).getNetworkInfo(networkModel, placement.info.adType);
                if (networkInfo != null) {
                    marketplaceNetworks.add(networkInfo);
                }
            } else {
                logger.debug("NetworkModel[ " + networkModel.name + "] is defined as PMN, but does not support it!");
            }
        }

        // Build the request body
        ExchangeRequestBuilder requestBuilder = new ExchangeRequestBuilder()
                .withContext(contextReference).addDeviceInfo().addAppInfo().addUserInfo().addRegulationInfo()
                .withPlacement(placement.info.id, placement.adUnit.id)
                .withAdRequest(adRequest, placement, marketplaceNetworks);

        // Initialize the request
        String endpoint = System.getProperty("fairbid.exchange.endpoint");
        // A non-empty system property overrides the placement's exchange URL; an unset or empty
        // one falls back to placement.exchangeUrl.
        String url = TextUtils.isEmpty(endpoint) ? placement.exchangeUrl : endpoint;

        SettableFuture<ExchangeResponse> exchangeResponse = SettableFuture.create();
        // The catch blocks below read the callback's statusCode and error fields, so it is kept
        // after the future resolves.
        ExchangeResponseCallback responseCallback = new ExchangeResponseCallback(exchangeResponse);
        logger.debug("Performing http request - %s", url);
        APIClient.sendRequest(contextReference.getApp(), url, requestBuilder, responseCallback);
        ExchangeResponse auctionResponse = null;
        try {
            // Only what is left of the placement deadline is waited for, so time already spent
            // before this call shortens the wait.
            auctionResponse = exchangeResponse.get(getRemainingTime(), TimeUnit.MILLISECONDS);

        } catch (TimeoutException e) {
            logger.debug("Auction request timed out");
            // The "tta" request report is sent every time. The timeout report follows only if this
            // call is what failed auctionResult, so an auction already failed elsewhere, such as
            // by AuctionTimeoutCallback, is not reported twice.
            MediationReporter.reset();
            MediationReporter.reportRequest(responseCallback, "tta");

            if (auctionResult.setException(e)) {
                MediationReporter.reset();
                MediationReporter.reportTimeout(responseCallback, placement.info.id);
            }
        } catch (final InterruptedException | ExecutionException e) {
            logger.debug("Auction - exception performing the request %s", e.getLocalizedMessage());
            MediationReporter.reset();
            MediationReporter.reportRequest(responseCallback, "exception");

            // A 204 reply arrives through this exception path and is logged for automation as a
            // no-fill.
            if (responseCallback.statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
                Logger.automation("Auction finished with no fill for " + adRequest.info.adType);
            }

            if (auctionResult.setException(e)) {
                // The cause chain is checked two levels deep for a SocketTimeoutException. That
                // case is reported as a timeout instead of a server error.
                if (e.getCause() != null && e.getCause().getCause() instanceof SocketTimeoutException) {
                    MediationReporter.reset();
                    MediationReporter.reportTimeout(responseCallback, placement.info.id);
                } else if (!((responseCallback.statusCode >= 200 && responseCallback.statusCode < 300) && responseCallback.error == null)) {
                    MediationReporter.reset();
                    int placementId = placement.info.id;
                    PmnResponse pmnResponse = MediationReporter.buildPmnResponse(responseCallback);
                    EventTracker.Params params = new EventTracker.Params();
                    params.put("placement_id", placementId);
                    params.put("status_code", responseCallback);
                    MediationReporter.eventTracker.track(EventType.FAIRBID_AUCTION_SERVER_ERROR, params, pmnResponse);
                }
            }
        }

        // auctionResponse is non-null only when the future produced a value in time. Otherwise
        // auctionResult has already been failed above, or the branch at the end runs.
        if (auctionResponse != null) {
            try {
                logger.debug("Request success - returned response - %s", auctionResponse.body.toString());

                // Parse the response
                PmnResponse pmnResponse = MediationReporter.parsePmnResponse(auctionResponse.headers, auctionResponse.body.toString());
                // Only sends fill reports for adapters that are already ready; it never touches
                // auctionResult.
                fillFromFallback(pmnResponse);

                JSONObject body = auctionResponse.body;
                Map<String, String> headers = auctionResponse.headers;
                // The header maps to a source as follows. A known PMN type gives PMN, and any
                // other known type gives MARKETPLACE. Raw value 14, which fromValue does not
                // recognise, gives TMN. Anything else gives 0, which validation then rejects.
                int adTypeValue = AuctionResult.readAdType(headers);
                ReturnedAdType returnedAdType = ReturnedAdType.fromValue(adTypeValue);
                int source;
                if (returnedAdType != null) {
                    if (returnedAdType == ReturnedAdType.RETURNED_ADTYPE_PMN) {
                        source = NetworkModel.Source.PMN;
                    } else {
                        source = NetworkModel.Source.MARKETPLACE;
                    }
                } else if (adTypeValue == 14) {
                    // ad type 14 is a TMN fill
                    source = NetworkModel.Source.TMN;
                } else {
                    source = 0;
                }

                TrackingUrls trackingUrls;
                // Marketplace fills take only notifyUrl from the body and keep the default
                // impression and click URLs; every other source takes all three from the body.
                if (source == NetworkModel.Source.MARKETPLACE) {
                    // Marketplace fills keep the default impression and click urls
                    TrackingUrls defaults = TrackingUrls.DEFAULT;
                    String notifyUrl = TrackingUrls.fromJson(body).notifyUrl;
                    trackingUrls = new TrackingUrls(defaults.impressionUrl, defaults.clickUrl, notifyUrl);
                } else {
                    trackingUrls = TrackingUrls.fromJson(body);
                }

                String impressionId = headers.get(ResponseHeader.SESSION_ID.key);
                // A missing "auction" object or "pricing_value" gives a price of 0.0.
                double pricingValue = JsonUtils.getObjectOrEmpty(body, "auction").optDouble("pricing_value", 0.0);
                AuctionResult response;
                // A TMN result carries only the session id, tracking URLs and price, because no
                // adapter will be fetched for it.
                if (source == NetworkModel.Source.TMN) {
                    response = new AuctionResult(impressionId, NetworkModel.Source.TMN, trackingUrls, pricingValue);
                } else {
                    // hasAd only checks that the "ad" key exists. The markup is null when "ad" or
                    // its "markup" string is absent.
                    boolean hasAd = body.has("ad");
                    JSONObject auction = body.optJSONObject("auction");
                    JSONObject fallbackJson = body.optJSONObject("mediation_fallback");
                    TrackingUrls fallbackTrackingUrls;
                    if (fallbackJson != null) {
                        fallbackTrackingUrls = TrackingUrls.fromJson(fallbackJson);
                    } else {
                        fallbackTrackingUrls = null;
                    }
                    String markup = JsonUtils.getObjectOrEmpty(body, "ad").optString("markup", null);
                    if (source == NetworkModel.Source.MARKETPLACE) {
                        String advertiserDomain = headers.get(ResponseHeader.AD_DOMAIN.key);
                        String creativeId = headers.get(ResponseHeader.CREATIVE_ID.key);
                        String campaignId = headers.get(ResponseHeader.CAMPAIGN_ID.key);
                        String adNetwork = headers.get(ResponseHeader.AD_NETWORK.key);
                        response = new AuctionResult(impressionId, NetworkModel.Source.MARKETPLACE, trackingUrls,
                                advertiserDomain, creativeId, campaignId, adNetwork, pricingValue, hasAd, auction,
                                returnedAdType, fallbackTrackingUrls, markup);
                    } else if (source == NetworkModel.Source.PMN) {
                        JSONObject pmn = JsonUtils.getObjectOrEmpty(body, "pmn");
                        response = new AuctionResult(impressionId, NetworkModel.Source.PMN, trackingUrls, pmn,
                                pricingValue, hasAd, auction, returnedAdType, fallbackTrackingUrls, markup);
                    } else {
                        // Reached only when source is 0; validation below rejects a result whose
                        // source is 0.
                        response = new AuctionResult();
                    }
                }

                AuctionResult.Validation validation;
                // Failures fall into two kinds. A failed Validation fails auctionResult directly
                // with its reason. A thrown JSONException lands in the outer catch, which also
                // reports a "parse" request. Missing markup is checked first. For example, a body
                // with "auction" but no ad markup is a parse error, while one with markup but no
                // "auction" is a validation failure.
                if (response.source == 0) {
                    validation = new AuctionResult.Validation("There was an error retrieving the ad type from the response");
                } else if (response.source == NetworkModel.Source.TMN) {
                    // TMN results need both impression and click URLs to be non-empty, since they
                    // replace the local TMN fill's tracking.
                    if (TextUtils.isEmpty(response.trackingUrls.impressionUrl)) {
                        validation = new AuctionResult.Validation("Missing tracking impression url");
                    } else if (TextUtils.isEmpty(response.trackingUrls.clickUrl)) {
                        validation = new AuctionResult.Validation("Missing tracking click url");
                    } else {
                        validation = new AuctionResult.Validation();
                    }
                } else {
                    if (response.markup == null) {
                        throw new JSONException("Missing 'markup' key from the response");
                    }
                    if (response.auction == null) {
                        validation = new AuctionResult.Validation("Missing 'auction' key from the response");
                    } else if (!response.hasAd) {
                        validation = new AuctionResult.Validation("Missing 'ad' key from the response");
                    } else {
                        if (response.source == NetworkModel.Source.PMN && response.pmn == null) {
                            throw new JSONException("Missing 'pmn' key from the response");
                        }
                        validation = new AuctionResult.Validation();
                    }
                }

                if (!validation.valid) {
                    SettableFuture<NetworkResult> settableFuture = auctionResult;
                    Exception exception = new Exception(validation.reason);
                    settableFuture.setException(exception);
                    return;
                }

                // The exchange confirmed the locally held TMN fill. The request's own
                // networkResult becomes the auction result once tracking URLs and the impression
                // id are attached, so no adapter fetch happens. Without a local fill the auction
                // fails.
                if (response.source == NetworkModel.Source.TMN) {
                    if (!adRequest.hasTmnFill()) {
                        auctionResult.setException(new Exception("Auction replied with a TMN fill but there is no local TMN fill"));
                        return;
                    }
                    // no need to build any other network in this case.
                    adRequest.setTrackingUrls(response.trackingUrls);
                    adRequest.setImpressionId(response.impressionId);
                    Logger.automation("Auction finished with a TMN fill for " + adRequest.info.adType);
                    auctionResult.set(adRequest.networkResult);
                    return;
                }

                // Fallback tracking is attached to the ad request before any fetch starts, so it
                // is in place whatever the fetch outcome.
                if (response.fallbackTrackingUrls != null) {
                    adRequest.setTrackingUrls(response.fallbackTrackingUrls);
                    adRequest.setImpressionId(response.impressionId);
                }

                // build the network
                ReturnedAdType adType = response.returnedAdType;
                String adContent;
                // Every type except PMN goes through the exchange path and returns inside this
                // block; PMN falls through to the block below.
                if (adType != ReturnedAdType.RETURNED_ADTYPE_PMN) {
                    JSONObject extra = response.auction;
                    adContent = response.markup;

                    // Bundles the auction extras, price, markup, headers, request builder and URL
                    // so the adapter can use the exchange reply; its networkName picks the
                    // waterfall model.
                    ExchangeAuctionResponse fairBidResponse = new ExchangeAuctionResponse(
                            extra, response.price, adContent,
                            adType, auctionResponse.headers, requestBuilder, url);

                    // findNetworkModel returns null when the exchange names a network that is not
                    // in the placement's waterfall. In that case the auction fails.
                    NetworkModel network = findNetworkModel(fairBidResponse.networkName);
                    if (network == null) {
                        auctionResult.setException(new Exception("There was an issue retrieving the proper network configuration from the waterfall"));
                        return;
                    }
                    String networkId = network.name;
                    // The adapter is looked up by the model's name, not by the name the exchange
                    // returned.
                    NetworkAdapter adapter = adapterPool.getAdapter(networkId);

                    if (adapter != null) {
                        String instanceId = network.instanceId;
                        Constants.AdType type = placement.info.adType;
                        FetchOptions.Builder optionsBuilder = FetchOptions.builder(networkId, type);
                        optionsBuilder.networkInstanceId = instanceId;
                        optionsBuilder.fromAuction = true;
                        optionsBuilder.exchangeResponse = fairBidResponse;
                        optionsBuilder.placementName = placement.info.name;

                        // Only the marketplace adapter gets an ad callback bound to the
                        // placement's mediation request.
                        if (adapter.getCanonicalName().equals(Network.FYBERMARKETPLACE.getCanonicalName())) {
                            MediationRequest mediationRequest = placement.mediationRequest;
                            optionsBuilder.adCallback = new MediationAdCallback(mediationRequest, adRequest);
                        }

                        FetchOptions exchangeFo = optionsBuilder.build();
                        DisplayOptions displayOptions = createDisplayOptions(network);
                        logger.debug("processExchangeResponse [" + displayOptions.getAdType() + "]");
                        // Returns straight after scheduling; auctionResult is completed later by
                        // the fetch listener.
                        startNetworkRequest(adapter, network, exchangeFo, displayOptions, adRequest, response, response.demandSource);
                        return;
                    } else {
                        Exception exception = new Exception("Exchange adapter is missing");
                        auctionResult.setException(exception);
                        return;
                    }
                }

                // PMN Flow here below
                try {
                    JSONObject pmnObject = response.pmn;
                    adContent = response.markup;
                    double price = response.price;

                    PriceProgrammaticMarkup pmMarkup = new PriceProgrammaticMarkup();
                    // getString throws when "pmn_id" is missing. The inner catch logs that to
                    // PmnTracker and rethrows, and the outer catch reports "parse" and fails
                    // auctionResult.
                    pmMarkup.pmnId = pmnObject.getString("pmn_id");
                    pmMarkup.markup = adContent;
                    pmMarkup.price = price;
                    pmMarkup.adType = pmnResponse.adType;
                    pmMarkup.auctionId = pmnResponse.auctionId;
                    pmMarkup.impressionUrl = pmnResponse.impressionUrl;

                    logger.debug("processProgrammaticResponse called for : [" + pmMarkup + "]");

                    String pmnIdInternal = pmMarkup.pmnId;
                    // The PMN id from the response serves directly as the adapter-pool key.
                    NetworkAdapter adapter = adapterPool.getAdapter(pmnIdInternal);

                    // The instanceof test also fails for a null adapter, so an unknown PMN id ends
                    // here.
                    if (!(adapter instanceof PMNNetworkAdapter)) {
                        PmnTracker.logError(pmnResponse, getNetworkName(pmnResponse.networkId), "Adapter is not instance of PMNNetworkAdapter");
                        String errorMessage = "processExchangeAdResponseProgrammatic cannot find PMN adapter for " + pmnIdInternal;
                        logger.debug(errorMessage);
                        Exception exception = new Exception(errorMessage);
                        auctionResult.setException(exception);
                        return;
                    }

                    // The waterfall model is matched on the adapter's canonical name, which may
                    // differ from the PMN id used to find the adapter.
                    NetworkModel networkModel = findNetworkModel(adapter.getCanonicalName());
                    if (networkModel == null) {
                        PmnTracker.logError(pmnResponse, getNetworkName(pmnResponse.networkId), "Pmn Network model is null");
                        String errorMessage = "There was an issue retrieving the proper network configuration from the waterfall";
                        logger.debug(errorMessage);
                        auctionResult.setException(new Exception(errorMessage));
                        return;
                    }

                    PMNNetworkInfo networkInfo = ((PMNNetworkAdapter) adapter).getNetworkInfo(networkModel, placement.info.adType);
                    // Missing network info is logged but the fetch still goes ahead without it.
                    if (networkInfo != null) {
                        pmMarkup.networkInfo = networkInfo.info;
                    } else {
                        PmnTracker.logError(pmnResponse, getNetworkName(pmnResponse.networkId), "Pmn Network info is null");
                    }

                    FetchOptions.Builder foBuilder = FetchOptions.builder(networkModel.name, placement.info.adType);
                    foBuilder.networkInstanceId = networkModel.instanceId;
                    foBuilder.fromAuction = true;
                    foBuilder.pmnMarkup = pmMarkup;
                    foBuilder.placementName = placement.info.name;
                    FetchOptions fetchOptions = foBuilder.build();

                    // Builds the same options as createDisplayOptions(networkModel).
                    DisplayOptions.Builder dBuilder = DisplayOptions.builder(placement.info.adType);
                    dBuilder.placementName = placement.info.name;
                    dBuilder.networkModel = networkModel;
                    DisplayOptions displayOptions = dBuilder.build();

                    // Links the markup to the parsed response so that PmnTracker can tie later
                    // events to this auction.
                    PmnTracker.linkAdRequest(pmMarkup, pmnResponse);

                    logger.debug("processExchangeAdResponseProgrammatic success for network: " + pmnIdInternal + " [" + displayOptions.getAdType() + "]");
                    // The demand source label is the adapter's marketing name followed by "
                    // bidder".
                    startNetworkRequest(adapter, networkModel, fetchOptions, displayOptions, adRequest, response, adapter.getMarketingName() + " bidder");
                } catch (JSONException e) {
                    PmnTracker.logError(pmnResponse, getNetworkName(pmnResponse.networkId), e.getMessage());
                    throw e;
                }
            } catch (JSONException e2) {
                logger.debug("Error parsing the response - %s", e2.getLocalizedMessage());
                MediationReporter.reset();
                MediationReporter.reportRequest(responseCallback, "parse");
                auctionResult.setException(e2);
            }
        } else {
            // With no response, a "parse" request is reported only when the callback's error was a
            // JSONException. The fallback fill check then runs without a PMN response.
            if (responseCallback.error instanceof JSONException) {
                MediationReporter.reset();
                MediationReporter.reportRequest(responseCallback, "parse");
            }
            fillFromFallback(null);
        }
    }

    /**
     * Reports a fill to MediationReporter without touching auctionResult. If the marketplace
     * adapter is ready for a zero-price marketplace model, that adapter is reported. Otherwise the
     * first programmatic model whose PMN adapter is ready is reported. If the marketplace adapter
     * is not in the pool, nothing is checked at all.
     */
    private void fillFromFallback(PmnResponse pmnResponse) {
        NetworkAdapter fyberMarketplaceAdapter = adapterPool.getAdapter(Network.FYBERMARKETPLACE.getCanonicalName());

        if (fyberMarketplaceAdapter != null) {
            DisplayOptions displayOptions = createDisplayOptions(createMarketplaceModel(0));

            boolean isFyberMarketplaceReady = fyberMarketplaceAdapter.isReady(displayOptions);
            if (isFyberMarketplaceReady) {
                MediationReporter.reset();
                MediationReporter.reportFill(Network.FYBERMARKETPLACE.getCanonicalName(), pmnResponse);
            } else {
                for (NetworkModel networkModel : placement.networkModels) {
                    NetworkAdapter adapter = adapterPool.getAdapter(networkModel.name);
                    if (adapter instanceof PMNNetworkAdapter
                            && adapter.isReady(createDisplayOptions(networkModel))) {
                        if (networkModel.isProgrammatic()) {
                            MediationReporter.reset();
                            MediationReporter.reportFill(networkModel.name, pmnResponse);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a synthetic marketplace model with instance id -1, the placement's ad unit id and
     * name, no extra lists or maps, and the given price. It is used only to ask the marketplace
     * adapter whether it is ready.
     */
    private NetworkModel createMarketplaceModel(double price) {
        return new NetworkModel(
                Network.FYBERMARKETPLACE.getCanonicalName(),
                -1,
                NetworkModel.Source.MARKETPLACE,
                placement.adUnit.id,
                placement.info.name,
                Collections.emptyList(),
                Collections.emptyMap(),
                price
        );
    }

    private DisplayOptions createDisplayOptions(NetworkModel network) {
        DisplayOptions.Builder dBuilder = DisplayOptions.builder(placement.info.adType);
        dBuilder.placementName = placement.info.name;
        dBuilder.networkModel = network;
        return dBuilder.build();
    }

    /**
     * Waits up to 7 seconds for the adapter to start. On timeout, interruption or failure it fails
     * auctionResult with a TimeoutException and returns false so the caller drops the fetch. The 7
     * used in the message must change along with the wait.
     */
    final boolean awaitBannerAdapterStart(final NetworkAdapter adapter, SettableFuture<Boolean> adapterStart) {
        try {
            adapterStart.get(7, TimeUnit.SECONDS);
            return true;
        } catch (final InterruptedException | ExecutionException | TimeoutException e) {
            final int timeout = 7;
            String errorMessage = String.format(Locale.ENGLISH,
                    "Timeout of %d seconds occurred while starting adapter %s for banners - %s",
                    timeout, adapter.getCanonicalName(), e.getLocalizedMessage()
            );
            logger.debug(errorMessage);
            auctionResult.setException(new TimeoutException(errorMessage));
            return false;
        }
    }

    /**
     * Uses an exact, case-sensitive match on the model name, unlike getNetworkName, and returns
     * the first match or null.
     */
    private NetworkModel findNetworkModel(String networkCanonicalName) {
        List<NetworkModel> models = placement.networkModels;
        for (int i = 0, modelsSize = models.size(); i < modelsSize; i++) {
            NetworkModel networkModel = models.get(i);
            if (networkCanonicalName.equals(networkModel.name)) {
                return networkModel;
            }
        }
        return null;
    }

    private void startNetworkRequest(final NetworkAdapter adapter,
                                     final NetworkModel model,
                                     final FetchOptions options,
                                     final DisplayOptions displayOptions,
                                     final PlacementAdRequest adRequest,
                                     final AuctionResult result,
                                     final String demandSource) {
        logger.debug("startNetworkRequest called for adapter: " + adapter.getCanonicalName() + "[" + options.getAdType() + "]");
        // The fetch body runs through PausableRunnable with the shared pauseSignal and executor,
        // and run() is called at the end.
        new PausableRunnable(pauseSignal, executor) {
            @Override
            public void execute() {
                logger.debug("startNetworkRequest calling adapter start: " + adapter.getCanonicalName() + "[" + options.getAdType() + "] fo = " + options);

                // Banner adapters must finish starting before a fetch; if the start wait fails,
                // auctionResult is already failed and nothing is fetched.
                if (placement.info.adType == Constants.AdType.BANNER) {
                    SettableFuture<Boolean> adapterStart = adapter.start();
                    if (!awaitBannerAdapterStart(adapter, adapterStart)) {
                        return;
                    }
                }

                // make the fetch request
                SettableFuture<FetchResult> future = adapter.fetch(options);

                // The fetch is wrapped in a timeout of the model's fetchTimeout milliseconds. The
                // listener runs on the executor with a null value and a non-null throwable when
                // the fetch fails or times out.
                TimeoutFutures.withTimeout(
                        future, executor, model.fetchTimeout, TimeUnit.MILLISECONDS
                ).addListener(new SettableFuture.Listener() {
                    @Override
                    public void onComplete(Object value, Throwable throwable) {
                        FetchResult fetchResult = (FetchResult) value;
                        // The attempt wraps the original fetch future, not the timeout wrapper, so
                        // isDone below still tells whether the adapter itself finished.
                        DisplayAttempt attempt = new DisplayAttempt(future, adapter, displayOptions);

                        if (fetchResult != null) {
                            logger.debug("immortalFetchFuture is done! for network: " + model);
                            if (fetchResult.success) {
                                logger.debug("immortalFetchFuture success! for network: " + model);
                            } else {
                                logger.debug("immortalFetchFuture failed! for network: " + model);
                            }
                        } else {
                            logger.debug(
                                    "There was an error while fetching \"%s\" with fo=%s. Error - %s",
                                    model, options, throwable.getMessage()
                            );
                            // Any failed or timed-out fetch marks the attempt skipped, with the
                            // cause's message as the reason.
                            attempt.skip(throwable.getCause().getMessage());
                        }

                        // A successful PMN fetch records the network name and fetch options on the
                        // ad request.
                        if (adapter instanceof PMNNetworkAdapter && fetchResult != null &&
                                fetchResult.success) {
                            adRequest.networkName = model.name;
                            adRequest.fetchOptions = options;
                        }

                        // The final result comes from one of three cases. A skipped attempt gives
                        // SKIPPED with its reason. An attempt whose original future is not done
                        // gives the adapter's last fetch failure, or TIMEOUT "Display timed out"
                        // if there is none. Otherwise the value is re-read from the future, and
                        // any exception there gives UNKNOWN with its message.
                        if (attempt.skipped) {
                            fetchResult = new FetchResult(RequestFailure.SKIPPED, attempt.skipReason);
                        } else if (!attempt.future.isDone()) {
                            FetchFailure fetchFailure =
                                    attempt.adapter.getLastFetchFailure(attempt.displayOptions);
                            if (fetchFailure == null) {
                                fetchFailure =
                                        new FetchFailure(RequestFailure.TIMEOUT, "Display timed out");
                            }
                            fetchResult = new FetchResult(fetchFailure);
                        } else {
                            try {
                                fetchResult = attempt.future.get();
                            } catch (Exception e) {
                                fetchResult = new FetchResult(RequestFailure.UNKNOWN, e.getMessage());
                            }
                        }

                        if (fetchResult != null && fetchResult.success) {
                            // The automation label is chosen by model name; any model other than
                            // the marketplace is labelled PMN.
                            Logger.automation("Auction finished with a " +
                                    ((Network.FYBERMARKETPLACE.getCanonicalName().equals(attempt.displayOptions.networkModel.name)) ? "Fyber Marketplace" : " PMN") +
                                    " fill for " + attempt.displayOptions.getAdType());
                        }

                        // Combines the fetch outcome with the auction's tracking URLs, price,
                        // demand source, impression id and advertiser metadata.
                        NetworkResult nr = new NetworkResult.Builder(attempt, fetchResult)
                                .setTrackingUrls(result.trackingUrls)
                                .setPricingValue(result.price)
                                .setDemandSource(demandSource)
                                .setImpressionId(result.impressionId)
                                .setAdvertiserDomain(result.advertiserDomain)
                                .setCreativeId(result.creativeId)
                                .setCampaignId(result.campaignId)
                                .build();

                        // Even a failed fetch completes auctionResult with a NetworkResult rather
                        // than an exception; the failure is carried inside the result.
                        auctionResult.set(nr);

                        logger.debug("setAuctionResult finished: %s  - ct: [%s] %s",
                                attempt.adapter.getCanonicalName(), attempt.displayOptions.getAdType(),
                                !attempt.skipped ? "success" : "failed: " + attempt.skipReason);
                    }
                }, executor);
            }
        }.run();

    }

    /**
     * Returns milliseconds left before the placement deadline, and a negative number once it has
     * passed. For example, startTime 1000, timeout 3000 and current time 2500 give 1500.
     */
    public final long getRemainingTime() {
        return startTime + timer.getTimeout() - System.currentTimeMillis();
    }

}
